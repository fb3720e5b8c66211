/*
 * A single-choice list of type strings, where the selected row shows the checked icon. setSelected
 * rebinds only the old and new rows. getSelectedType returns the selected string, or "其他" (other)
 * when the data is null or too short.
 */
package com.gtdev5.call_clash.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_flash4.R;

import java.util.List;

public class TypeChoseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = 0;

    public TypeChoseAdapter(@Nullable List<String> data) {
        super(R.layout.su_item_typelayout, data);
    }

    public void setSelected(int position){
        int prev = selectedPosition;
        selectedPosition = position;
        // The previous row is rebound so its check icon clears, then the new row so it shows the
        // check.
        notifyItemChanged(prev);
        notifyItemChanged(position);
    }

    public String getSelectedType(){
        // For example, with an empty or null list, or selectedPosition 3 in a three-item list, the
        // result is "其他".
        return mData!=null && mData.size()>selectedPosition ? mData.get(selectedPosition) : "其他";
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type,item);
        // The adapter position is compared with the stored index to pick the checked or unchecked
        // icon.
        if (helper.getAdapterPosition()==selectedPosition){
            helper.setImageResource(R.id.iv_icon,R.mipmap.su_xuanzhong);
        }else {
            helper.setImageResource(R.id.iv_icon,R.mipmap.su_weixuanzhong);
        }
    }
}
