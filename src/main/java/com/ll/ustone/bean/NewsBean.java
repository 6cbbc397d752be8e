package com.ll.ustone.bean;

import java.util.List;

/**
 * A news video item from index/videoList or user/getMyCollection (read with Gson). The id is a
 * String because NewsDeatailActivity reads the extra "id" with getStringExtra.
 */
public class NewsBean {
    private String id;
    private String title;
    /**
     * May be null or empty; check before taking the first image.
     */
    private List<String> images;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
