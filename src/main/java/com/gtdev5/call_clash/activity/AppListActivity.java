/*
 * Lists the app entries stored with LitePal and lets the user switch each one on or off for
 * notification flashing. Each switch change is written back to the database at once, with no
 * separate save step.
 */
package com.gtdev5.call_clash.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gtdev5.call_clash.adapter.AppListAdapter;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.bean.CommLockInfo;
import com.gtdev5.call_flash4.R;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 通知闪光的应用选择：打开的应用 isSetUnLock 为 0，NotificationService 为它闪光
 */
public class AppListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every stored row is loaded in storage order; an empty table gives an empty list.
        List<CommLockInfo> lockInfos = DataSupport.findAll(CommLockInfo.class);
        AppListAdapter adapter = new AppListAdapter(this, R.layout.item_app_list, lockInfos);
        // posi indexes the same list handed to the adapter, so the row edited is the one shown at
        // that position.
        adapter.setSwitchListener((isChecked, isLocked, lockId, posi) -> {
            CommLockInfo lockInfo = lockInfos.get(posi);
            // Switched on writes 0 to both fields and switched off writes 1, so the two fields
            // always match after a toggle; save() updates the existing row.
            lockInfo.setIsLocked(isChecked ? 0 : 1);
            lockInfo.setIsSetUnLock(isChecked ? 0 : 1);
            lockInfo.save();
        });
        RecyclerView recyclerView = findViewById(R.id.rv_app_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
