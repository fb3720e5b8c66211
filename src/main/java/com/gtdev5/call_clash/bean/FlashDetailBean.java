/*
 * Persistent, serializable record of one phase of a flashing effect, stored through LitePal's
 * DataSupport. Each row carries a selectId, a phase label, an on time, a stop time, a repeat count
 * and an edit flag. toString prints all seven fields in one line, which suits logging.
 */
package com.gtdev5.call_clash.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * <p>闪烁效果详情</p>
 * <b>Id：</b>[id]</p>
 * <b>SelectId：</b>[selectId]</p>
 * <b>Phase：</b>[phase]</p>
 * <b>FlashOpenTime：</b>[flashOpenTime]</p>
 * <b>FlashStopTime：</b>[flashStopTime]</p>
 * <b>FlashCount：</b>[flashCount]</p>
 */

public class FlashDetailBean extends DataSupport implements Serializable{
    /**
     * LitePal manages a field named id as the table's identity column, so it is normally assigned
     * on save rather than chosen by callers.
     */
    private long id;
    private long selectId;
    private String phase;
    private int flashOpenTime;
    /**
     * The stop time is a float while the open time is an int, so only the stop time can hold
     * fractional values such as 0.5.
     */
    private float flashStopTime;
    private int flashCount;
    /**
     * Exposed as isCanEdit() and setCanEdit(), the JavaBean boolean form that drops the is prefix
     * from the setter name.
     */
    private boolean isCanEdit;

    public int getFlashCount() {
        return flashCount;
    }

    public int getFlashOpenTime() {
        return flashOpenTime;
    }

    public float getFlashStopTime() {
        return flashStopTime;
    }

    public long getId() {
        return id;
    }

    public String getPhase() {
        return phase;
    }

    public long getSelectId() {
        return selectId;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    public void setFlashCount(int flashCount) {
        this.flashCount = flashCount;
    }

    public void setFlashOpenTime(int flashOpenTime) {
        this.flashOpenTime = flashOpenTime;
    }

    public void setFlashStopTime(float flashStopTime) {
        this.flashStopTime = flashStopTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    @Override
    public String toString() {
        return "FlashDetailBean{" +
                "id=" + id +
                ", selectId=" + selectId +
                ", phase='" + phase + '\'' +
                ", flashOpenTime=" + flashOpenTime +
                ", flashStopTime=" + flashStopTime +
                ", flashCount=" + flashCount +
                ", isCanEdit=" + isCanEdit +
                '}';
    }
}
