/*
 * Holds a paged response of stock pool rows. The outer object carries one DataBean, which holds
 * page, is_buy, show_rule and the list of ListBean rows. Each class here is a plain bean with no
 * logic. Unset fields read as null, or 0 for ints.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

import java.util.List;

public class StockPoolsEntity extends ARespons {

    /**
     * Null until setData is called, so check it before reading the page or the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as given and never range-checked, so a page of 0 or a negative page passes
         * through unchanged.
         */
        private int page;
        /**
         * Kept as an int rather than a boolean, so any value can be stored, not only 0 or 1;
         * callers decide how to read it.
         */
        private int is_buy;
        private String show_rule;

        /**
         * Null rather than empty until setList runs. getList returns this same reference, so any
         * changes a caller makes to the list show up in this bean.
         */
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getShow_rule() {
            return show_rule;
        }

        public void setShow_rule(String show_rule) {
            this.show_rule = show_rule;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the pool. iprice, max_increase, itime, ctime and last_time are all strings,
         * so any arithmetic, comparison or sorting needs the caller to parse them first. A blank
         * or malformed value fails only at that parse.
         */
        public static class ListBean {
            private String id;
            private String stockcode;
            private String stockname;
            private String iprice;
            private String itime;
            private String last_time;
            private String source_id;
            private String ctime;
            private String max_increase;
            private String source_cid;
            private String bclassid;
            private String source_type;
            /**
             * The only int in the row, so an absent value reads as 0 rather than null.
             */
            private int product_type;
            private String source_url;

            public int getProduct_type() {
                return product_type;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }

            public String getBclassid() {
                return bclassid;
            }

            public void setBclassid(String bclassid) {
                this.bclassid = bclassid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItime() {
                return itime;
            }

            public void setItime(String itime) {
                this.itime = itime;
            }

            public String getStockcode() {
                return stockcode;
            }

            public void setStockcode(String stockcode) {
                this.stockcode = stockcode;
            }

            public String getStockname() {
                return stockname;
            }

            public void setStockname(String stockname) {
                this.stockname = stockname;
            }

            public String getIprice() {
                return iprice;
            }

            public void setIprice(String iprice) {
                this.iprice = iprice;
            }

            public String getMax_increase() {
                return max_increase;
            }

            public void setMax_increase(String max_increase) {
                this.max_increase = max_increase;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getSource_cid() {
                return source_cid;
            }

            public void setSource_cid(String source_cid) {
                this.source_cid = source_cid;
            }

            public String getSource_type() {
                return source_type;
            }

            public void setSource_type(String source_type) {
                this.source_type = source_type;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }
        }
    }
}
