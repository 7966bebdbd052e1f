/*
 * Holds a login result as one data object with userid, token, phone and an int is_password. All
 * are read-only here and read as null or 0 when absent, so a missing token shows up as null.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of goLogin, goLoginByAliy.
 */
public class LoginEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int is_password;
        private String userid;
        private String token;
        private String phone;

        public int getIs_password() {
            return is_password;
        }

        public String getUserid() {
            return userid;
        }

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }
    }
}
