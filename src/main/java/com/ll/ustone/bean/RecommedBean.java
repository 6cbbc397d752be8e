package com.ll.ustone.bean;

/**
 * A recommended author (data.recommend of index/getCategoryDetail, read with JSONUtil); the id is
 * sent as follow_id.
 */
public class RecommedBean {
    /**
     * Kept as a String and sent unchanged as follow_id.
     */
    private String id;
    private String nickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
