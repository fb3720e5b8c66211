/*
 * Holds one message in a support conversation with the sender name, text, time and images.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ReplyBean implements MultiItemEntity {
    // 1 用户 2 客服
    private int type;
    private String staff;
    private String describe;
    private String addtime;
    private List<ImageBean> img;

    /**
     * The list adapter picks a row layout per item from this value, so type decides how the row
     * looks.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getStaff() {
        return staff;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<ImageBean> getImg() {
        return img;
    }
}
