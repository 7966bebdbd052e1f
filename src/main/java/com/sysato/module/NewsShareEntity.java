/*
 * Holds one share payload: data is a single record with content, price, publish date, week text, a
 * qrcode string and two integer flags.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getQuickMsgShare.
 */
public class NewsShareEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String content;
        /**
         * is_buy and show_rule are ints, so a missing key reads as 0 rather than null.
         */
        private int is_buy;
        /**
         * The price stays a string; nothing here converts it to a number.
         */
        private String price;
        private String publish_date;
        private String qrcode;
        private int show_rule;
        private String week;

        public String getContent() {
            return content;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public String getPrice() {
            return price;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public String getQrcode() {
            return qrcode;
        }

        public int getShow_rule() {
            return show_rule;
        }

        public String getWeek() {
            return week;
        }
    }
}
