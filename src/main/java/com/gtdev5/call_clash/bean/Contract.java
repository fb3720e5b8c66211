/*
 * Persistent record of two text fields, num and txt; extending LitePal's DataSupport lets it be
 * saved and queried, and Serializable lets it be serialized whole.
 */
package com.gtdev5.call_clash.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Contract extends DataSupport implements Serializable{
    private String num;
    private String txt;

    public String getNum() {
        return num;
    }

    public String getTxt() {
        return txt;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
