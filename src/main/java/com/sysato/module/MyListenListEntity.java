/*
 * Models a paged list in which each row pairs a question with its answer and carries a selected
 * flag. Data nests top-down: data holds the page number and the list, and each ListBean holds one
 * QuestionBean and one AnswerBean. The only mutable state is two UI flags, selected on the row and
 * expanded on the answer, which callers change through their setters. No other field has a setter,
 * so it stays as read.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiPostService.getMyListenList.
 */
public class MyListenListEntity extends ARespons {

    /**
     * Null when the reply carries no data object, so check it before calling getList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;
        /**
         * A primitive, so an absent page reads as 0 and cannot be told apart from a real page 0.
         */
        private int page;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public static class ListBean implements Serializable {

            private AnswerBean answer;
            private String id;
            private QuestionBean question;
            /**
             * Starts false. As a plain non-transient field, it is also written out when the row is
             * serialized.
             */
            private boolean selected;

            public AnswerBean getAnswer() {
                return answer;
            }

            public String getId() {
                return id;
            }

            public QuestionBean getQuestion() {
                return question;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class AnswerBean implements Serializable {

                private String classcover;
                private String classname;
                private String content;
                private String created_at;
                /**
                 * Follows the same pattern as selected: starts false and changes only through
                 * setExpanded.
                 */
                private boolean expanded;
                private String number;

                public String getClasscover() {
                    return classcover;
                }

                public String getClassname() {
                    return classname;
                }

                public String getContent() {
                    return content;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public boolean isExpanded() {
                    return expanded;
                }

                public void setExpanded(boolean expanded) {
                    this.expanded = expanded;
                }

                public String getNumber() {
                    return number;
                }
            }

            public static class QuestionBean implements Serializable {

                private String content;
                private String created_at;
                private String username;
                private String userpic;

                public String getContent() {
                    return content;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getUsername() {
                    return username;
                }

                public String getUserpic() {
                    return userpic;
                }
            }
        }
    }
}
