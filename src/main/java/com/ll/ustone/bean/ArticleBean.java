package com.ll.ustone.bean;

import java.util.List;

/**
 * The whole index/getArticleDetail response (read with Gson); only the comments are taken from it.
 */
public class ArticleBean {
    /**
     * Gson maps by field name; a missing "data" or "comment" key leaves null, so callers check
     * each level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentBean> comment;

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentBean {
            private String id;
            private String nickname;
            private String avatar;
            private String content;
            /**
             * Keeps the JSON key's spelling, because Gson matches it by field name.
             */
            private String create_text;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_text() {
                return create_text;
            }
        }
    }
}
