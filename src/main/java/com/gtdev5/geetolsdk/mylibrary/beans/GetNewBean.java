/*
 * Holds a version check result: whether a newer build exists, its download link and its version
 * name.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class GetNewBean {
    private boolean hasnew;
    private String downurl;
    private String vername;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getVername() {
        return vername;
    }
}
