package com.ll.ustone.bean;

import java.io.Serializable;

/**
 * A sport task (a video to watch), passed to TaskDetailActivity as the extra "bean".
 */
public class TaskBean implements Serializable {
    private String id;
    private String title;
    private String introduce;
    /**
     * All fields are Strings, which keeps the bean Serializable for the "bean" extra.
     */
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUrl() {
        return url;
    }
}
