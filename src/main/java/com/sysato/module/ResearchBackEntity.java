/*
 * Models a paged list of research records: data holds a page number and rows. Each row has a name,
 * a stock code, an article id, an h5 url, a publish date and two numeric values kept as strings.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getResearchBackList.
 */
public class ResearchBackEntity extends ARespons {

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

            private String name;
            private String h5_url;
            private String article_id;
            /**
             * Gson fills codeX from the JSON key code; the Java field can be renamed freely as
             * long as this annotation stays.
             */
            @SerializedName("code")
            private String codeX;
            private String publish_date;
            /**
             * add_price and biggest_growth are strings; parse them before any arithmetic, and
             * expect null when a key is absent.
             */
            private String add_price;
            private String biggest_growth;

            public String getName() {
                return name;
            }

            public String getH5_url() {
                return h5_url;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getCodeX() {
                return codeX;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getAdd_price() {
                return add_price;
            }

            public String getBiggest_growth() {
                return biggest_growth;
            }
        }
    }
}
