/*
 * Lists flash effects and highlights the row at selectedPosition. Rows after the first three get a
 * number appended to their title, and the delete button shows only for custom effects. The delete
 * button is tagged with the record id as a Long. The whole item is tagged with a Bundle of that id
 * and the displayed title. Both are registered as child click targets.
 */
package com.gtdev5.call_clash.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.bean.ScintillationEffectBean;
import com.gtdev5.call_flash4.R;

import java.util.List;

public class ScintillationEffectAdapter extends BaseQuickAdapter<ScintillationEffectBean, BaseViewHolder> {
    private List<ScintillationEffectBean> effects;
    /**
     * Every bind overwrites it, so it holds the title of the last row bound, not the selected one.
     */
    public String currentTitle;
    /**
     * Public and starting at 0; callers change it and must notify the adapter for the highlight to
     * move.
     */
    public int selectedPosition=0;
    public ScintillationEffectAdapter(int layoutResId, @Nullable List<ScintillationEffectBean> data) {
        super(layoutResId, data);
        effects=data;
    }



    @Override
    protected void convert(BaseViewHolder helper, ScintillationEffectBean item) {
        if (item.isCustom()){
            helper.setVisible(R.id.txt_delete,true);
        }else {
            helper.setVisible(R.id.txt_delete,false);
        }
        helper.addOnClickListener(R.id.txt_delete);
        helper.addOnClickListener(R.id.item_parent);

        int pos=helper.getLayoutPosition();
        // Positions 0 to 2 show the plain title; position 3 appends 1, position 4 appends 2, and
        // so on.
        if (pos>2){
            pos=pos-2;
            helper.setText(R.id.title, item.getTitle()+pos);
            currentTitle=item.getTitle()+pos;
        }else {
            helper.setText(R.id.title, item.getTitle());
            currentTitle=item.getTitle();
        }

        // The id comes from the kept list at the layout position, boxed as Long.
        helper.setTag(R.id.txt_delete, Long.valueOf(effects.get(helper.getLayoutPosition()).getId()));

        Bundle bundle=new Bundle();
        bundle.putLong("sqlId",effects.get(helper.getLayoutPosition()).getId());
        bundle.putString("effectName",currentTitle);
        helper.setTag(R.id.item_parent, bundle);

        if (selectedPosition==helper.getLayoutPosition()){
            helper.setBackgroundRes(R.id.item_parent, R.drawable.shap_corner_border_7dp);
        }else {
            helper.setBackgroundRes(R.id.item_parent,R.drawable.shap_all_corner_7dp);
        }
    }
}
