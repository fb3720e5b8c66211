/*
 * Serializable holder for a payment reply named by the class as Alipay data: an amount, an app id,
 * a result code, a message, a success flag and a package string, each read and written through a
 * matching getter and setter with no checks or derived values.
 */
package com.gtdev5.call_clash.bean;

import java.io.Serializable;

/**
 * 支付宝实体类.
 */
public class ApliyBean implements Serializable {

    /**
     * Held as a float, so an amount such as 0.1 is stored only approximately.
     */
    private float amount;
    private String appid;
    private String code;
    private boolean issucc;
    private String msg;
    private String package_str;

    public float getAmount() {
        return amount;
    }

    public String getAppid() {
        return appid;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackage_str() {
        return package_str;
    }

    public boolean isIssucc() {
        return issucc;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    public void setPackage_str(String package_str) {
        this.package_str = package_str;
    }
}
