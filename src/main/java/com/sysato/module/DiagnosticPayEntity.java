/*
 * Holds two links, an InfoBean with cover, name, product_type and risk_level, and a list of
 * PriceBean options. Each option pairs a price string and a text label with an int time. No field
 * has a setter, so each value stays as parsed, or null or 0 when absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getDiagnosticPay.
 */
public class DiagnosticPayEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String agreement_url;
        private InfoBean info;
        /**
         * price is null when absent, and each option's price stays a string, so callers parse it
         * before any sum or comparison.
         */
        private List<PriceBean> price;
        private String warning_url;

        public String getAgreement_url() {
            return agreement_url;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public String getWarning_url() {
            return warning_url;
        }

        public static class InfoBean implements Serializable {

            private String cover;
            private String name;
            private int product_type;
            private String risk_level;

            public String getCover() {
                return cover;
            }

            public String getName() {
                return name;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getRisk_level() {
                return risk_level;
            }
        }

        public static class PriceBean implements Serializable {

            private String price;
            private String text;
            /**
             * time is the only numeric field in PriceBean and reads 0 when an option lacks it.
             */
            private int time;

            public String getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }

            public int getTime() {
                return time;
            }
        }
    }
}
