/*
 * Wraps a list of message entries, each with text, a time string, a picture link and the boolean
 * mtype. The fields have no setters and stay null or false when the reply lacks them; getList
 * returns the stored list, not a copy.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getCustomService, putCustomService.
 */
public class CustomServiceEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String lytext;
            private String lytime;
            /**
             * mtype reads false when an entry lacks it, so absent and false look the same.
             */
            private boolean mtype;
            private String userpic;

            public String getLytext() {
                return lytext;
            }

            public String getLytime() {
                return lytime;
            }

            public boolean isMtype() {
                return mtype;
            }

            public String getUserpic() {
                return userpic;
            }
        }
    }
}
