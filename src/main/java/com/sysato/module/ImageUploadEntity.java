/*
 * Carries four String settings under data, read through getters only; each reads null when its key
 * is absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getImageUpload.
 */
public class ImageUploadEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Plain Strings that go along whenever DataBean is serialized, since none is transient.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String bucketName;
        private String endpoint;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }
    }
}
