/*
 * Models one page of a tabbed feed. data holds a page number and a list of ListBeanXX rows. Each
 * row is a wide record with optional nested ad entries, a data module carrying Hs300 and Iss
 * blocks, gains lists of name/value pairs and a relate_info link. Most fields are read-only; the
 * exceptions are admire_num, is_admire and is_collect on the row and is_collect on each
 * AdListBean, which have setters for local updates. Every nested type implements Serializable, so
 * a whole row and everything it reaches can pass through Java serialization.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getMainTabData, getTagList.
 */
public class MainTabEntity extends ARespons {

    private DataBean data;

    /**
     * Returns null when no data object was filled in; callers should check before calling getList
     * or getPage.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when absent. The getter hands back this same list, so changes made to it are
         * visible through this object.
         */
        private List<ListBeanXX> list;
        /**
         * Reads as 0 when absent.
         */
        private int page;

        public List<ListBeanXX> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        /**
         * Unlike the live rows, it implements neither AudioPlayInfo nor Video and has no
         * getImgUrl, so callers choosing a picture pick among img, cover and classcover
         * themselves.
         */
        public static class ListBeanXX implements Serializable {

            /**
             * Each entry is a full AdListBean with its own ids and flags; the list is null when
             * absent.
             */
            private List<AdListBean> ad_list;
            private int admire_num;
            /**
             * Kept as a String, while admire_num is an int, so the two counts cannot be combined
             * without parsing.
             */
            private String buy_num;
            private String catalog;
            private String classcover;
            private String classid;
            private String classname;
            private String content;
            private String cover;
            /**
             * Stored as the text given; no date parsing happens here.
             */
            private String create_at;
            /**
             * Holds a single DataModuleListBean object, not a List, and is null when absent.
             */
            private DataModuleListBean data_module_list;
            /**
             * A list of GainsListBean groups, each with its own nested gain_list; null when
             * absent.
             */
            private List<GainsListBean> gains_list;
            private List<String> img;
            private int is_admire;
            private int is_collect;
            /**
             * is_more, is_pay, show and show_rule are ints that read as 0 when absent.
             */
            private int is_more;
            private int is_pay;
            private String play_view;
            private String product_id;
            private int product_type;
            private RelateInfoBean relate_info;
            private int show;
            private int show_rule;
            /**
             * A String, while show, show_rule and skip_type are ints; values compared against it
             * must be text.
             */
            private String show_type;
            private int skip_type;
            /**
             * An int here, while LiveListTitlesEntity.DataBean keeps tag_id as a String, so
             * matching a row to a title needs a conversion, for example Integer.parseInt("7")
             * gives 7.
             */
            private int tag_id;
            private String title;
            private String url;

            public List<AdListBean> getAd_list() {
                return ad_list;
            }

            public int getAdmire_num() {
                return admire_num;
            }

            /**
             * Changes only the local count; nothing here updates is_admire with it, so callers
             * changing one set the other separately.
             */
            public void setAdmire_num(int admire_num) {
                this.admire_num = admire_num;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getCatalog() {
                return catalog;
            }

            public String getClasscover() {
                return classcover;
            }

            public String getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
            }

            public String getContent() {
                return content;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_at() {
                return create_at;
            }

            public DataModuleListBean getData_module_list() {
                return data_module_list;
            }

            public List<GainsListBean> getGains_list() {
                return gains_list;
            }

            public List<String> getImg() {
                return img;
            }

            public int getIs_admire() {
                return is_admire;
            }

            /**
             * Independent of admire_num; setting it leaves the count as it was.
             */
            public void setIs_admire(int is_admire) {
                this.is_admire = is_admire;
            }

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * Updates only this row. An AdListBean inside ad_list has its own is_collect, which
             * this setter does not touch.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_more() {
                return is_more;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public String getPlay_view() {
                return play_view;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public RelateInfoBean getRelate_info() {
                return relate_info;
            }

            public int getShow() {
                return show;
            }

            public int getShow_rule() {
                return show_rule;
            }

            public String getShow_type() {
                return show_type;
            }

            public int getSkip_type() {
                return skip_type;
            }

            public int getTag_id() {
                return tag_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Carries its own classid, product_id, product_type, show_rule, skip_type and url, so
             * each ad holds values independent of its parent row; it also has a video_url, which
             * the row lacks.
             */
            public static class AdListBean implements Serializable {

                private String classid;
                private String classname;
                private String cover;
                private String create_at;
                private int is_collect;
                private int is_pay;
                private String product_id;
                private int product_type;
                private int show_rule;
                private int skip_type;
                private String title;
                private String url;
                private String video_url;

                public String getClassid() {
                    return classid;
                }

                public String getClassname() {
                    return classname;
                }

                public String getCover() {
                    return cover;
                }

                public String getCreate_at() {
                    return create_at;
                }

                public int getIs_collect() {
                    return is_collect;
                }

                /**
                 * Changes only this ad entry; the parent row's is_collect is unaffected.
                 */
                public void setIs_collect(int is_collect) {
                    this.is_collect = is_collect;
                }

                public int getIs_pay() {
                    return is_pay;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public int getShow_rule() {
                    return show_rule;
                }

                public int getSkip_type() {
                    return skip_type;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public String getVideo_url() {
                    return video_url;
                }
            }

            /**
             * Either block may be null when absent; getHs300 and getIss return them as stored.
             */
            public static class DataModuleListBean implements Serializable {

                private Hs300Bean hs300;
                private IssBean iss;

                public Hs300Bean getHs300() {
                    return hs300;
                }

                public IssBean getIss() {
                    return iss;
                }

                /**
                 * Keeps change_rate, cur, up, down, flat and volume as Strings, with volume_unit
                 * as a separate String, so numeric use needs parsing and the unit has to be
                 * applied by the caller.
                 */
                public static class Hs300Bean implements Serializable {

                    private String change_rate;
                    private String cur;
                    private String down;
                    private String flat;
                    /**
                     * A boolean here, unlike the int is_buy in other beans, so its getter follows
                     * the boolean form isIs_buy.
                     */
                    private boolean is_buy;
                    private List<ListBean> list;
                    private String title;
                    private String up;
                    private String volume;
                    private String volume_unit;

                    public String getChange_rate() {
                        return change_rate;
                    }

                    public String getCur() {
                        return cur;
                    }

                    public String getDown() {
                        return down;
                    }

                    public String getFlat() {
                        return flat;
                    }

                    public boolean isIs_buy() {
                        return is_buy;
                    }

                    public List<ListBean> getList() {
                        return list;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUp() {
                        return up;
                    }

                    public String getVolume() {
                        return volume;
                    }

                    public String getVolume_unit() {
                        return volume_unit;
                    }

                    /**
                     * A different class from IssBean.ListBean even though both are named ListBean;
                     * this one has change_rate where that one has num, and the two are not
                     * interchangeable.
                     */
                    public static class ListBean implements Serializable {

                        private String change_rate;
                        private String cover;
                        private String stock_code;
                        private String stock_name;

                        public String getChange_rate() {
                            return change_rate;
                        }

                        public String getCover() {
                            return cover;
                        }

                        public String getStock_code() {
                            return stock_code;
                        }

                        public String getStock_name() {
                            return stock_name;
                        }
                    }
                }

                /**
                 * all_report_number, rated and uniformity are Strings, and is_buy is a boolean, as
                 * in Hs300Bean.
                 */
                public static class IssBean implements Serializable {

                    private String all_report_number;
                    private boolean is_buy;
                    private List<ListBean> list;
                    private String rated;
                    private String title;
                    private String uniformity;

                    public String getAll_report_number() {
                        return all_report_number;
                    }

                    public boolean isIs_buy() {
                        return is_buy;
                    }

                    public List<ListBean> getList() {
                        return list;
                    }

                    public String getRated() {
                        return rated;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUniformity() {
                        return uniformity;
                    }

                    /**
                     * num is a String, so ranking entries by it needs parsing; as text, "10" sorts
                     * before "9".
                     */
                    public static class ListBean implements Serializable {

                        private String cover;
                        private String num;
                        private String stock_code;
                        private String stock_name;

                        public String getCover() {
                            return cover;
                        }

                        public String getNum() {
                            return num;
                        }

                        public String getStock_code() {
                            return stock_code;
                        }

                        public String getStock_name() {
                            return stock_name;
                        }
                    }
                }
            }

            /**
             * line_chart is a single String stored next to the gain_list name/value pairs; this
             * class parses neither.
             */
            public static class GainsListBean implements Serializable {

                private String classid;
                private String classname;
                private List<GainListBean> gain_list;
                private String line_chart;

                public String getClassid() {
                    return classid;
                }

                public String getClassname() {
                    return classname;
                }

                public List<GainListBean> getGain_list() {
                    return gain_list;
                }

                public String getLine_chart() {
                    return line_chart;
                }

                /**
                 * value is a String, so a numeric gain has to be parsed by the caller; for value
                 * "12.5", Double.parseDouble gives 12.5.
                 */
                public static class GainListBean implements Serializable {

                    private String name;
                    private String value;

                    public String getName() {
                        return name;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }

            /**
             * Has the same fields and types as LiveRecommendEntity's RelationInfoBean, with
             * show_rule as an int. It is still a separate class, so an instance of one cannot be
             * passed where the other is expected.
             */
            public static class RelateInfoBean implements Serializable {

                private String classid;
                private String name;
                private String product_id;
                private int product_type;
                private int show_rule;
                private String url;

                public String getClassid() {
                    return classid;
                }

                public String getName() {
                    return name;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public int getShow_rule() {
                    return show_rule;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
