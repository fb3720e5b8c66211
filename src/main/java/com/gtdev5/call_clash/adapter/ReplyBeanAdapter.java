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

/**
 * Conversation rows: type 2 uses the left layout for staff replies and type 1 the right layout for
 * the user's own replies.
 */
public class ReplyBeanAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {

    public ReplyBeanAdapter(List<ReplyBean> data) {
        super(data);
        e(2, R.layout.su_item_reply_left_layout);
        e(1, R.layout.su_item_reply_right_layout);

    }

    @Override
    protected void a(BaseViewHolder helper, ReplyBean item) {
        switch (item.getItemType()){
            case 1:
                // The user's own messages are labelled "我" instead of a name.
                helper.a(R.id.tv_name,"我");
                break;
            case 2:
                helper.a(R.id.tv_name,item.getStaff());
                break;
        }
        helper.a(R.id.tv_context,item.getDescribe());

        // The nested grid is shown only when there are images; a null or empty list hides it.
        if (item.getImg()!=null&&item.getImg().size()>0){
            helper.c(R.id.rc_img,true);
            // Shows three images per row, with a new adapter on each bind.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(z,3);
            RecyclerView rc= (RecyclerView) helper.d(R.id.rc_img);
            rc.setLayoutManager(gridLayoutManager);
           BaseQuickAdapter<ImageBean, BaseViewHolder> adapter= new ImageSeeAdapter(item.getImg());
            rc.setAdapter(adapter);
            adapter.a(new OnItemClickListener() {
                @Override
                public void a(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(z,ImagesVIewActivity.class);
                    intent.putExtra("pos",position);
                    // Passes the tapped index and the full image list as JSON to the viewer
                    // activity.
                    intent.putExtra("datas", new Gson().a(adapter.e()));
                    z.startActivity( intent);
                }
            });
        }else {
            helper.c(R.id.rc_img,false);
        }
    }
}
