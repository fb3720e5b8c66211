/*
 * Describes one product listed in UpdateBean and read through DataSaveUtils.getGdsList. Only
 * select can be changed in code, and it has no getter.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Gds {
    private int gid;
    private String name;
    private String price;
    private String xwprice;
    private String payway;
    private boolean select;

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getXwprice() {
        return xwprice;
    }

    public String getPayway() {
        return payway;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
