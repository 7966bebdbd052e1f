/*
 * Wraps a single int status inside data; status reads 0 when the field is absent, so 0 cannot be
 * told apart from a missing value.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getFreeArticle.
 */
public class FreeArticleEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
