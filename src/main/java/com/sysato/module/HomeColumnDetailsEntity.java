/*
 * Describes a single item under data: scalar Strings and ints at the top, a nested price object,
 * and two lists of child records. No field is assigned in this code, so each value is whatever
 * deserialization put there, or null and 0 when absent. The nested classes are Serializable, so
 * the whole tree can be serialized together with DataBean.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getHomeColumnDetails.
 */
public class HomeColumnDetailsEntity extends ARespons {

    /**
     * Not a list here, unlike the data of HomeColumnEntity; null means the reply had no data
     * object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String buy_num;
        private String catalog;
        private String classid;
        private int combin_type;
        private String cover;
        private String follow_num;
        private String group_id;
        private String intro;
        /**
         * Flags stored as int rather than boolean; a missing flag reads 0, the same as an explicit
         * 0.
         */
        private int is_buy;
        private int is_follow;
        private String name;
        /**
         * An object with its own price and text Strings, so getPrice().getPrice() yields the inner
         * String value.
         */
        private PriceBean price;
        private String show_rule;
        /**
         * Either list is null, not empty, when its key is absent, so iterate only after a null
         * check.
         */
        private List<StockRecordBean> stock_record;
        private List<TagsBean> tags;

        public String getBuy_num() {
            return buy_num;
        }

        public String getCatalog() {
            return catalog;
        }

        public String getClassid() {
            return classid;
        }

        public int getCombin_type() {
            return combin_type;
        }

        public String getCover() {
            return cover;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getIntro() {
            return intro;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getName() {
            return name;
        }

        public PriceBean getPrice() {
            return price;
        }

        public String getShow_rule() {
            return show_rule;
        }

        public List<StockRecordBean> getStock_record() {
            return stock_record;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class PriceBean implements Serializable {

            private String price;
            private String text;

            public String getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }
        }

        /**
         * One entry of stock_record; it carries its own classid, is_buy, product_type and
         * show_rule, separate from the outer DataBean's values.
         */
        public static class StockRecordBean implements Serializable {

            private String classid;
            private String id;
            private int is_buy;
            private String max;
            private int product_type;
            private String show_rule;
            private String text;
            private String time;
            private String url;

            public String getClassid() {
                return classid;
            }

            public String getId() {
                return id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public String getMax() {
                return max;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getShow_rule() {
                return show_rule;
            }

            public String getText() {
                return text;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class TagsBean implements Serializable {

            /**
             * An int here but a String in DataBean and StockRecordBean, so comparing them needs a
             * conversion, e.g. String.valueOf(tag.getClassid()).equals(data.getClassid()).
             */
            private int classid;
            private String name;
            private int type;

            public int getClassid() {
                return classid;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
