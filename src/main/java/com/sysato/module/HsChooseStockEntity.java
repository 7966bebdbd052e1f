/*
 * Models one result under data: top-level summary fields plus three nested objects, of which
 * InfoBean and MomBean hold only Strings and NumbBean only floats. Only getters exist, so values
 * are fixed once Gson fills them, and absent keys leave null, 0, 0f or false.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getHsChooseStock.
 */
public class HsChooseStockEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String desc;
        private InfoBean info;
        /**
         * A real boolean here, while HomeColumnDetailsEntity uses an int is_buy; the getter is
         * isIs_buy and reads false when the key is absent.
         */
        private boolean is_buy;
        private MomBean mom;
        private NumbBean numb;
        private String price;
        private int product_type;
        private String text;
        private String title;

        public String getDesc() {
            return desc;
        }

        public InfoBean getInfo() {
            return info;
        }

        public boolean isIs_buy() {
            return is_buy;
        }

        public MomBean getMom() {
            return mom;
        }

        public NumbBean getNumb() {
            return numb;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public static class InfoBean implements Serializable {

            /**
             * Every field of InfoBean is a String, so arithmetic needs parsing first, e.g.
             * Float.parseFloat("12.5") - Float.parseFloat("11.0") gives 1.5; parseFloat throws on
             * null or non-numeric text.
             */
            private String amount;
            private String change;
            private String changeRate;
            /**
             * Gson maps the JSON key code to codeX; without the annotation Gson would look for a
             * key named codeX and leave this null.
             */
            @SerializedName("code")
            private String codeX;
            private String cur;
            private String high;
            private String low;
            private String name;
            private String open;
            private String volume;

            public String getAmount() {
                return amount;
            }

            public String getChange() {
                return change;
            }

            public String getChangeRate() {
                return changeRate;
            }

            public String getCodeX() {
                return codeX;
            }

            public String getCur() {
                return cur;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getName() {
                return name;
            }

            public String getOpen() {
                return open;
            }

            public String getVolume() {
                return volume;
            }
        }

        public static class MomBean implements Serializable {

            private String day;
            private String day5;

            public String getDay() {
                return day;
            }

            public String getDay5() {
                return day5;
            }
        }

        public static class NumbBean implements Serializable {

            /**
             * Floats, so a JSON number such as 3 reads as 3.0f and a missing key reads 0f; whole
             * values above 2^24 (16777216) may not be held exactly.
             */
            private float down;
            private float flat;
            private float up;

            public float getDown() {
                return down;
            }

            public float getFlat() {
                return flat;
            }

            public float getUp() {
                return up;
            }
        }
    }
}
