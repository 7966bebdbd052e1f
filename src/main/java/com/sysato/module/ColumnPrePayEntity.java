/*
 * Read-only model of a pre-pay order reply: data holds agreement and warning links, a text,
 * product info and a list of price options. PriceBean is the only part with a setter, on selected,
 * so code can mark an option as chosen in place. isSelected reads false when unset.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getDataCenterPrePayOrder, getPrePayOrder.
 */
public class ColumnPrePayEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String agreement_url;
        private InfoBean info;
        /**
         * An unset price list reads as null, so callers check it before iterating over the
         * options.
         */
        private List<PriceBean> price;
        private String text;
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

        public String getText() {
            return text;
        }

        public String getWarning_url() {
            return warning_url;
        }

        public static class InfoBean implements Serializable {

            private String buy_num;
            /**
             * column_type and risk_level are kept as strings, while product_type is an int, unlike
             * ColumnMainEntity where it is a String.
             */
            private String column_type;
            private String img;
            private String name;
            private int product_type;
            private String risk_level;

            public String getBuy_num() {
                return buy_num;
            }

            public String getColumn_type() {
                return column_type;
            }

            public String getImg() {
                return img;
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
            private String save;
            /**
             * Changes only this option, so marking one as chosen does not clear the others; that
             * is left to the caller.
             */
            private boolean selected;
            private String text;
            /**
             * time is the only int in an option. price and save stay strings, so totals or
             * comparisons need parsing.
             */
            private int time;

            public String getPrice() {
                return price;
            }

            public String getSave() {
                return save;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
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
