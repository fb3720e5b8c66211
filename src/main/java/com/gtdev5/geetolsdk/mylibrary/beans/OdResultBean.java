/*
 * Holds an order response: a success flag, a message and the payment fields appid, partnerId,
 * prepayid, nonce_str, timestramp, package_str and sign. It has no setters, so values arrive by
 * field name through reflective JSON mapping, and renaming a field leaves it unfilled.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class OdResultBean {
    private boolean issucc;
    private String msg;
    private String appid;
    private String partnerId;
    private String prepayid;
    private String nonce_str;
    private String timestramp;
    private String package_str;
    private String sign;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestramp() {
        return timestramp;
    }

    public String getPackage_str() {
        return package_str;
    }

    public String getSign() {
        return sign;
    }
}
