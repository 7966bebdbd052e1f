/*
 * Holds under data one optional ad_info object and a list of rows, each row carrying String fields
 * plus an is_choose flag. That flag is the only field with a setter, so rows can be marked after
 * loading while every other value stays as deserialized.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getHsTopFiveStock.
 */
public class HsTopFiveStockEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private AdInfoBean ad_info;
        private List<ListBean> list;

        public AdInfoBean getAd_info() {
            return ad_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class AdInfoBean implements Serializable {

            private String classid;
            private String cover;
            private String product_id;
            /**
             * A String here, unlike the int product_type in other replies of this package.
             */
            private String product_type;
            private String show_rule;
            private String url;

            public String getClassid() {
                return classid;
            }

            public String getCover() {
                return cover;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getShow_rule() {
                return show_rule;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class ListBean implements Serializable {

            @SerializedName("code")
            private String codeX;
            private String industry;
            private boolean is_choose;
            private String name;
            /**
             * new is a Java keyword and cannot be a field name, so the JSON key new is read into
             * newX; removing this annotation leaves newX null.
             */
            @SerializedName("new")
            private String newX;
            /**
             * The String this list carries where the rows of HsTopStockEntity carry rate.
             */
            private String stage_rate;

            public String getCodeX() {
                return codeX;
            }

            public String getIndustry() {
                return industry;
            }

            public boolean isIs_choose() {
                return is_choose;
            }

            /**
             * Changes only this in-memory row; nothing here sends the value anywhere, and the flag
             * starts false when the reply omits it.
             */
            public void setIs_choose(boolean is_choose) {
                this.is_choose = is_choose;
            }

            public String getName() {
                return name;
            }

            public String getNewX() {
                return newX;
            }

            public String getStage_rate() {
                return stage_rate;
            }
        }
    }
}
