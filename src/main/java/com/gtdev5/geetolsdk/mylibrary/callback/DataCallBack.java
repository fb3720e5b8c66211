/*
 * Listener for a raw string response body, or for an IO failure together with its request.
 */
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.io.IOException;

import okhttp3.Request;

public interface DataCallBack {
    void onSuccess(String content);
    void onFailure(final Request request, final IOException e);
}
