/*
 * Holds one support ticket entry: id, creation time, type, title, description and status.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ServiceItemBean {
    private int id;
    private String addtime;
    private String type;
    private String title;
    private String describe;
    // 0/1 待回复 2 已回复 99 已解决
    private int status;

    public int getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Returns the raw status code; the values listed on the field are not checked here.
     */
    public int getStatus() {
        return status;
    }
}
