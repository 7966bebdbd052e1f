/*
 * Carries a list of watch-list entries under data, on top of what ARespons holds. Each entry has
 * code, name, type, a deleteFlag and a nested market quote whose cur, change and changeRate stay
 * strings. Only deleteFlag has a setter; the rest have getters alone, so they are set at parse
 * time and read-only afterwards.
 */
package com.sysato.module.v3;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of ApiPostService.getMyOptionalStocks.
 */
public class MyOptionalStockEntity extends ARespons {

    /**
     * Declared as ArrayList, so callers can index and change it in place; null when the reply has
     * no data.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A plain boolean, so it reads false unless the reply or setDeleteFlag sets it.
         */
        private boolean deleteFlag;
        private String stock_code;
        private String stock_name;
        private int type;
        private MarketBean market;

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public String getStock_code() {
            return stock_code;
        }

        public String getStock_name() {
            return stock_name;
        }

        public int getType() {
            return type;
        }

        public MarketBean getMarket() {
            return market;
        }

        /**
         * Quote values stay strings, so a caller showing or colouring by change must parse them
         * itself.
         */
        public static class MarketBean implements Serializable {

            private String cur;
            private String changeRate;
            private String change;

            public String getCur() {
                return cur;
            }

            public String getChangeRate() {
                return changeRate;
            }

            public String getChange() {
                return change;
            }
        }
    }
}
