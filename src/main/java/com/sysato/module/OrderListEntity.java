/*
 * Models a paged order list: data holds a page number and rows. Each row is one order with its
 * ids, status, payment type, times, price, tag and two agreement strings. Every field except
 * expanded is read-only. expanded is a UI flag on the row, changed through setExpanded and kept
 * for the life of the object.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getOrderList.
 */
public class OrderListEntity extends ARespons {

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
             * The one numeric field of a row; an absent delete reads as 0.
             */
            private int delete;
            private String id;
            private String warning_agreement;
            private String subscription_agreement;
            /**
             * Status is a string, so compare it as text rather than as a number.
             */
            private String status;
            private String pay_type;
            private String order_no;
            /**
             * Starts false; not transient, so it is kept when the row is serialized.
             */
            private boolean expanded;
            /**
             * start_time, end_time, time_end and create_time are all unparsed strings; time_end
             * and end_time are separate keys, and each has its own getter.
             */
            private String start_time;
            private String end_time;
            private String subject;
            private String create_time;
            private String price;
            private String time_end;
            private String tag;

            public int getDelete() {
                return delete;
            }

            public String getId() {
                return id;
            }

            public String getWarning_agreement() {
                return warning_agreement;
            }

            public String getSubscription_agreement() {
                return subscription_agreement;
            }

            public String getStatus() {
                return status;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getSubject() {
                return subject;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getPrice() {
                return price;
            }

            public String getTime_end() {
                return time_end;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
