/*
 * Holds a list of news items, each with title, summary, time and url as strings, plus a next_id
 * string returned beside them. Field names keep their underscores because the parser matches them
 * by name to the reply keys, so renaming one breaks parsing of that key.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class NewsEntity implements ParserEntity {

    /**
     * Kept as received; no code here checks it for null or empty.
     */
    private String next_id;
    private List<StockNewsBean> stock_news;

    public String getNext_id() {
        return next_id;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public List<StockNewsBean> getStock_news() {
        return stock_news;
    }

    public void setStock_news(List<StockNewsBean> stock_news) {
        this.stock_news = stock_news;
    }

    public static class StockNewsBean implements Serializable {

        private String summary;
        /**
         * A string, not a parsed date, so sorting or formatting by time is left to the reader.
         */
        private String time;
        private String title;
        private String url;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
