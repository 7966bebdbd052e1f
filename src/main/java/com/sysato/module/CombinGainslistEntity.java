/*
 * Models a reply with two parallel series, combin and market, each a list of create_time and gains
 * string pairs, plus a page number. The two bean classes have the same shape but are separate
 * types, so a list of one cannot be passed where the other is expected. Nothing here sets the
 * fields; they stay null or 0 when the reply omits them.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getCombinGainslist.
 */
public class CombinGainslistEntity extends ARespons {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<CombinBean> combin;
        private List<MarketBean> market;
        private int page;

        public List<CombinBean> getCombin() {
            return combin;
        }

        public List<MarketBean> getMarket() {
            return market;
        }

        public int getPage() {
            return page;
        }

        public static class CombinBean implements Serializable {

            private String create_time;
            /**
             * gains is text, not a number, so callers parse it before any arithmetic.
             */
            private String gains;

            public String getCreate_time() {
                return create_time;
            }

            public String getGains() {
                return gains;
            }
        }

        public static class MarketBean implements Serializable {

            private String create_time;
            private String gains;

            public String getCreate_time() {
                return create_time;
            }

            public String getGains() {
                return gains;
            }
        }
    }
}
