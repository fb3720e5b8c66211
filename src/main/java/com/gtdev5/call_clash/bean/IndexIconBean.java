/*
 * Read-only pair of icon resource id and name; with no setters or constructor, fields stay 0 and
 * null unless filled reflectively.
 */
package com.gtdev5.call_clash.bean;

/**
 *字段描述  首页icon的名字和图片
 */
public class IndexIconBean {
    private int iconResId;
    private String iconName;

    public String getIconName() {
        return iconName;
    }

    public int getIconResId() {
        return iconResId;
    }
}
