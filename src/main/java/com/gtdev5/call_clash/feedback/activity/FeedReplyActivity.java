/*
 * Lets the user write a reply to an existing feedback entry, attach pictures and send it. initData
 * reads the feedback id from the launching intent and wires the picture grid, whose preview and
 * add taps open the Matisse picker under request codes 115 and 114. onActivityResult turns the
 * returned Uris into file paths and hands them back to the image adapter. On submit, onClick
 * checks the text, uploads any pictures to the OSS bucket, joins their URLs and passes them to
 * submitReply, which posts the reply and closes the screen with RESULT_OK on success.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.HttpHelper;
import com.gtdev5.call_clash.feedback.PicInfo;
import com.gtdev5.call_clash.feedback.UriTool;
import com.gtdev5.call_clash.feedback.adapter.FeedImgAddAdapter;
import com.gtdev5.call_clash.utils.AliOssBatchPicUtils;
import com.gtdev5.call_clash.utils.CommonUtils;
import com.gtdev5.call_clash.utils.GTMatisseUtil;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

public class FeedReplyActivity extends BaseActivity {

    /**
     * Grid slot last tapped for preview. onActivityResult replaces that slot for request code 115,
     * so it must be set before the picker returns.
     */
    private int selectedPosition;

    // 用户反馈的信息
    EditText mContentEdit;

    // 选择图片
    RecyclerView mPicRecyclerView;
    /**
     * Holds the chosen picture paths. Submit reads them through getPaths, and picker results come
     * back in through addPaths and replacePath.
     */
    private FeedImgAddAdapter feedImgAdapter;

    // 进度条
    ProgressBar mProgressBar;

    /**
     * Reused list of upload jobs. It is cleared at the start of each submit so pictures from an
     * earlier attempt are not sent again.
     */
    private List<PicInfo> picInfos = new ArrayList<>();

    /**
     * Id of the feedback this reply belongs to. It is set once in initData and passed to
     * HttpHelper.replyFeedback.
     */
    private int feedId;

    @Override
    protected int getLayoutId() {
        return R.layout.feed_reply;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "data" extra leaves -1, which is sent as is because nothing checks it before
        // submitReply.
        feedId = getIntent().getIntExtra("data", -1);

        // Pictures are laid out three to a row.
        GridLayoutManager gridLayoutManager = new  GridLayoutManager(FeedReplyActivity.this,3);
        mPicRecyclerView.setLayoutManager(gridLayoutManager);
        // A preview tap remembers the slot and opens the picker under request code 115, and an add
        // tap passes its position on under 114. Both pass 1113, the code
        // onRequestPermissionsResult handles.
        feedImgAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position) {
                selectedPosition = position;
                GTMatisseUtil.openMatisse(FeedReplyActivity.this, 1, 1113, 115);
            }

            @Override
            public void onAdd(int position) {
                GTMatisseUtil.openMatisse(FeedReplyActivity.this, position, 1113, 114);
            }
        });
        mPicRecyclerView.setAdapter(feedImgAdapter);
    }

    /**
     * Click target for the submit and back views, which the view binding routes here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                final String inputContent = mContentEdit.getText().toString();
                if (Utils.isEmpty(inputContent)) {
                    ToastUtils.showShortToast("回复内容不能为空哦");
                    return;
                }
                // The progress bar stays visible until a callback, or a missing OSS config below,
                // hides it.
                mProgressBar.setVisibility(View.VISIBLE);
                // With no pictures the reply is sent at once with an empty image string. Otherwise
                // each path becomes a PicInfo and the whole batch is uploaded first.
                List<String> paths = feedImgAdapter.getPaths();
                if (paths.size() > 0) {
                    picInfos.clear();
                    for (String path : paths) {
                        // 转换名字
                        File pic = new File(path);
                        // The remote name is the MD5 of a random UUID and the file name plus ".jpg",
                        // so files with the same name still get keys of their own.
                        PicInfo picInfo = new PicInfo(MD5Tools.md5(UUID.randomUUID() + pic.getName()) + ".jpg", path);
                        picInfos.add(picInfo);
                    }
                    AliOssBean aliOssBean = Utils.getAliOssBean();
                    // With no OSS config, nothing is uploaded or submitted: the progress bar hides
                    // and the upload is reported as failed.
                    if (aliOssBean != null) {
                        // The upload is asynchronous and the reply is only sent from onCompleted,
                        // so the progress bar stays up until that callback runs.
                        AliOssBatchPicUtils.getInstance(FeedReplyActivity.this).uploadPics(aliOssBean.getBucketName(), picInfos, new AliOssBatchPicUtils.UoloadCompletedListener() {
                            @Override
                            public void onCompleted(List<PicInfo> uploadedPics, List<PicInfo> failedPics) {
                                // If at least one picture uploaded, the reply goes out with just
                                // those; only a fully failed upload stops it.
                                if (uploadedPics != null && uploadedPics.size() > 0) {
                                    // Each URL is followed by a comma, so two uploads give
                                    // "url1,url2," with a trailing comma.
                                    StringBuilder picUrls = new StringBuilder("");
                                    for (PicInfo picInfo : uploadedPics) {
                                        String url = CommonUtils.buildOssUrl(aliOssBean.getBucketName(), picInfo.getName());
                                        picUrls.append(url).append(",");
                                    }

                                    submitReply(inputContent, picUrls.toString());
                                } else {
                                    mProgressBar.setVisibility(View.GONE);
                                    ToastUtils.showShortToast("图片上传失败");
                                }
                            }
                        });
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast("图片上传失败");
                    }
                } else {
                    submitReply(inputContent, "");
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:break;
        }
    }

    /**
     * Applies picker results: 114 appends every returned picture, and 115 replaces the picture at
     * selectedPosition with the first returned one. A cancelled pick or a null intent changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 114:
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        List<String> paths = new ArrayList<>();
                        for (Uri uri : uris) {
                            // Each Uri is resolved to a file path because the adapter and the
                            // upload both work with paths; whatever UriTool returns is added.
                            String path = UriTool.getFilePath(this, uri);
                            paths.add(path);
                        }
                        feedImgAdapter.addPaths(paths);
                    }
                    break;
                case 115:
                    List<Uri> uris1 = Matisse.obtainResult(data);
                    if (uris1 != null && uris1.size() > 0) {
                        String path1 = UriTool.getFilePath(this, uris1.get(0));
                        feedImgAdapter.replacePath(path1, selectedPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Once the permission dialog for 1113 closes, the picker permissions are checked again. A
     * grant only shows a toast, so the user has to tap again to open the picker. A plain denial
     * asks again under 1113, which brings control back here, and a permanent denial opens the app
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1113:
                PermissionUtils.checkPermissions(this,
                        GTMatisseUtil.permissions,
                        new PermissionUtils.PermissionCheckCallBack() {

                            @Override
                            public void onGranted() {
                                ToastUtils.showShortToast("授权成功");
                            }

                            @Override
                            public void onDeniedForever(String... permissions) {
                                ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                                PermissionUtils.openAppSettings(FeedReplyActivity.this);
                            }

                            @Override
                            public void onDenied(String... permissions) {
                                ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                                PermissionUtils.requestPermissions(FeedReplyActivity.this,
                                        GTMatisseUtil.permissions,
                                        1113);
                            }
                        });
                break;
        }
    }

    /**
     * Sends the reply text and the comma-joined picture URLs for feedId. Every outcome hides the
     * progress bar, but only success sets RESULT_OK and finishes. Failures keep the screen and its
     * input for another try.
     */
    private void submitReply(String inputContent, String imgs) {
        HttpHelper.replyFeedback(feedId, inputContent, imgs, new BaseCallback<ResultBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Request request, final Exception e) {
                new Handler(getMainLooper()).post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("回复失败" + e.toString());
                });
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);
                // isIssucc decides the outcome, and a failed result shows the server's message in
                // the toast.
                if (resultBean.isIssucc()) {
                    ToastUtils.showShortToast("回复成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("回复失败" + resultBean.getMsg()));
                }
            }

            @Override
            public void onResponseError(Response response, int code, final Exception e) {
                mProgressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("回复失败" + code));
            }
        });
    }
}
