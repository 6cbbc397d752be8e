package com.ll.ustone.bean;

/**
 * A check-in record from motion/getRecord (read with Gson).
 */
public class SignInBean {
    private String title;
    /**
     * Both values are shown as sent; time is never parsed.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
