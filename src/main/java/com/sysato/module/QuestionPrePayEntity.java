/*
 * Models a pre-pay reply for a question: data holds the question text, a price, an int product
 * type, an evaluation level, agreement and warning urls, and a nested class record with cover, id
 * and name. The fields have no setters, so the object keeps what Gson read.
 */
package com.sysato.module;

import com.google.gson.annotations.SerializedName;
import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getQuestionPrePayOrder.
 */
public class QuestionPrePayEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String agreement_url;
        /**
         * class is a Java keyword and cannot name a field, so this annotation makes Gson map the
         * JSON key class onto classX; removing it breaks that mapping.
         */
        @SerializedName("class")
        private ClassXBean classX;
        private String evaluation_product_level;
        /**
         * The price is a string; convert it before doing any sums.
         */
        private String price;
        private int product_type;
        private String question_content;
        private String warning_url;

        public String getAgreement_url() {
            return agreement_url;
        }

        public ClassXBean getClassX() {
            return classX;
        }

        public String getEvaluation_product_level() {
            return evaluation_product_level;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getQuestion_content() {
            return question_content;
        }

        public String getWarning_url() {
            return warning_url;
        }

        public static class ClassXBean implements Serializable {

            private String cover;
            private String id;
            private String name;

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
