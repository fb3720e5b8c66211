/*
 * Renders one row per submitted feedback: its time, type, text and a status icon.
 */
package com.gtdev5.call_clash.feedback.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class FeedbackListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder>{

  public FeedbackListAdapter(@Nullable List<ServiceItemBean> data) {
    super(R.layout.feed_list_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ServiceItemBean item) {
    helper.setText(R.id.tv_time,item.getAddtime());
    helper.setText(R.id.tv_feed_type,item.getType());
    // A non-empty title is put on its own line above the description; otherwise only the
    // description shows.
    helper.setText(R.id.tv_content,Utils.isNotEmpty(item.getTitle())? item.getTitle()+"\n"+item.getDescribe():item.getDescribe());
    // Statuses 0 and 1 share one icon, 2 and 99 each have their own, and any other value sets no
    // icon.
    switch (item.getStatus()){
      case 1 :
      case 0 :
        helper.setImageResource(R.id.iv_state,R.mipmap.ic_dhf);
        break;
      case 2 :
        helper.setImageResource(R.id.iv_state,R.mipmap.ic_yhf);
        break;
      case 99 :
        helper.setImageResource(R.id.iv_state,R.mipmap.ic_yjj);
        break;
    }
  }
}
