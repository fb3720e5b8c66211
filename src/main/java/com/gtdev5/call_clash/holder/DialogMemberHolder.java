/*
 * Holds the views of one membership-option row so that a RecyclerView adapter can fill in its
 * time, price and recommendation icon. The views are looked up once, when the holder is built
 * around the inflated row, and then reused for every bind.
 */
package com.gtdev5.call_clash.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gtdev5.call_flash4.R;

public class DialogMemberHolder extends RecyclerView.ViewHolder{

    public LinearLayout timeLayout;
    public TextView timeText,priceText;
    public ImageView recommendIcon;
    public DialogMemberHolder(View itemView) {
        super(itemView);

        timeLayout = itemView.findViewById(R.id.newmember_item_linear);
        timeText = itemView.findViewById(R.id.newmember_item_time);
        priceText = itemView.findViewById(R.id.newmember_item_price);
        priceText = itemView.findViewById(R.id.newmember_item_price);
        recommendIcon = itemView.findViewById(R.id.tuijian_iv);
    }
}
