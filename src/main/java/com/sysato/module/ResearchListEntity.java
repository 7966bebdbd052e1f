/*
 * Models a paged list of research articles: data holds a page number and rows. Each row carries
 * the article's id, title, content, publish date, comment count, h5 url and onclick string, plus a
 * list of the stocks it names. Each PublishStockBean is a stock name, code and type, all strings.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getResearchList.
 */
public class ResearchListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            /**
             * A list per row, so a row may name several stocks or none, and this is null when the
             * key is absent.
             */
            private List<PublishStockBean> publishStock;
            private String h5_url;
            private String id;
            /**
             * product_type and comment_numb are ints and read as 0 when absent, so zero comments
             * and a missing count look alike.
             */
            private int product_type;
            /**
             * publishDate is a raw string; nothing here parses it.
             */
            private String publishDate;
            private int comment_numb;
            private String onclick;
            private String title;
            private String content;

            public List<PublishStockBean> getPublishStock() {
                return publishStock;
            }

            public String getH5_url() {
                return h5_url;
            }

            public String getId() {
                return id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public int getComment_numb() {
                return comment_numb;
            }

            public String getOnclick() {
                return onclick;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public static class PublishStockBean implements Serializable {

                private String stockName;
                private String stockCode;
                /**
                 * stockType is a string, not an int like product_type.
                 */
                private String stockType;

                public String getStockName() {
                    return stockName;
                }

                public String getStockCode() {
                    return stockCode;
                }

                public String getStockType() {
                    return stockType;
                }
            }
        }
    }
}
