/*
 * Carries a list of search hits under data, each with a name, a type, an added int and a code, on
 * top of what ARespons holds.
 */
package com.sysato.module.v3;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of goSearchStock, goSearchStockWithMe.
 */
public class SearchStockEntity extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int that setAdded can change after parsing; 0 when the reply omits it.
         */
        private int added;
        /**
         * Gson fills codeX from the JSON key "code", so renaming the field leaves parsing intact
         * while changing the annotation value does not.
         */
        @SerializedName("code")
        private String codeX;
        private String name;
        private int type;

        public int getAdded() {
            return added;
        }

        public void setAdded(int added) {
            this.added = added;
        }

        public String getCodeX() {
            return codeX;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
