/*
 * Bridges an OkHttp call to a DataCallBack. It reads the body as a string and passes it, or any IO
 * error, to HttpUtils for delivery on the main thread. Both fields must be set before the call
 * completes.
 */
package com.gtdev5.geetolsdk.mylibrary.http;

import com.gtdev5.geetolsdk.mylibrary.callback.DataCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    HttpUtils httpUtils;
    DataCallBack callback;

    @Override
    public void onFailure(final Call call, final IOException e) {
        httpUtils.notifyFailure(httpUtils.lastRequest,e,callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String content = null;
        try {
            content = response.body().string();

        } catch (IOException e) {
            httpUtils.notifyFailure(httpUtils.lastRequest,e,callback);
            // Returning here keeps a failed read from also being reported as a success.
            return;
        }
        httpUtils.notifySuccess(content,callback);
    }
}
