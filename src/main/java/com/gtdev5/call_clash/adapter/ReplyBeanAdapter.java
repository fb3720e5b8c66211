/*
 * Shows a feedback conversation. Item type 1 uses the right-side layout and the name "我" (me);
 * type 2 uses the left-side layout and the staff name. When a reply has images, a nested
 * three-column grid of ImageSeeAdapter shows them. Tapping one opens ImagesVIewActivity with the
 * tapped position and the image list as JSON.
 */
package com.gtdev5.call_clash.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.call_clash.activity.ImagesVIewActivity;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;

import java.util.List;

public class ReplyBeanAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {

    public ReplyBeanAdapter(List<ReplyBean> data) {
        super(data);
        addItemType(2, R.layout.su_item_reply_left_layout);
        addItemType(1, R.layout.su_item_reply_right_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.tv_name,"我");
                break;
            case 2:
                helper.setText(R.id.tv_name,item.getStaff());
                break;
        }
        helper.setText(R.id.tv_context,item.getDescribe());

        // A null or empty image list hides the grid, so a recycled row never shows a previous
        // reply's images.
        if (item.getImg()!=null&&item.getImg().size()>0){
            // In this library setGone(id, true) makes the view VISIBLE; false makes it GONE.
            helper.setGone(R.id.rc_img,true);
            // A new layout manager and adapter are made on every bind of a reply with images.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
            RecyclerView rc= helper.getView(R.id.rc_img);
            rc.setLayoutManager(gridLayoutManager);
           BaseQuickAdapter<ImageBean, BaseViewHolder> adapter= new ImageSeeAdapter(item.getImg());
            rc.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(mContext,ImagesVIewActivity.class);
                    intent.putExtra("pos",position);
                    // The whole image list is serialized with Gson under "datas", alongside "pos".
                    intent.putExtra("datas", new Gson().toJson(adapter.getData()));
                    mContext.startActivity( intent);
                }
            });
        }else {
            helper.setGone(R.id.rc_img,false);
        }
    }
}
