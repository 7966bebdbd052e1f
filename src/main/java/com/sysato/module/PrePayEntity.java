/*
 * Models a pre-pay reply: data carries an agreement url, a warning url, a text and two nested
 * parts. column_info holds a list of price options, and info holds a single product summary.
 * Prices appear in two places: info.price is one string, while column_info.price is a list of
 * PriceBean options, each with price, save, text and an int time. Every field is read-only, so the
 * object holds exactly what was read.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getPrePayOrder.
 */
public class PrePayEntity extends ARespons {

    /**
     * Null when the reply has no data, so check it before reading column_info or info.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String agreement_url;
        /**
         * Either nested part can be null on its own, since nothing here fills in a default.
         */
        private ColumnInfoBean column_info;
        private InfoBean info;
        private String text;
        private String warning_url;

        public String getAgreement_url() {
            return agreement_url;
        }

        public ColumnInfoBean getColumn_info() {
            return column_info;
        }

        public InfoBean getInfo() {
            return info;
        }

        public String getText() {
            return text;
        }

        public String getWarning_url() {
            return warning_url;
        }

        public static class ColumnInfoBean implements Serializable {

            private String id;
            private String name;
            /**
             * getPrice returns the stored list itself, not a copy, so changes a caller makes to it
             * show up in this object.
             */
            private List<PriceBean> price;
            private int product_type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<PriceBean> getPrice() {
                return price;
            }

            public int getProduct_type() {
                return product_type;
            }

            public static class PriceBean implements Serializable {

                private String price;
                private String save;
                private String text;
                /**
                 * The only int in a price option; an absent time reads as 0.
                 */
                private int time;

                public String getPrice() {
                    return price;
                }

                public String getSave() {
                    return save;
                }

                public String getText() {
                    return text;
                }

                public int getTime() {
                    return time;
                }
            }
        }

        public static class InfoBean implements Serializable {

            private String buy_num;
            private String id;
            private String price;
            /**
             * product_type is an int in both ColumnInfoBean and InfoBean, so the two values can be
             * compared directly.
             */
            private int product_type;
            private String risk_level;
            private String title;

            public String getBuy_num() {
                return buy_num;
            }

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getRisk_level() {
                return risk_level;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
