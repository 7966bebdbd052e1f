/*
 * Holds one page of a follow feed: data wraps a page number, a bottom value and a list of rows
 * whose fields all come from the inherited MyFollowEntity row type.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Follow feed page read by MyFollowFragment; its rows have the MyFollowEntity row shape.
 */
public class MyFollowListEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int bottom;
        private List<ListBean> list;
        private int page;

        public int getBottom() {
            return bottom;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        /**
         * Declares no members of its own, so it carries exactly the fields and accessors of its
         * parent row type.
         */
        public static class ListBean extends MyFollowEntity.DataBean.ListBean {
        }
    }
}
