/*
 * Persistent, serializable flashing effect stored through LitePal, holding an id, a title and a
 * flag marking whether it is custom; toString prints all three fields.
 */
package com.gtdev5.call_clash.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 描述：   闪烁效果 .
 */
public class ScintillationEffectBean extends DataSupport implements Serializable{
    /**
     * LitePal manages a field named id as the row's identity, normally assigned when the record is
     * saved.
     */
    private long id;
    private String title;
    /**
     * Read through isCustom() and written through setCustom(), following the JavaBean boolean
     * naming.
     */
    private boolean isCustom;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ScintillationEffectBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isCustom=" + isCustom +
                '}';
    }
}
