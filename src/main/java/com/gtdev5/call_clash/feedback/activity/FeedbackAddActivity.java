/*
 * Collects a new feedback entry made of a title, the text, one of five types and optional
 * pictures, submits it, and then swaps the form for a success panel. initData builds the type grid
 * and the picture grid. initListener seeds the type list with the first entry checked, and the
 * type click handler keeps a single entry checked. Picker results under 114 and 115 go into the
 * image adapter. On submit the pictures are uploaded to OSS before submitFeedback posts the title,
 * text, selected type and URLs.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.FeedType;
import com.gtdev5.call_clash.feedback.HttpHelper;
import com.gtdev5.call_clash.feedback.PicInfo;
import com.gtdev5.call_clash.feedback.UriTool;
import com.gtdev5.call_clash.feedback.adapter.FeedImgAddAdapter;
import com.gtdev5.call_clash.feedback.adapter.FeedTypeAdapter;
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

public class FeedbackAddActivity extends BaseActivity {

    /**
     * Grid slot last tapped for preview. onActivityResult replaces that slot for request code 115.
     */
    private int picPosition;

    // 用户反馈的信息
    EditText mTitleEdit;
    EditText mContentEdit;

    // 用户反馈的类型选择
    RecyclerView mBugRecyclerView;
    /**
     * Drives the four-column type grid. Its item clicks rewrite the checked flags in feedTypes.
     */
    private FeedTypeAdapter feedTypeAdapter;
    /**
     * Type options. The click handler keeps one entry checked, and getSelectedFeedType reads that
     * entry for the request.
     */
    private List<FeedType> feedTypes = new ArrayList<>();

    // 选择图片
    RecyclerView mPicRecyclerView;
    private FeedImgAddAdapter feedImgAdapter;

    // 进度条
    ProgressBar mProgressBar;

    // 提交成功
    LinearLayout mSuccessLayout;
    NestedScrollView nestedScrollView;

    /**
     * Reused list of upload jobs, cleared at each submit so earlier pictures are not sent again.
     */
    private List<PicInfo> picInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.feed_add;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Uses feedTypeAdapter, which is created in initData, so initData must already have run or
        // setNewData hits a null adapter. The first type starts checked so a type is chosen even
        // if the user never taps one.
        feedTypes.add(new FeedType("程序BUG", true));
        feedTypes.add(new FeedType("内容建议", false));
        feedTypes.add(new FeedType("网络问题", false));
        feedTypes.add(new FeedType("功能建议", false));
        feedTypes.add(new FeedType("其他", false));
        feedTypeAdapter.setNewData(feedTypes);
        feedTypeAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Types are shown four to a row and pictures three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FeedbackAddActivity.this, 4);
        mBugRecyclerView.setLayoutManager(gridLayoutManager);
        feedTypeAdapter = new FeedTypeAdapter(null);
        mBugRecyclerView.setAdapter(feedTypeAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(FeedbackAddActivity.this,3);
        mPicRecyclerView.setLayoutManager(gridLayoutManager2);
        // A preview tap remembers the slot and opens the picker under 115, and an add tap passes
        // its position on under 114. Both pass 1113 for the permission path.
        feedImgAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void onPreview(int position) {
                // 预览，允许选1张替换
                picPosition = position;
                GTMatisseUtil.openMatisse(FeedbackAddActivity.this, 1, 1113, 115);
            }

            @Override
            public void onAdd(int position) {
                // 选择图片
                GTMatisseUtil.openMatisse(FeedbackAddActivity.this, position, 1113, 114);
            }

        });
        mPicRecyclerView.setAdapter(feedImgAdapter);

        // 反馈类型事件监听
        feedTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Checks only the tapped type and clears the rest. Tapping the type that is already
            // checked leaves it checked.
            for (int i = 0; i < feedTypes.size(); i++) {
                if (i == position) {
                    feedTypes.get(i).setChecked(true);
                } else {
                    feedTypes.get(i).setChecked(false);
                }
            }
            feedTypeAdapter.notifyDataSetChanged();
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                final String title = mTitleEdit.getText().toString();
                final String inputContent = mContentEdit.getText().toString();
                // The title is only required while its field is shown, so a hidden title field
                // lets an empty title through.
                if (mTitleEdit.isShown() && Utils.isEmpty(title)) {
                    ToastUtils.showShortToast("反馈标题不能为空哦");
                    return;
                }
                if (Utils.isEmpty(inputContent)) {
                    ToastUtils.showShortToast("反馈内容不能为空哦");
                    return;
                }
                // The progress bar stays visible until the upload or request callbacks hide it, or
                // until a missing OSS config does.
                mProgressBar.setVisibility(View.VISIBLE);
                List<String> paths = feedImgAdapter.getPaths();
                // With no pictures the feedback is sent at once with an empty image string.
                // Otherwise every picture is uploaded before submitFeedback runs.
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
                        AliOssBatchPicUtils.getInstance(FeedbackAddActivity.this).uploadPics(aliOssBean.getBucketName(), picInfos, new AliOssBatchPicUtils.UoloadCompletedListener() {
                            @Override
                            public void onCompleted(List<PicInfo> uploadedPics, List<PicInfo> failedPics) {
                                // If at least one picture uploaded, the feedback is sent with just
                                // those URLs, each followed by a comma, so two uploads give
                                // "url1,url2,".
                                if (uploadedPics != null && uploadedPics.size() > 0) {
                                    StringBuilder picUrls = new StringBuilder("");
                                    for (PicInfo picInfo : uploadedPics) {
                                        String url = CommonUtils.buildOssUrl(aliOssBean.getBucketName(), picInfo.getName());
                                        picUrls.append(url).append(",");
                                    }

                                    submitFeedback(title, inputContent, picUrls.toString());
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
                    submitFeedback(title, inputContent, "");
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:break;
        }
    }

    /**
     * Returns the first checked type. If none is checked it falls back to the first entry, and
     * get(0) throws if feedTypes is empty.
     */
    private FeedType getSelectedFeedType() {
        for (FeedType feedType : feedTypes) {
            if (feedType.isChecked()) {
                return feedType;
            }
        }
        return feedTypes.get(0);
    }

    /**
     * 114 appends every returned picture, and 115 replaces the one at picPosition with the first
     * returned picture. A cancelled pick or a null intent does nothing.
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
                        feedImgAdapter.replacePath(path1, picPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back from the header or from the system always finishes with RESULT_OK, whether or not
     * feedback was sent, so the result code alone does not show a submission.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A grant only toasts, so the picker must be opened again by another tap. A plain denial
     * requests again under 1113 and lands back here, and a permanent denial opens the app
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
                                PermissionUtils.openAppSettings(FeedbackAddActivity.this);
                            }

                            @Override
                            public void onDenied(String... permissions) {
                                ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                                PermissionUtils.requestPermissions(FeedbackAddActivity.this,
                                        GTMatisseUtil.permissions,
                                        1113);
                            }
                        });
                break;
        }
    }

    /**
     * Posts the feedback along with the type from getSelectedFeedType. On success the form is
     * hidden and the success panel shown, and the activity stays open until back is pressed.
     * Failures hide the progress bar and keep the form.
     */
    private void submitFeedback(String title, String inputContent, String imgs) {
        HttpHelper.addFeedback(title, inputContent, getSelectedFeedType().getType(), imgs, new BaseCallback<ResultBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Request request, final Exception e) {
                new Handler(getMainLooper()).post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("反馈失败" + e.toString());
                });
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);
                if (resultBean.isIssucc()) {
                    nestedScrollView.setVisibility(View.GONE);
                    mSuccessLayout.setVisibility(View.VISIBLE);
                } else {
                    new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("反馈失败" + resultBean.getMsg()));
                }
            }

            @Override
            public void onResponseError(Response response, int code, final Exception e) {
                mProgressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("反馈失败" + code));
            }
        });
    }
}
