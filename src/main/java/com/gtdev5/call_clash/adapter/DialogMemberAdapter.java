/*
 * Lists purchasable packages, sorted once by ComparatorGdslist when the adapter is built. The
 * first row gets a recommend badge and one row is highlighted as selected. Tapping a row's time
 * layout stores its position, rebinds every row and passes that position to the item click
 * listener. Binding the selected row records its gid, so getSelectedGid reflects the last time the
 * selected row was bound. Taps on the whole item view go through onClick, which reads the position
 * from the view's tag.
 */
package com.gtdev5.call_clash.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gtdev5.call_clash.comparator.ComparatorGdslist;
import com.gtdev5.call_clash.customview.MyOnItemClickListener;
import com.gtdev5.call_clash.holder.DialogMemberHolder;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<Gds> gdsList = new ArrayList<>();
    private Context context;
    private MyOnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first (recommended) package is selected before any tap.
     */
    private int selectedPosition;
    /**
     * Stays 0 until the selected row has been bound at least once.
     */
    private int selectedGid;

    public DialogMemberAdapter(Context context,  List<Gds> listGds) {
        this.context = context;
        // Collections.sort reorders the caller's list in place, so the caller sees the sorted
        // order too.
        Collections.sort(listGds, new ComparatorGdslist());
        this.gdsList = listGds;
        this.inflater = LayoutInflater.from(context);
        selectedPosition = 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedGid() {
        return selectedGid;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            //注意这里使用getTag方法获取数据
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View memberItem = inflater.inflate(R.layout.item_newmemer, parent, false);
        DialogMemberHolder vh;
        vh = new DialogMemberHolder(memberItem);
        // onBindViewHolder later replaces this holder tag with the Integer position; onClick
        // depends on that, because it casts the tag to int.
        memberItem.setTag(vh);
        if (memberItem != null) {
            memberItem.setOnClickListener(this);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // The result is always gdsList.size(); an empty list gives 0 rows.
        return gdsList.size() > 0 ? gdsList.size() : 0;
    }


    public void setItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DialogMemberHolder) {
            final Gds gds = gdsList.get(position);
            DialogMemberHolder dialogMemberHolder = (DialogMemberHolder) holder;
            dialogMemberHolder.timeText.setText(gds.getName());
            dialogMemberHolder.priceText.setText(gds.getPrice());

            //判断第一项增加推荐
            if (position == 0) {
                dialogMemberHolder.recommendIcon.setVisibility(View.VISIBLE);
            } else {
                dialogMemberHolder.recommendIcon.setVisibility(View.GONE);
            }
            //判断选中的状态
            if (position == selectedPosition) {
                //当前项被选中
                dialogMemberHolder.timeLayout.setBackgroundResource(R.drawable.shape_vipdialog_gds_bg_red);
                dialogMemberHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.member_click_text));
                dialogMemberHolder.priceText.setTextColor(ContextCompat.getColor(context, R.color.member_click_text));
                // The gid is only captured while this row is being bound, so it changes only after
                // a rebind such as the notifyDataSetChanged below.
                selectedGid = gds.getGid();
            } else {
                //未被选中
                dialogMemberHolder.timeLayout.setBackgroundResource(R.drawable.shape_vipdialog_gds_bg_gre);
                dialogMemberHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.member_item_text));
                dialogMemberHolder.priceText.setTextColor(ContextCompat.getColor(context, R.color.member_item_text));
            }
            // Tags the item view with its position, which onClick reads and passes to the
            // listener.
            dialogMemberHolder.itemView.setTag(position);
            dialogMemberHolder.timeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. The full rebind that follows
                    // clears the old highlight, paints the new one red and records its gid.
                    selectedPosition = position;
                    //通知刷新
                    notifyDataSetChanged();

                    // The listener receives the time layout view, not the item view, plus the new
                    // selected position.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, selectedPosition);
                    }
                }
            });
        }
    }
}
