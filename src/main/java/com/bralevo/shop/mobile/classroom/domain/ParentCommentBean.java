/*
 * Parses a school's comment list: data splits into wordList, the per-rating counts, and
 * commentList, a page of comments, each with its like count and replies. Each nested type exposes
 * only getters, so the parsed tree is read-only from this file.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 机构评价列表 (companyCommentListV2): data.wordList holds the counts 全部, 好评, 中评, 差评 in that
 * order; data.commentList one page of comments with their likes and replies.
 */
public class ParentCommentBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read by position: get(0) is all, get(1) good, get(2) middle and get(3) bad, so
         * get(2).getNum() is the middle count. A shorter list makes get(3) throw.
         */
        private List<WordListBean> wordList;
        private List<CommentListBean> commentList;

        public List<WordListBean> getWordList() {
            return wordList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class WordListBean {
            /**
             * Label and count of one rating bucket.
             */
            private String word;
            private int num;

            public String getWord() {
                return word;
            }

            public int getNum() {
                return num;
            }
        }

        public static class CommentListBean {
            private String id;
            private String parentName;//评价的家长
            private String content;
            private String createTime;
            /**
             * Compare level with equals, since == on strings tests identity.
             */
            private String level;//good, middle, bad
            private int pariseNum;//点赞数
            /**
             * Stays null if nothing sets it, so check it before looping over the replies.
             */
            private List<ReplyBean> replyList;//回复

            public String getId() {
                return id;
            }

            public String getParentName() {
                return parentName;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLevel() {
                return level;
            }

            public int getPariseNum() {
                return pariseNum;
            }

            public List<ReplyBean> getReplyList() {
                return replyList;
            }

            public static class ReplyBean {
                /**
                 * Reply id as text, separate from the comment's own id.
                 */
                private String id;
                private String userName;
                private String content;

                public String getId() {
                    return id;
                }

                public String getUserName() {
                    return userName;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
