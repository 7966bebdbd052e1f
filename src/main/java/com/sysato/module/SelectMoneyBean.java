/*
 * Holds a list of entries, each pairing a price string with a coin string and a selected flag;
 * every entry field has a setter, so list code can change an entry in place.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getCoinsList.
 */
public class SelectMoneyBean extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String price;
        private String coin;
        /**
         * Starts as false for each new entry. Nothing here clears the other entries when one is
         * selected, so keeping a single choice is up to the caller.
         */
        private boolean selected;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
