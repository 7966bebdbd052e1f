/*
 * Models a paged ranking response: data holds a list of entries and a nextpage number. Each entry
 * carries bclassid, classname, stock name and code, several rate strings and an int top. Every
 * field is read-only here.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getTopList.
 */
public class TopListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * nextpage is an int that reads 0 when missing; callers decide paging from it.
         */
        private int nextpage;

        public List<ListBean> getList() {
            return list;
        }

        public int getNextpage() {
            return nextpage;
        }

        public static class ListBean implements Serializable {

            private String bclassid;
            private String classname;
            /**
             * stockNum, sucessRate, avgRate and max_increase are Strings, so sorting by them needs
             * parsing first; compared as text, "10" would come before "9".
             */
            private String stockNum;
            private String sucessRate;
            private String avgRate;
            private String stockname;
            private String stockcode;
            /**
             * top is an int that reads 0 when the field was never set.
             */
            private int top;
            private String max_increase;

            public String getBclassid() {
                return bclassid;
            }

            public String getClassname() {
                return classname;
            }

            public String getStockNum() {
                return stockNum;
            }

            public String getSucessRate() {
                return sucessRate;
            }

            public String getAvgRate() {
                return avgRate;
            }

            public String getStockname() {
                return stockname;
            }

            public String getStockcode() {
                return stockcode;
            }

            public int getTop() {
                return top;
            }

            public String getMax_increase() {
                return max_increase;
            }
        }
    }
}
