/*
 * Lists feedback categories, drawing each with a selected or unselected background according to
 * its checked flag.
 */
package com.gtdev5.call_clash.feedback.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.feedback.FeedType;
import com.gtdev5.call_flash4.R;

import java.util.List;

public class FeedTypeAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder>{

  public FeedTypeAdapter(@Nullable List<FeedType> data) {
    super(R.layout.feed_type_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, FeedType item) {
    helper.setText(R.id.tv_feed_type,item.getType());
    // The flag lives on the item, so selecting a type means updating the items and then notifying
    // the adapter.
    if(item.isChecked()){
      helper.setBackgroundRes(R.id.tv_feed_type,R.mipmap.feed_xz);
    }else {
      helper.setBackgroundRes(R.id.tv_feed_type,R.mipmap.feed_wx);
    }
  }
}
