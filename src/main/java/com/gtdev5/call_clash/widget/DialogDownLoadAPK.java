/*
 * Shows an update prompt with the new version name and two image buttons, and both buttons close
 * the dialog. The constructor sets its own callback, so confirming always starts a download of the
 * APK from the bean's URL and cancelling does nothing more. The file is fetched on an OkHttp
 * background thread into the cache directory. It is then handed to the system installer as a
 * FileProvider content URI, and only the activity start is posted back to the main thread.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DialogDownLoadAPK extends BaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected void initViews() {
        cancelView = findViewById(R.id.download_cancle);
        settingView = findViewById(R.id.download_setting);
        versionCodeText = findViewById(R.id.txt_versionCode);
        // versionCode holds the bean's version name, stored by the constructor.
        versionCodeText.setText(versionCode);

        cancelView.setOnClickListener(view -> {
            // The callback is always set by the constructor, so each button closes the dialog
            // first and then reports its choice.
            if (clickListener != null) {
                dismiss();
                clickListener.onOptionSelected(false);
            }
        });

        settingView.setOnClickListener(view -> {
            if (clickListener != null) {
                dismiss();
                clickListener.onOptionSelected(true);
            }
        });
    }

    /**
     * 点击的回调事件
     */
    public interface onClickListener {
        void onOptionSelected(boolean confirmed);
    }

    private onClickListener clickListener;

    private ImageView cancelView;
    private ImageView settingView;
    private TextView versionCodeText;

    private String versionCode;

    public DialogDownLoadAPK(Context context, GetNewBean bean, String authority) {
        super(context);
        versionCode = bean.getVername();
        clickListener = confirmed -> {
            if (confirmed) {
                // Only a confirmation starts the download, using the URL from the same bean whose
                // version name is shown.
                download(context, bean.getDownurl(), authority);
            }
        };
    }

    /**
     * 下载新版本，交给系统安装
     */
    private void download(Context context, String url, String authority) {
        // The name is fixed, so each download overwrites the update.apk left by an earlier one.
        File file = new File(context.getCacheDir(), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only printed; the dialog is already closed and nothing else
                // happens.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the sink, and writeAll copies the whole response body
                // to the file before the install intent is built.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // authority must match a FileProvider declared with a path that covers the cache
                // directory, or getUriForFile cannot map the file.
                intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI, and NEW_TASK is needed
                // because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // onResponse runs on an OkHttp worker thread, so the activity start is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
            }
        });
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }

}
