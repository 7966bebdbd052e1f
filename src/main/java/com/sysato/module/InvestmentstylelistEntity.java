/*
 * Holds a list of investment style rows, each with an id, a style name and an int status_choosen.
 * status_choosen is the only field that can change after construction, either through
 * setStatus_choosen or directly, since it is public.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getInvestmentstylelist.
 */
public class InvestmentstylelistEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        public int status_choosen;
        private String stylename;

        /**
         * Declared explicitly because adding the three-argument constructor removes Java's
         * implicit no-argument one.
         */
        public DataBean() {
        }

        /**
         * Arguments run id, stylename, status_choosen, which is not the field order; swapping the
         * two Strings still compiles.
         */
        public DataBean(String id, String stylename, int status_choosen) {
            this.id = id;
            this.stylename = stylename;
            this.status_choosen = status_choosen;
        }

        public String getId() {
            return id;
        }

        public int getStatus_choosen() {
            return status_choosen;
        }

        public void setStatus_choosen(int status_choosen) {
            this.status_choosen = status_choosen;
        }

        public String getStylename() {
            return stylename;
        }
    }
}
