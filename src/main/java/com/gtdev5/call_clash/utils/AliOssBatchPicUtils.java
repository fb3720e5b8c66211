/*
 * Wraps an OSS client for single and batch picture transfers and hands every result back on the
 * main thread. getInstance refreshes the shared AliOssBean from Utils and keeps one instance; the
 * constructor builds the client with 15 second timeouts, up to 8 concurrent requests and 2
 * retries. Single calls report per key through OssCallBack. Batch calls reset the shared counter
 * and result lists, each async callback adds to them under the instance lock, and the callback
 * that brings completedCount up to the batch size posts the lists. One batch should finish before
 * the next starts, because both batch methods reset and share completedCount and failedKeys.
 */
package com.gtdev5.call_clash.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gtdev5.call_clash.feedback.PicInfo;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AliOssBatchPicUtils {
    private static AliOssBatchPicUtils instance;
    /**
     * Stays null when the constructor's setup throws; getInstance then builds a new instance on
     * its next call.
     */
    OSS ossClient;
    private Context context;
    /**
     * Static and shared by all instances; getInstance overwrites it on every call before any
     * client is built.
     */
    private static AliOssBean ossBean;

    /**
     * Tasks from the latest uploadPics call, cleared when that call starts.
     */
    List<OSSAsyncTask> uploadTasks = new ArrayList<>();
    /**
     * Shared by downloadPics and uploadPics; reset when each batch starts and raised once per
     * finished request under the instance lock.
     */
    int completedCount = 0;
    /**
     * These list objects themselves are passed to the batch callbacks, so the next batch clears
     * what a caller still holds unless the caller copies them.
     */
    private List<PicInfo> uploadedPics = new ArrayList<>();
    List<String> downloadedKeys = new ArrayList<>();
    List<String> failedKeys = new ArrayList<>();
    private List<PicInfo> failedPics = new ArrayList<>();

    public AliOssBatchPicUtils(Context context) {
        this.context = context;
        try {
            // The bean is fetched here only when getInstance has not already set it.
            if (ossBean == null) {
                ossBean = Utils.getAliOssBean();
            }
            // Credentials and endpoint come from the bean; if the bean is null, the
            // NullPointerException is caught below, printed, and ossClient stays null.
            OSSPlainTextAKSKCredentialProvider credentialProvider =
                    new OSSPlainTextAKSKCredentialProvider(ossBean.getAccessKeyId(),
                            ossBean.getAccessKeySecret());
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // 15 * 1000 is 15000 ms, so connecting and reading each time out after 15 seconds.
            clientConfiguration.setConnectionTimeout(15 * 1000);
            clientConfiguration.setSocketTimeout(15 * 1000);
            clientConfiguration.setMaxConcurrentRequest(8);
            clientConfiguration.setMaxErrorRetry(2);

            ossClient = new OSSClient(this.context, ossBean.getEndpoint(), credentialProvider, clientConfiguration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This uses double-checked locking over a non-volatile field. An instance whose client could not
     * be built is built again on the next call; the Context of the call that built it is kept for
     * the life of the instance.
     */
    public static AliOssBatchPicUtils getInstance(Context context) {
        // Runs on every call, so a changed bean reaches the next constructor, while an already
        // built client keeps the old endpoint and keys.
        ossBean = Utils.getAliOssBean();
        if (instance == null || instance.ossClient == null) {
            synchronized (AliOssBatchPicUtils.class) {
                if (instance == null || instance.ossClient == null) {
                    instance = new AliOssBatchPicUtils(context);
                }
            }
        }
        return instance;
    }


    public interface OssCallBack {
        void onSuccess(String key);

        void onFailure(String key);
    }


    public interface ProgressCallBack {
    }

    /**
     * Choosing PNG only checks whether the name contains "png", so "png_photo.jpg" would also be
     * saved as PNG. Quality 100 applies to JPEG, and PNG ignores it. A null bitmap or a file that
     * cannot be written returns false; the file is closed either way.
     */
    public boolean saveBitmap(Bitmap bm, String picName, String picPath) {
        // The format is chosen before the null check, and picPath and picName are joined with no
        // separator, so picPath needs its own trailing slash: "dir/" and "a.jpg" give "dir/a.jpg".
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (picName.contains("png") || picName.contains("PNG")) {
            format = Bitmap.CompressFormat.PNG;
        }
        if (bm == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(picPath + picName)) {
            return bm.compress(format, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Either argument may be null; a client error is printed, and a service error logs its code,
     * request id, host id and raw message.
     */
    final void logOssError(ClientException clientE, ServiceException serviceE) {
        if (clientE != null) {
            clientE.printStackTrace();
        }
        if (serviceE != null) {
            Log.e("ErrorCode", serviceE.getErrorCode());
            Log.e("RequestId", serviceE.getRequestId());
            Log.e("HostId", serviceE.getHostId());
            Log.e("RawMessage", serviceE.getRawMessage());
        }
    }


    /**
     * Downloads one object, decodes it, and saves it as localPath plus objectKey. Success is posted to
     * the main thread only when the save succeeds, and failure otherwise.
     */
    public void downloadPic(String bucketName, String objectKey, String localPath, OssCallBack callback) {
        ossClient.asyncGetObject(new GetObjectRequest(bucketName, objectKey), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // Decoding and saving run on the SDK callback thread; only the user callback is
                // posted to the main thread.
                Bitmap bitmap = BitmapFactory.decodeStream(result.getObjectContent());
                // If decoding or saving fails, onFailure is called.
                if (saveBitmap(bitmap, objectKey, localPath)) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onSuccess(objectKey);
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onFailure(objectKey);
                    });
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                          ServiceException serviceException) {
                // Only the key reaches the callback; the client and service error details go to
                // the log alone.
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onFailure(objectKey);
                });

                logOssError(clientExcepion, serviceException);
            }
        });
    }

    /**
     * Uploads the local file at path under objectKey and posts the key to the main thread on
     * success or failure; no progress is reported.
     */
    public void uploadPic(String bucketName, String objectKey, String path, OssCallBack callback) {
        ossClient.asyncPutObject(new PutObjectRequest(bucketName, objectKey, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onSuccess(objectKey);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                          ServiceException serviceException) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onFailure(objectKey);
                });
                logOssError(clientExcepion, serviceException);
            }
        });
    }

    /**
     * Deletes one object and reports its key on the main thread in the same way as uploadPic.
     */
    public void deletePic(String bucketName, String objectKey, OssCallBack callback) {
        ossClient.asyncDeleteObject(new DeleteObjectRequest(bucketName, objectKey), new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onSuccess(objectKey);
                });
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion,
                          ServiceException serviceException) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onFailure(objectKey);
                });
                logOssError(clientExcepion, serviceException);
            }
        });
    }

    /**
     * The batch download callback completes when the shared completedCount reaches objectKeys.size().
     * A failed save counts as a failed key.
     */
    public void downloadPics(String bucketName, List<String> objectKeys, String localPath, OssDownloadBatchCallback callback) {
        // Reset before any request goes out, so counts from an earlier batch do not carry over. An
        // empty key list sends no request and never calls the callback.
        completedCount = 0;
        downloadedKeys.clear();
        failedKeys.clear();
        for (String objectKey : objectKeys) {
            ossClient.asyncGetObject(new GetObjectRequest(bucketName, objectKey), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    Bitmap bitmap = BitmapFactory.decodeStream(result.getObjectContent());
                    // An image that does not decode or save is counted as failed, so the batch still
                    // reports completion. SDK callback threads save in parallel and count one at a time.
                    boolean saved = saveBitmap(bitmap, objectKey, localPath);
                    synchronized (AliOssBatchPicUtils.this) {
                        completedCount++;
                        if (saved) {
                            downloadedKeys.add(objectKey);
                        } else {
                            failedKeys.add(objectKey);
                        }
                        // Example: with three keys, the third callback to finish, success or
                        // failure, raises the count to 3 and posts both lists.
                        if (completedCount == objectKeys.size()) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.onBatchDownloadComplete(downloadedKeys, failedKeys);
                            });
                        }
                    }
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                              ServiceException serviceException) {
                    // Counting under the same lock as onSuccess keeps the count and both lists
                    // consistent across threads.
                    synchronized (AliOssBatchPicUtils.this) {
                        completedCount++;
                        failedKeys.add(objectKey);
                        if (completedCount == objectKeys.size()) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.onBatchDownloadComplete(downloadedKeys, failedKeys);
                            });
                        }
                    }
                    logOssError(clientExcepion, serviceException);
                }
            });
        }
    }

    /**
     * Each picture is uploaded from getPath() with getName() as its key. An empty list sends
     * nothing and never calls the callback.
     */
    public void uploadPics(String bucketName, List<PicInfo> pics, UoloadCompletedListener callback) {
        uploadTasks.clear();
        completedCount = 0;
        failedKeys.clear();
        uploadedPics.clear();
        failedPics.clear();

        for (PicInfo pic : pics) {
            PutObjectRequest put = new PutObjectRequest(bucketName, pic.getName(), pic.getPath());
            OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // SDK callback threads count one at a time, so no completion is lost.
                    synchronized (AliOssBatchPicUtils.this) {
                        completedCount++;
                        uploadedPics.add(pic);
                        // Example: with two pictures where one fails, uploadedPics and failedPics
                        // each hold one entry, posted by whichever callback ends second.
                        if (completedCount == pics.size()) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.onCompleted(uploadedPics, failedPics);
                            });
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                              ServiceException serviceException) {
                    // A failure counts toward completion and records the picture in failedPics.
                    synchronized (AliOssBatchPicUtils.this) {
                        completedCount++;
                        failedPics.add(pic);
                        if (completedCount == pics.size()) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.onCompleted(uploadedPics, failedPics);
                            });
                        }
                    }
                    logOssError(clientExcepion, serviceException);
                }
            });
            // Tasks are kept in the order they were sent, not the order they finish.
            uploadTasks.add(task);
        }
    }

    /**
     * The first list holds the pictures that uploaded, the second those that failed.
     */
    public interface UoloadCompletedListener {
        void onCompleted(List<PicInfo> list, List<PicInfo> failedPics);
    }


    /**
     * The first list holds keys that were saved locally, the second keys that failed to download
     * or to save.
     */
    public interface OssDownloadBatchCallback {
        void onBatchDownloadComplete(List<String> list, List<String> keys);
    }


}
