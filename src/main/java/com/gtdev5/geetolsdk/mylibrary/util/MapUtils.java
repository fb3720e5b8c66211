/*
 * Builds request parameter maps. Each builder starts from a fresh map of shared fields from
 * getDefaultParams, then adds its own keys. The shared fields are a stored device id, the package
 * name, the app version, os, and the login pair when present. None of the extra keys match a
 * default key, so put never overwrites a shared field.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求参数；每个 map 都带空值的 sign，由 HttpUtils 计算签名后填入
 */
public class MapUtils {

    public static Map<String, String> getDefaultParams() {
        Map<String, String> map = new HashMap<>();
        Context context = Utils.getContext();
        SpUtils sp = SpUtils.getInstance();
        String device = sp.getString("device");
        // When Utils.isEmpty reports no stored id, a random UUID is created and saved under
        // "device", so later calls and later launches reuse the same id.
        if (Utils.isEmpty(device)) {
            device = UUID.randomUUID().toString();
            sp.putString("device", device);
        }
        // Stays empty if the package lookup fails; a null versionName is also sent as an empty
        // string.
        String ver = "";
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("device", device);
        map.put("packname", context.getPackageName());
        map.put("ver", ver == null ? "" : ver);
        map.put("os", "android");
        // user_id and ukey are added together only when Utils.isNotEmpty accepts user_id; ukey
        // itself is not checked.
        if (Utils.isNotEmpty(sp.getString("user_id"))) {
            map.put("user_id", sp.getString("user_id"));
            map.put("ukey", sp.getString("ukey"));
        }
        map.put("sign", null);
        return map;
    }

    /**
     * Register and news requests send only the shared fields.
     */
    public static Map<String, String> getRegisterParams() {
        return getDefaultParams();
    }

    public static Map<String, String> getNewsParams() {
        return getDefaultParams();
    }

    public static Map<String, String> getVerifyCodeParams(String mobile, String platform, String channel) {
        Map<String, String> map = getDefaultParams();
        map.put("mobile", mobile);
        map.put("platform", platform);
        map.put("channel", channel);
        return map;
    }

    public static Map<String, String> getSmsLoginParams(String mobile, String varcode, String logpub) {
        Map<String, String> map = getDefaultParams();
        map.put("mobile", mobile);
        map.put("varcode", varcode);
        map.put("logpub", logpub);
        return map;
    }

    public static Map<String, String> getServiceIdParams(int serid) {
        Map<String, String> map = getDefaultParams();
        map.put("serid", String.valueOf(serid));
        return map;
    }

    /**
     * The key named context holds the message text, not an Android Context.
     */
    public static Map<String, String> getAddServiceParams(String realname, String mobile, String address, String context) {
        Map<String, String> map = getDefaultParams();
        map.put("realname", realname);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("context", context);
        return map;
    }

    public static Map<String, String> getServicePageParams(int serid, int page) {
        Map<String, String> map = getDefaultParams();
        map.put("serid", String.valueOf(serid));
        map.put("page", String.valueOf(page));
        return map;
    }

    /**
     * oss_code is passed through as given, so a null value is stored as null, like sign.
     */
    public static Map<String, String> getReplyParams(int serid, String content, String oss_code) {
        Map<String, String> map = getDefaultParams();
        map.put("serid", String.valueOf(serid));
        map.put("content", content);
        map.put("oss_code", oss_code);
        return map;
    }

    public static Map<String, String> getCancelParams(String tel, String code) {
        Map<String, String> map = getDefaultParams();
        map.put("tel", tel);
        map.put("code", code);
        return map;
    }

    public static Map<String, String> getFeedbackParams(String feedmsg, String contact) {
        Map<String, String> map = getDefaultParams();
        map.put("feedmsg", feedmsg);
        map.put("contact", contact);
        return map;
    }

    /**
     * Numbers are sent as decimal strings; numcount is a float, so 1 becomes "1.0", while
     * realprice 1 stays "1".
     */
    public static Map<String, String> getOrderParams(int payway, int gid, float numcount, int realprice) {
        Map<String, String> map = getDefaultParams();
        map.put("payway", String.valueOf(payway));
        map.put("gid", String.valueOf(gid));
        map.put("numcount", String.valueOf(numcount));
        map.put("realprice", String.valueOf(realprice));
        return map;
    }
}
