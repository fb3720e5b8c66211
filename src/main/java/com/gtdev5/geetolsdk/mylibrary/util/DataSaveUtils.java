/*
 * Keeps the latest update response in memory and as JSON in the SDK SpUtils, and restores it from
 * storage on the first read after a restart. Callers save with saveUpdateData, then read through
 * accessors. When data is missing, these fall back to an empty list, a default Vip, an empty
 * Config or null.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.call_clash.bean.Contract;
import com.gtdev5.call_clash.bean.Vip;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * update 接口返回的数据，存于 SpUtils（update_data）
 */
public class DataSaveUtils {
    private static DataSaveUtils instance;
    private UpdateBean updateBean;

    public static synchronized DataSaveUtils getInstance() {
        if (instance == null) {
            instance = new DataSaveUtils();
        }
        return instance;
    }

    public void saveUpdateData(UpdateBean bean) {
        updateBean = bean;
        SpUtils.getInstance().putString("update_data", GsonUtils.toJson(bean));
    }

    public UpdateBean getUpdateBean() {
        // When nothing parsable is stored, GsonUtils gives null, the field stays null, and the
        // next call reads storage again.
        if (updateBean == null) {
            updateBean = GsonUtils.fromJson(SpUtils.getInstance().getString("update_data"), UpdateBean.class);
        }
        return updateBean;
    }

    public List<Swt> getSwtList() {
        UpdateBean bean = getUpdateBean();
        // Switches fall back to an empty list, while getGdsList below returns null, so its callers
        // must check for null.
        return bean != null && bean.getSwt() != null ? bean.getSwt() : new ArrayList<>();
    }

    public List<Gds> getGdsList() {
        UpdateBean bean = getUpdateBean();
        return bean == null ? null : bean.getGds();
    }

    public String getGdsData() {
        return getGdsList() == null ? null : GsonUtils.toJson(getGdsList());
    }

    public Contract getContact() {
        UpdateBean bean = getUpdateBean();
        return bean == null ? null : bean.getContract();
    }

    /**
     * 无会员记录时按非会员处理（isout 为 true）
     */
    public Vip getVip() {
        UpdateBean bean = getUpdateBean();
        if (bean != null && bean.getVip() != null) {
            return bean.getVip();
        }
        // Each call builds a new default Vip, so changes made to it are never saved.
        Vip vip = new Vip();
        vip.setIsout(true);
        vip.setTime("");
        return vip;
    }

    public Vip getVipInfo() { return getVip(); }
    public Vip getAccountState() { return getVip(); }
    public Vip getStatusInfo() { return getVip(); }

    public UpdateBean.WxPay getWxPayInfo() {
        UpdateBean bean = getUpdateBean();
        return bean == null ? null : bean.getWxpay();
    }

    public UpdateBean.WxPay getOdInfo() { return getWxPayInfo(); }

    public String getWxAppId() {
        // Returns an empty string only when wxpay is missing; a present wxpay can still yield a
        // null appid.
        return getWxPayInfo() == null ? "" : getWxPayInfo().getAppid();
    }

    public UpdateBean.Config getAppConfig() {
        UpdateBean bean = getUpdateBean();
        // The fallback Config has a null share_url, so getShareLink can return null.
        return bean != null && bean.getConfig() != null ? bean.getConfig() : new UpdateBean.Config();
    }

    public String getShareLink() {
        return getAppConfig().getShare_url();
    }
}
