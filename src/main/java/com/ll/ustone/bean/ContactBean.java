package com.ll.ustone.bean;

/**
 * A phone contact (PhoneUtil); flag, id, username and avatar are set when the number belongs to a
 * registered user (user/getAddressList).
 */
public class ContactBean {
    private String name;
    private String tel;
    private boolean flag;
    private String id;
    private String username;
    private String avatar;

    /**
     * Only name and tel are set here. flag stays false, and id, username and avatar stay null,
     * until matched.
     */
    public ContactBean(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
