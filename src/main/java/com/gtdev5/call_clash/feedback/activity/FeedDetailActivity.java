/*
 * Shows one feedback record by id and lets the user reply or close it. The id comes from the
 * "data" extra, and loadData fetches the record from the server on every resume, so it is fresh on
 * first display and after returning from the reply screen. Closing calls endService and reloads on
 * success. The progress bar is shown before each request and hidden in every callback path of that
 * request.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gtdev5.call_clash.adapter.ReplyBeanAdapter;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.adapter.FeedImgShowAdapter;
import com.gtdev5.call_clash.feedback.adapter.FeedReplyAdapter;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 反馈详情：类型、状态、内容、图片、时间、回复；可回复、可结束
 */
public class FeedDetailActivity extends BaseActivity {

    NestedScrollView mScrollView;
    TextView mTypeText;
    ImageView mStateImg;
    TextView mContentText;
    RecyclerView mPicRecyclerView;
    TextView mTimeText;
    RecyclerView mReplyRecyclerView;
    ProgressBar mProgressBar;

    /**
     * 反馈 id，来自 extra "data"
     */
    private int serid;

    @Override
    protected int getLayoutId() {
        return R.layout.feed_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        serid = getIntent().getIntExtra("data", -1);
        // Pictures appear in a three-column grid and replies in a plain vertical list.
        mPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mReplyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 回复后回到这里重新加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes the same id on; onResume reloads this screen when the reply screen closes.
            case R.id.tv_submit:
                Intent intent = new Intent(this, FeedReplyActivity.class);
                intent.putExtra("data", serid);
                startActivity(intent);
                break;
            case R.id.tv_close:
                mProgressBar.setVisibility(View.VISIBLE);
                HttpUtils.getInstance().endService(serid, new BaseCallback<ResultBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // On success the bar stays visible because loadData shows it again and
                        // hides it when the reload ends.
                        if (resultBean != null && resultBean.isIssucc()) {
                            loadData();
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtils.showShortToast(resultBean == null ? "结束失败" : resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponseError(Response response, int errorCode, Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void loadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        HttpUtils.getInstance().getServiceDetails(serid, new BaseCallback<DetailBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response response, DetailBean bean) {
                mProgressBar.setVisibility(View.GONE);
                // A null body, a failed flag or missing data leaves the previous contents
                // unchanged.
                if (bean == null || !bean.issucc || bean.data == null) {
                    return;
                }
                Detail item = bean.data;
                mTypeText.setText(item.getType());
                // Status 2 and 99 each have their own icon; any other value, including 0 or an
                // unknown code, uses the third.
                switch (item.getStatus()) {
                    case 2:
                        mStateImg.setImageResource(R.mipmap.ic_yhf);
                        break;
                    case 99:
                        mStateImg.setImageResource(R.mipmap.ic_yjj);
                        break;
                    default:
                        mStateImg.setImageResource(R.mipmap.ic_dhf);
                        break;
                }
                // With a title the text is title, a line break, then the description, for example
                // "Crash" and "On start" give two lines; otherwise only the description.
                mContentText.setText(Utils.isNotEmpty(item.getTitle()) ? item.getTitle() + "\n" + item.getDescribe() : item.getDescribe());
                mTimeText.setText(item.getAddtime());
                FeedImgShowAdapter imgAdapter = new FeedImgShowAdapter(item.img);
                imgAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
                    Intent intent = new Intent(FeedDetailActivity.this, FeedImgShowActivity.class);
                    intent.putExtra("pos", position);
                    // The image viewer gets the tapped index and the whole image list as JSON, so
                    // it can page through all of them.
                    intent.putExtra("datas", new Gson().toJson(quickAdapter.getData()));
                    startActivity(intent);
                });
                mPicRecyclerView.setAdapter(imgAdapter);
                // The "su" extra, set only by the suggestion list, picks ReplyBeanAdapter;
                // otherwise FeedReplyAdapter is used.
                mReplyRecyclerView.setAdapter(getIntent().getBooleanExtra("su", false) ? new ReplyBeanAdapter(item.replies) : new FeedReplyAdapter(item.replies));
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponseError(Response response, int errorCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * sup.get_service_details_oss 的返回
     */
    static class DetailBean {
        boolean issucc;
        Detail data;
    }

    /**
     * The base record plus its image list and replies, which the detail request returns and the
     * list request does not.
     */
    static class Detail extends ServiceItemBean {
        List<ImageBean> img;
        List<ReplyBean> replies;
    }
}
