package com.gtdev5.call_clash.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * The single-object upload callback posts success or failure for objectKey to the main thread.
 */
class AliOssBatchPicUtils$2 implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    String objectKey;
    AliOssBatchPicUtils owner;
    AliOssBatchPicUtils.OssCallBack callback;

    @Override
    public void a(PutObjectRequest request, PutObjectResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onSuccess(objectKey);
        });
    }

    @Override
    public void a(PutObjectRequest request, ClientException clientExcepion,
                  ServiceException serviceException) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onFailure(objectKey);
        });
        // Errors are logged after the failure is posted, so the failure callback may run before or
        // after the log.
        owner.logOssError(clientExcepion, serviceException);
    }
}
