package com.gtdev5.call_clash.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;

/**
 * The single-object delete callback follows the same rule as upload, with both outcomes posted to
 * the main thread keyed by objectKey.
 */
class AliOssBatchPicUtils$3 implements OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
    String objectKey;
    AliOssBatchPicUtils owner;
    AliOssBatchPicUtils.OssCallBack callback;

    @Override
    public void a(DeleteObjectRequest request, DeleteObjectResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onSuccess(objectKey);
        });
    }

    @Override
    public void a(DeleteObjectRequest request, ClientException clientExcepion,
                  ServiceException serviceException) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onFailure(objectKey);
        });
        owner.logOssError(clientExcepion, serviceException);
    }
}
