package com.ll.ustone.bean;

/**
 * A care request from user/newCare (read with JSONUtil). adopt: "0" pending, "1" refused,
 * "2" accepted.
 */
public class CareApplyBean {
    private String id;
    private String memo_name;
    private String avatar;
    private String tips;
    /**
     * All fields are Strings, so compare adopt as text, e.g. "2".equals(adopt).
     */
    private String adopt;

    public String getId() {
        return id;
    }

    public String getMemo_name() {
        return memo_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTips() {
        return tips;
    }

    public String getAdopt() {
        return adopt;
    }
}
