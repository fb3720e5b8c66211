/*
 * Binds one feedback ticket row: time, a status label, type, title and description.
 */
package com.gtdev5.call_clash.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;

import java.util.List;

public class SuggestListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {

    public SuggestListAdapter( @Nullable List<ServiceItemBean> data) {
        super(R.layout.su_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        helper.setText(R.id.tv_time,item.getAddtime());
        String state="待回复";
        // Status 0 or 1 shows 待回复 (awaiting reply), 2 shows 已回复 (replied) and 99 shows 已解决
        // (resolved). Any other value keeps the default 待回复.
        switch (item.getStatus()){
            case 0:
            case 1:
                state="待回复";
                break;
            case 2:
                state="已回复";
                break;
            case 99:
                state="已解决";
                break;
        }
        helper.setText(R.id.tv_state,state);
        helper.setText(R.id.tv_type,"类型："+item.getType());
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getDescribe());
    }
}
