/*
 * Holds one integer code, fixed at construction, that is posted on EventBus.
 */
package com.gtdev5.call_flash4.wxapi;

public class EventMessageBean {

    private int code;

    public EventMessageBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
