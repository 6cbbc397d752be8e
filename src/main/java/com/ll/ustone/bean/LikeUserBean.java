package com.ll.ustone.bean;

/**
 * A user who liked an article (data.likeUser of getArticleDetail, read with JSONUtil).
 */
public class LikeUserBean {
    /**
     * Only the avatar of each entry is kept.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
