package com.ll.ustone.bean;

import java.util.List;

/**
 * The whole index/getCategoryDetail response (read with Gson); the stories are data.list.list.
 * data.recommend is read separately as RecommedBean.
 */
public class PlateStoryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBeanX list;

        public ListBeanX getList() {
            return list;
        }

        public static class ListBeanX {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String title;
                private String content;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
