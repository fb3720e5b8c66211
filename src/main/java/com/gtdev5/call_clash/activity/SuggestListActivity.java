/*
 * Lists the same feedback records as the "my feedback" screen, with pull-to-refresh and load-more
 * paging, and opens the detail screen with a flag that selects a different reply layout. Paging
 * state is the page field; loading is delegated to FeedbackListActivity.loadPage, which fills the
 * shared adapter and calls loaded to stop the spinners.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gtdev5.call_clash.adapter.SuggestListAdapter;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.feedback.activity.FeedDetailActivity;
import com.gtdev5.call_clash.feedback.activity.FeedbackListActivity;
import com.gtdev5.call_flash4.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

/**
 * 建议列表：与我的反馈同一批记录；点击进入详情
 */
public class SuggestListActivity extends BaseActivity {

    TextView tvTitle;
    ConstraintLayout cl;
    RecyclerView rc;
    PullToRefreshLayout prSuList;
    ProgressBar progressBar;
    ImageView ivDis;

    private SuggestListAdapter adapter;
    /**
     * Page number to ask for next; reset to 1 on refresh and on every resume, raised by one on
     * load-more.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.su_activity_suggest_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        ivDis.setOnClickListener(v -> finish());
        prSuList.setRefreshListener(new BaseRefreshListener() {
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
        rc.setLayoutManager(new LinearLayoutManager(this));
        // Created in initData, which BaseActivity runs before initListener and before onResume, so
        // loadData always finds a non-null adapter.
        adapter = new SuggestListAdapter(null);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(this, FeedDetailActivity.class);
            // The record id travels as extra "data"; "su" set to true makes FeedDetailActivity
            // show replies with ReplyBeanAdapter instead of FeedReplyAdapter.
            intent.putExtra("data", adapter.getData().get(position).getId());
            intent.putExtra("su", true);
            startActivity(intent);
        });
        rc.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made in the detail screen; page 1 makes loadPage
        // clear the list first.
        page = 1;
        loadData();
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        FeedbackListActivity.loadPage(page, adapter, this::loaded);
    }

    /**
     * Ends both refresh and load-more because either gesture may have started the request.
     */
    private void loaded() {
        progressBar.setVisibility(View.GONE);
        prSuList.finishRefresh();
        prSuList.finishLoadMore();
    }
}
