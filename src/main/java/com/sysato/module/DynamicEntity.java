/*
 * Holds one page of content items. Each ListBean has a title, a summary, counts, pictures, an
 * optional ad, a list of linked stocks and purchase flags. Only is_collect can change after
 * parsing, through setIs_collect; every other field keeps the value read. Counts use mixed types:
 * comment_numb is an int, while browse_volume and buy_num are strings.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getDynamicStocks, getNewest.
 */
public class DynamicEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * page reads 0 when the reply omits it, which looks the same as an explicit 0.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String column_name;
            private int comment_numb;
            private String browse_volume;
            private String create_time;
            private String title;
            /**
             * is_pay, is_collect, show, product_type and is_buy are ints that read 0 when absent,
             * while is_excellent is a String, so these flags need different comparisons.
             */
            private int is_pay;
            private String smalltext;
            private String buy_num;
            private int is_collect;
            private String column_cover;
            /**
             * ad is null when an item carries no ad, so callers check it before reading ad_img.
             */
            private AdBean ad;
            private int show;
            private List<StockBean> stock;
            private String is_excellent;
            private List<String> img;
            private String url;
            private String id;
            private int product_type;
            private int is_buy;
            private String classid;

            public String getColumn_name() {
                return column_name;
            }

            public int getComment_numb() {
                return comment_numb;
            }

            public String getBrowse_volume() {
                return browse_volume;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public String getSmalltext() {
                return smalltext;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * Writes is_collect in place, and every holder of this same ListBean sees the new
             * value. The setter changes only this field and nothing else in the bean.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getColumn_cover() {
                return column_cover;
            }

            public AdBean getAd() {
                return ad;
            }

            public int getShow() {
                return show;
            }

            /**
             * Returns the stored list, which is null when the item has no stock key; a change to
             * the list affects this item.
             */
            public List<StockBean> getStock() {
                return stock;
            }

            public String getIs_excellent() {
                return is_excellent;
            }

            public List<String> getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getId() {
                return id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public String getClassid() {
                return classid;
            }

            public static class AdBean implements Serializable {

                private String ad_img;

                public String getAd_img() {
                    return ad_img;
                }
            }

            public static class StockBean implements Serializable {

                private String name;
                /**
                 * changeRate is a string, so any sign or percent handling is left to callers.
                 */
                private String changeRate;
                /**
                 * Maps the reply key "code" to codeX, the same binding used by ListBean in
                 * DiagnosticStocksEntity.
                 */
                @SerializedName("code")
                private String codeX;

                public String getName() {
                    return name;
                }

                public String getChangeRate() {
                    return changeRate;
                }

                public String getCodeX() {
                    return codeX;
                }
            }
        }
    }
}
