/*
 * Persistent VIP status record stored through LitePal, holding a count, a time kept as a string
 * and the isout flag; toString prints all three for logging.
 */
package com.gtdev5.call_clash.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Vip extends DataSupport implements Serializable {
    private int count;
    /**
     * Kept as plain text, so any ordering or expiry check needs parsing first; this class never
     * parses it.
     */
    private String time;
    //vip 是否变为普通用户
    private boolean isout;

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public boolean isIsout() {
        return isout;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsout(boolean isout) {
        this.isout = isout;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Vip{" +
                "count=" + count +
                ", time='" + time + '\'' +
                ", isout=" + isout +
                '}';
    }
}
