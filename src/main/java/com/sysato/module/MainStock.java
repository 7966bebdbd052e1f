/*
 * Holds a list of quote rows, each with a name and with the change rate, current value and code
 * kept as Strings.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getMainStockPoolStockMarket.
 */
public class MainStock extends ARespons {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String changeRate;
        /**
         * Gson maps the JSON key "code" to codeX through this annotation, so renaming the Java
         * field is harmless, but changing the annotation value stops the code from being read.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * Both cur and changeRate are Strings, so numeric comparisons need parsing; for changeRate
         * "1.5", Double.parseDouble gives 1.5.
         */
        private String cur;
        private String name;

        public String getChangeRate() {
            return changeRate;
        }

        public String getCodeX() {
            return codeX;
        }

        public String getCur() {
            return cur;
        }

        public String getName() {
            return name;
        }
    }
}
