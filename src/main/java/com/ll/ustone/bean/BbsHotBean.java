package com.ll.ustone.bean;

import java.util.List;

/**
 * The hot-article feed (Gson shape data.hotArticle.list[]), shown by BbsHotStoryAdapter.
 */
public class BbsHotBean {
    /**
     * Gson fills data.hotArticle.list by field name. Any level left out of the response is null,
     * so readers check each one before going deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HotArticleBean hotArticle;

        public HotArticleBean getHotArticle() {
            return hotArticle;
        }

        public static class HotArticleBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String title;
                private String content;
                /**
                 * May be null or empty when the item has no pictures.
                 */
                private List<String> images;
                /**
                 * Null when the response omits the author.
                 */
                private UserBean user;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getImages() {
                    return images;
                }

                public UserBean getUser() {
                    return user;
                }

                /**
                 * Only nickname and avatar are kept; other author keys are dropped.
                 */
                public static class UserBean {
                    private String nickname;
                    private String avatar;

                    public String getNickname() {
                        return nickname;
                    }

                    public String getAvatar() {
                        return avatar;
                    }
                }
            }
        }
    }
}
