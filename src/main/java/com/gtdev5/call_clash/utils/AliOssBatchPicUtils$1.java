package com.gtdev5.call_clash.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.InputStream;

/**
 * Downloads one object, decodes it, and saves it as localPath plus objectKey. Success is posted to
 * the main thread only when the save succeeds.
 */
class AliOssBatchPicUtils$1 implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    String localPath;
    String objectKey;
    AliOssBatchPicUtils owner;
    AliOssBatchPicUtils.OssCallBack callback;

    @Override
    public void a(GetObjectRequest request, GetObjectResult result) {
        Bitmap bitmap;
        InputStream inputStream;
        inputStream = result.f();
        bitmap = BitmapFactory.decodeStream(inputStream);
        // If decoding or saving fails, neither onSuccess nor onFailure is called.
        if (owner.saveBitmap(bitmap, objectKey, localPath)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onSuccess(objectKey);
            });
        }
    }

    @Override
    public void a(GetObjectRequest request, ClientException clientExcepion,
                  ServiceException serviceException) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onFailure(objectKey);
        });

        owner.logOssError(clientExcepion, serviceException);
    }
}
