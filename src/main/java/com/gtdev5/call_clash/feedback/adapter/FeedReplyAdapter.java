/*
 * Renders one row per reply in a feedback thread: who wrote it, its text and time, and a
 * three-column grid of its images when it has any. Item type 2 is labelled as a support reply in
 * green, and every other type as the user's own in dark grey. Tapping a grid image opens
 * FeedImgShowActivity at that index with the whole image list passed as JSON.
 */
package com.gtdev5.call_clash.feedback.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.call_clash.feedback.activity.FeedImgShowActivity;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;

import java.util.List;

public class FeedReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder>{

  public FeedReplyAdapter(@Nullable List<ReplyBean> data) {
    super(R.layout.feed_reply_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ReplyBean item) {
    if(item.getItemType() == 2){
      helper.setText(R.id.tv_name,"客服回复");
      helper.setTextColor(R.id.tv_name, Color.parseColor("#8DFD59"));
    }else {
      helper.setText(R.id.tv_name,"我回复");
      helper.setTextColor(R.id.tv_name,Color.parseColor("#333333"));
    }
    helper.setText(R.id.tv_content,item.getDescribe());
    helper.setText(R.id.tv_time,item.getAddtime());
    // The image grid is set up and shown only when images exist; otherwise it is hidden, so a
    // recycled row does not show its previous item's grid.
    if(item.getImg() != null && item.getImg().size() > 0){
      helper.setGone(R.id.pic_recyclerView, true);
      // A new layout manager and FeedImgShowAdapter are made on each bind, so a recycled row
      // always shows the current item's images.
      GridLayoutManager manager = new GridLayoutManager(mContext, 3);
      RecyclerView recyclerView = helper.getView(R.id.pic_recyclerView);
      recyclerView.setLayoutManager(manager);
      FeedImgShowAdapter adapter = new FeedImgShowAdapter(item.getImg());
      recyclerView.setAdapter(adapter);
      adapter.setOnItemClickListener((quickAdapter, view, position) -> {
        Intent intent = new Intent(mContext, FeedImgShowActivity.class);
        intent.putExtra("pos",position);
        // Gson serializes the full list so the viewer can page through all of this reply's images,
        // not just the one tapped.
        intent.putExtra("datas",new Gson().toJson(quickAdapter.getData()));
        mContext.startActivity(intent);
      });
    }else {
      helper.setGone(R.id.pic_recyclerView, false);
    }

  }
}
