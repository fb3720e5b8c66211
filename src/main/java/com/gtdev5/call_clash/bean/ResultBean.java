/*
 * Serializable holder for a result reply of a code, a success flag and a message, with no logic
 * beyond getters and setters.
 */
package com.gtdev5.call_clash.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    /**
     * code : 1
     * issucc : true
     * msg : sucess
     */

    private String code;
    /**
     * code above is a String, so a value like the sample's 1 is held as the text "1" and compares
     * as text.
     */
    private boolean issucc;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIssucc() {
        return issucc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIssucc(boolean issucc) {
        this.issucc = issucc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
