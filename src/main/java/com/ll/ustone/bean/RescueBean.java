package com.ll.ustone.bean;

import java.io.Serializable;

/**
 * A volunteer answering a help call (data.rescue of user/getHelpInfo, read with JSONUtil); carried
 * in a map marker's extra Bundle.
 */
public class RescueBean implements Serializable {
    private String id;
    private String nickname;
    private String mobile;
    private String avatar;
    /**
     * Plain doubles stay 0.0 when not filled. Serializable fields let the bean ride in a marker's
     * Bundle.
     */
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
