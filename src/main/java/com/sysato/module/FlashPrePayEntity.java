/*
 * Holds one pre-pay record under data, exposed through read-only getters; nothing here assigns a
 * field, so every value comes from reflective deserialization and stays at its Java default when
 * absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of getFlashEvaluatePrePayOrder, getFlashOrderPrePayOrder.
 */
public class FlashPrePayEntity extends ARespons {

    /**
     * Null when the reply carries no data object, so a chain like getData().getPrice() needs a
     * null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, so a decoded record can be passed on whole; its fields are Strings plus one
     * int.
     */
    public static class DataBean implements Serializable {

        private String agreement_url;
        private String buy_num;
        private String cover;
        private String id;
        private String name;
        private String price;
        /**
         * The only numeric field: it reads 0 if product_type is missing, while the String fields
         * read null.
         */
        private int product_type;
        private String risk_level;
        private String title;
        private String warning_url;

        public String getAgreement_url() {
            return agreement_url;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getRisk_level() {
            return risk_level;
        }

        public String getTitle() {
            return title;
        }

        public String getWarning_url() {
            return warning_url;
        }
    }
}
