/*
 * Models one page of a consumption list: the entity holds a DataBean with the page number and rows
 * that each describe a purchase by cover, name, time, pay type and price. Every field is read
 * through a getter only.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getConsumeList.
 */
public class MyConsumeListEntity extends ARespons {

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

            private String cover;
            private String create_time;
            private String name;
            private String pay_type;
            /**
             * price and pay_type are kept as text exactly as received, so any sum or numeric check
             * must parse them first.
             */
            private String price;

            public String getCover() {
                return cover;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getName() {
                return name;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
