/*
 * Models one reply under data: summary Strings, an is_buy boolean, an int product_type, an
 * optional ad_info object and a list of report rows. Each row carries a mutable is_choose flag
 * with the only setter in the file, while all other values are fixed once Gson fills them.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getInstitutionalStrength.
 */
public class InstitutionalStrengthEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private AdInfoBean ad_info;
        private String all_report_number;
        private String desc;
        /**
         * Read by isIs_buy; it is false both when the key says false and when the key is missing.
         */
        private boolean is_buy;
        private List<ListBean> list;
        private String price;
        private int product_type;
        private String rated;
        private String text;
        private String title;
        private String uniformity;

        public AdInfoBean getAd_info() {
            return ad_info;
        }

        public String getAll_report_number() {
            return all_report_number;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isIs_buy() {
            return is_buy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getRated() {
            return rated;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUniformity() {
            return uniformity;
        }

        /**
         * The same six String fields as the ad_info beans of the Hs replies, declared in a
         * different order; order does not matter to Gson, which binds by name.
         */
        public static class AdInfoBean implements Serializable {

            private String cover;
            private String product_type;
            private String classid;
            private String url;
            private String product_id;
            private String show_rule;

            public String getCover() {
                return cover;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getClassid() {
                return classid;
            }

            public String getUrl() {
                return url;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getShow_rule() {
                return show_rule;
            }
        }

        public static class ListBean implements Serializable {

            private String cover;
            private boolean is_choose;
            /**
             * The JSON key new cannot be a Java identifier, so Gson fills newX from it through
             * this annotation.
             */
            @SerializedName("new")
            private String newX;
            private String REPORTDATE;
            private String RESEARCHER;
            /**
             * rate and report_number are Strings, so sorting rows by them as text puts "10" before
             * "9"; parse them first for numeric order.
             */
            private String rate;
            private String report_number;
            private String SECURITYCODE;
            private String SECURITYNAME;

            public String getCover() {
                return cover;
            }

            public boolean isIs_choose() {
                return is_choose;
            }

            /**
             * Mutates only this row; a row decoded without is_choose starts as false.
             */
            public void setIs_choose(boolean is_choose) {
                this.is_choose = is_choose;
            }

            public String getNewX() {
                return newX;
            }

            public String getREPORTDATE() {
                return REPORTDATE;
            }

            public String getRESEARCHER() {
                return RESEARCHER;
            }

            public String getRate() {
                return rate;
            }

            public String getReport_number() {
                return report_number;
            }

            public String getSECURITYCODE() {
                return SECURITYCODE;
            }

            public String getSECURITYNAME() {
                return SECURITYNAME;
            }
        }
    }
}
