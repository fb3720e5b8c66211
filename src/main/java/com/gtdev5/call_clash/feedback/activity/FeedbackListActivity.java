/*
 * Shows the user's feedback records page by page, with pull-to-refresh, load-more and an empty
 * view. The static loadPage does the fetching for this screen and the suggestion list, writing
 * into whichever adapter it is given and then running the given callback. The page field is the
 * only paging state; every resume starts again from page 1.
 */
package com.gtdev5.call_clash.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.adapter.FeedbackListAdapter;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的反馈：分页列表，下拉刷新，上拉加载；点击进入详情
 */
public class FeedbackListActivity extends BaseActivity {

    PullToRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout mEmptyLayout;
    ProgressBar mProgressBar;

    private FeedbackListAdapter adapter;
    /**
     * Page to request next; refresh and resume set it to 1 and load-more raises it by one.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.feed_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackListAdapter(null);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(this, FeedDetailActivity.class);
            // Only the record id is passed; the detail screen fetches the rest itself.
            intent.putExtra("data", adapter.getData().get(position).getId());
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 新增、回复、结束后回到这里都重新加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadData();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, FeedbackAddActivity.class));
                break;
            default:
                break;
        }
    }

    private void loadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        loadPage(page, adapter, this::loaded);
    }

    /**
     * 加载一页工单（sup.get_service）到列表，第一页替换原有数据；我的反馈与建议列表共用
     */
    public static void loadPage(int page, BaseQuickAdapter<ServiceItemBean, BaseViewHolder> adapter, Runnable loaded) {
        // Page 1 replaces the list and later pages append: if page 1 returns 10 items and page 2
        // returns 5, the adapter holds 15 after one load-more.
        HttpUtils.getInstance().getService(0, page, new BaseCallback<ServiceListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response response, ServiceListBean bean) {
                // A failed or empty response leaves the current list as it is.
                if (bean != null && bean.issucc && bean.data != null) {
                    if (page == 1) {
                        adapter.getData().clear();
                    }
                    adapter.getData().addAll(bean.data);
                    adapter.notifyDataSetChanged();
                }
                // Called on success, failure and error alike so the caller can always stop its
                // spinners.
                loaded.run();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                loaded.run();
            }

            @Override
            public void onResponseError(Response response, int errorCode, Exception e) {
                loaded.run();
            }
        });
    }

    private void loaded() {
        mProgressBar.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Checked after every load, so the empty view also appears when the first load fails and
        // no data was there before.
        mEmptyLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * sup.get_service 的返回
     */
    public static class ServiceListBean {
        public boolean issucc;
        public List<ServiceItemBean> data;
    }
}
