/*
 * Holds the update response that DataSaveUtils saves and restores: success flag, switches,
 * products, membership, contact, config and WeChat Pay data.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import com.gtdev5.call_clash.bean.Contract;
import com.gtdev5.call_clash.bean.Vip;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private List<Swt> swt;
    private List<Gds> gds;
    private Vip vip;
    private Contract contract;
    private Config config;
    // 微信支付信息，未开通时为空
    private WxPay wxpay;

    /**
     * Named getIssucc rather than isIssucc; Gson reads fields, not getters, so the name does not
     * affect parsing.
     */
    public boolean getIssucc() {
        return issucc;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public Vip getVip() {
        return vip;
    }

    public Contract getContract() {
        return contract;
    }

    public Config getConfig() {
        return config;
    }

    public WxPay getWxpay() {
        return wxpay;
    }

    /**
     * Config holds the share link; DataSaveUtils substitutes an empty Config when it is missing.
     */
    public static class Config {
        private String share_url;

        public String getShare_url() {
            return share_url;
        }
    }

    public static class WxPay {
        private String appid;

        public String getAppid() {
            return appid;
        }
    }
}
