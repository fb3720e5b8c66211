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
import java.util.List;

/**
 * The batch download callback completes when the shared completedCount reaches objectKeys.size().
 * A failed save does not increment the count.
 */
class AliOssBatchPicUtils$4 implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    String localPath;
    String objectKey;
    AliOssBatchPicUtils owner;
    List objectKeys;
    AliOssBatchPicUtils.OssDownloadBatchCallback callback;

    @Override
    public void a(GetObjectRequest request, GetObjectResult result) {
        Bitmap bitmap;
        InputStream inputStream;
        inputStream = result.f();
        bitmap = BitmapFactory.decodeStream(inputStream);
        // If saveBitmap returns false, completedCount does not move, so a batch containing an
        // undecodable image never reports completion.
        if (owner.saveBitmap(bitmap, objectKey, localPath)) {
            owner.completedCount++;
            owner.uploadedKeys.add(objectKey);
            if (owner.completedCount == objectKeys.size()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onBatchDownloadComplete(owner.uploadedKeys, owner.failedKeys);
                });
            }
        }
    }

    @Override
    public void a(GetObjectRequest request, ClientException clientExcepion,
                  ServiceException serviceException) {
        // A failure counts toward completion and records the key, so 3 keys with 1 failure still
        // reach completion, with 2 saved and 1 failed.
        owner.completedCount++;
        owner.failedKeys.add(objectKey);
        if (owner.completedCount == objectKeys.size()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onBatchDownloadComplete(owner.uploadedKeys, owner.failedKeys);
            });
        }
        owner.logOssError(clientExcepion, serviceException);
    }
}
