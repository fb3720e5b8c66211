/*
 * One selectable feedback category: its name and whether it is currently chosen.
 */
package com.gtdev5.call_clash.feedback;

/**
 * 反馈类型，是否选中
 */
public class FeedType {
    private String type;
    private boolean checked;

    public FeedType(String type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
