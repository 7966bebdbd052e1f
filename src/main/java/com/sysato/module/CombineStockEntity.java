/*
 * Models a response whose data block holds summary figures, trading details and a menu of typed,
 * named entries. Each class is a plain getter/setter holder with no validation, so values stay
 * exactly as set; most figures are strings, while group_id and each menu type are ints that read
 * as 0 when unset.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

import java.util.List;

public class CombineStockEntity extends ARespons {

    /**
     * Null until setData is called; callers of getData should allow for a missing data block.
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
         * Figures here are strings rather than numbers, so callers parse them before any
         * arithmetic; an unset one reads as null.
         */
        private String total_gains;
        private String avg_month;
        private String total_month;
        private String total_year;
        private String succ_rate;
        /**
         * Primitive, so an absent group id becomes 0.
         */
        private int group_id;
        private String trade_day;
        private String year_gains;
        private String suit_amount;
        private String position_num;
        /**
         * setMenu stores the given list itself, so later changes to that list show through
         * getMenu; null when unset.
         */
        private List<MenuBean> menu;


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

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getTrade_day() {
            return trade_day;
        }

        public void setTrade_day(String trade_day) {
            this.trade_day = trade_day;
        }

        public String getYear_gains() {
            return year_gains;
        }

        public void setYear_gains(String year_gains) {
            this.year_gains = year_gains;
        }

        public String getSuit_amount() {
            return suit_amount;
        }

        public void setSuit_amount(String suit_amount) {
            this.suit_amount = suit_amount;
        }

        public String getPosition_num() {
            return position_num;
        }

        public void setPosition_num(String position_num) {
            this.position_num = position_num;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }

        /**
         * One menu entry: an int type code and a name; a missing type reads as 0.
         */
        public static class MenuBean {
            private int type;
            private String name;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
