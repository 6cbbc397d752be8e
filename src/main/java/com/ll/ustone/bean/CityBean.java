package com.ll.ustone.bean;

/**
 * A province or city from index/getCityList (read with JSONUtil). childlist holds a province's
 * cities as JSON array text.
 */
public class CityBean {
    private String id;
    private String name;
    /**
     * Holds text, so parse it again, e.g. new JSONArray(childlist).
     */
    private String childlist;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChildlist() {
        return childlist;
    }
}
