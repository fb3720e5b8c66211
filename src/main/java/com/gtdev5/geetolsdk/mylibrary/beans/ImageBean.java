/*
 * Holds one image path; ReplyBean lists these as its attachments.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
