package com.ll.ustone.bean;

import java.io.Serializable;

/**
 * A sport task (a video to watch), passed to TaskDetailActivity as the extra "bean".
 */
public class TaskBean implements Serializable {
    private String id;
    private String title;
    private String introduce;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
