/*
 * Holds a menu of name and type entries plus four text fields, period1 to period3 and suit_amount.
 * Nothing is derived: each getter returns the stored value, which is null or 0 when the reply
 * lacks it.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getCombineIndex.
 */
public class CombineIndexEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<MenuBean> menu;
        private String period1;
        private String period2;
        private String period3;
        private String suit_amount;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public String getPeriod1() {
            return period1;
        }

        public String getPeriod2() {
            return period2;
        }

        public String getPeriod3() {
            return period3;
        }

        public String getSuit_amount() {
            return suit_amount;
        }

        public static class MenuBean implements Serializable {

            private String name;
            /**
             * type is an int, so a menu entry without the key reads as type 0, the same as an
             * explicit 0.
             */
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
