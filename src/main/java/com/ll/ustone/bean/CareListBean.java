package com.ll.ustone.bean;

/**
 * A person I care for, from user/getMyCare (read with Gson). The id is the other user's id and an
 * int, because CareDetailActivity reads it with getIntExtra("id", 0).
 */
public class CareListBean {
    /**
     * Gson accepts "12" or 12 here; an absent id stays 0.
     */
    private int id;
    private String nickname;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
