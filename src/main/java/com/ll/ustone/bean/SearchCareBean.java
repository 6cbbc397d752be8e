package com.ll.ustone.bean;

/**
 * A user found by user/getCareInfo (read with JSONUtil). gender "1" is male.
 */
public class SearchCareBean {
    private String id;
    private String nickname;
    private String avatar;
    /**
     * Text, not a number; only "1" means male.
     */
    private String gender;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }
}
