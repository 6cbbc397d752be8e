package com.ll.ustone.bean;

import java.io.Serializable;

/**
 * A city activity from index/getActivityList (read with JSONUtil); passed to
 * ActivityDetailActivity as the extra "bean".
 */
public class ActivityBean implements Serializable {
    /**
     * Field names must match the response keys, since JSONUtil fills them by name. All are
     * Strings, so the bean stays Serializable for the extra.
     */
    private String title;
    private String image;
    private String content;
    private String time;
    private String address;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }
}
