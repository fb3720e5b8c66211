/*
 * Static helpers that send feedback, replies and account cancellation through the HttpUtils
 * singleton; results arrive only through the given callback.
 */
package com.gtdev5.call_clash.feedback;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

/**
 * 反馈、回复、注销账号的请求
 */
public class HttpHelper {

    public static void addFeedback(String title, String content, String type, String imgs, BaseCallback callback) {
        // Arguments are passed in a different order: type first, then title, content and image
        // names.
        HttpUtils.getInstance().addServiceOss(type, title, content, imgs, callback);
    }

    public static void replyFeedback(int serid, String content, String imgs, BaseCallback callback) {
        HttpUtils.getInstance().addReply(serid, content, imgs, callback);
    }

    /**
     * 验证码由服务器校验
     */
    public static void cancelAccount(String tel, String code, String verifyCode, BaseCallback callback) {
        HttpUtils.getInstance().cancelAccount(tel, code, callback);
    }
}
