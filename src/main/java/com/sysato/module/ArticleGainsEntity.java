/*
 * Read-only model of a paged list whose items pair a date with a succ_rate. Both are kept as
 * strings, so any formatting or number parsing is left to the caller.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getArticleGainslist.
 */
public class ArticleGainsEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * An unset page reads as 0.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private String date;
            private String succ_rate;

            public String getDate() {
                return date;
            }

            public String getSucc_rate() {
                return succ_rate;
            }
        }
    }
}
