/*
 * Builds a public OSS object URL from the endpoint held by Utils.getAliOssBean.
 */
package com.gtdev5.call_clash.utils;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class CommonUtils {

    /**
     * 上传到 OSS 的图片地址：协议://bucket.endpoint/objectName
     */
    public static String buildOssUrl(String bucketName, String objectName) {
        String endpoint = Utils.getAliOssBean().getEndpoint();
        String host = endpoint.replaceFirst("^https?://", "");
        return endpoint.substring(0, endpoint.length() - host.length()) + bucketName + "." + host + "/" + objectName;
    }
}
