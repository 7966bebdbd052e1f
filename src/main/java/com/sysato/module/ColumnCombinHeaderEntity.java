/*
 * Models a response whose data block carries summary figures, a group id and two series of
 * time-stamped gains. Every nested class is a plain holder with one getter and setter per field,
 * and nothing validates or converts values, so figures come back as the strings they were set
 * with. The combin and market series have identical entry shapes but separate classes, so each
 * list accepts only its own bean type.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

import java.util.List;

public class ColumnCombinHeaderEntity extends ARespons{

    /**
     * Null until setData is called, so callers of getData must allow for a response without a data
     * block.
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
         * The five summary figures are strings, not numbers; any sum, ratio or formatting needs
         * parsing by the caller, and an unset figure reads as null.
         */
        private String total_gains;
        private String avg_month;
        private String total_month;
        private String total_year;
        private String succ_rate;
        /**
         * Holds both gain series; null when not set.
         */
        private GainsListBean gains_list;
        /**
         * A primitive int, so an unset group id reads as 0, not null.
         */
        private int group_id;

        public String getTotal_gains() {
            return total_gains;
        }

        public void setTotal_gains(String total_gains) {
            this.total_gains = total_gains;
        }

        public String getAvg_month() {
            return avg_month;
        }

        public void setAvg_month(String avg_month) {
            this.avg_month = avg_month;
        }

        public String getTotal_month() {
            return total_month;
        }

        public void setTotal_month(String total_month) {
            this.total_month = total_month;
        }

        public String getTotal_year() {
            return total_year;
        }

        public void setTotal_year(String total_year) {
            this.total_year = total_year;
        }

        public String getSucc_rate() {
            return succ_rate;
        }

        public void setSucc_rate(String succ_rate) {
            this.succ_rate = succ_rate;
        }

        public GainsListBean getGains_list() {
            return gains_list;
        }

        public void setGains_list(GainsListBean gains_list) {
            this.gains_list = gains_list;
        }
        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }
        public static class GainsListBean {
            /**
             * Either list may be null when unset, so code iterating it needs a null check.
             */
            private List<CombinBean> combin;
            private List<MarketBean> market;

            public List<CombinBean> getCombin() {
                return combin;
            }

            public void setCombin(List<CombinBean> combin) {
                this.combin = combin;
            }

            public List<MarketBean> getMarket() {
                return market;
            }

            public void setMarket(List<MarketBean> market) {
                this.market = market;
            }

            /**
             * One entry of the combin series: a creation time and a gain value, both kept as
             * unparsed strings.
             */
            public static class CombinBean {

                private String create_time;
                private String gains;

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getGains() {
                    return gains;
                }

                public void setGains(String gains) {
                    this.gains = gains;
                }
            }

            /**
             * Same two fields as CombinBean, but a distinct type used only for the market list.
             */
            public static class MarketBean {

                private String create_time;
                private String gains;

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getGains() {
                    return gains;
                }

                public void setGains(String gains) {
                    this.gains = gains;
                }
            }
        }
    }
}
