package com.ll.ustone.bean;

/**
 * The signed-in user, as stored under USER_INFOMATION (userinfo of login/register/thirdParty, or
 * the data of getuserInfo). Read with JSONUtil, so the field names are the JSON keys.
 */
public class LoginInfoBean {
    /**
     * id and user_id are separate keys. HelpAcceptActivity compares volunteer ids against id.
     */
    private String id;
    private String user_id;
    /**
     * Sent as the "token" request parameter by IBaseActivity.access_token().
     */
    private String token;
    private String nickname;
    private String avatar_url;
    private String mobile;
    private String truename;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTruename() {
        return truename;
    }
}
