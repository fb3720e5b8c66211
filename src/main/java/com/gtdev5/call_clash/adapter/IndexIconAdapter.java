/*
 * Binds an icon's name and image and colours its background by row position. Rows 0 to 5 each get
 * a fixed colour; rows from 6 on are given none here.
 */
package com.gtdev5.call_clash.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.bean.IndexIconBean;
import com.gtdev5.call_flash4.R;

public class IndexIconAdapter extends BaseQuickAdapter<IndexIconBean, BaseViewHolder> {

    /**
     * Passes null data to the base adapter; being protected, it can only be called from this
     * package or a subclass.
     */
    protected IndexIconAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexIconBean item) {
        helper.setText(R.id.txt_icon_name,item.getIconName());
        helper.setImageResource(R.id.img_res,item.getIconResId());
        // The colour follows the row position, not the item, so reordering items keeps colours in
        // place.
        switch (helper.getLayoutPosition()){
            case 0:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#17b59d"));///17b59d
                break;
            case 1:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#3fb838"));//3fb838
                break;
            case 2:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#f4c28f"));//f4c28f
                break;
            case 3:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#4eccd7"));//#4eccd7
                break;
            case 4:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#3cb2ef"));
                break;
            case 5:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#f3c059"));
                break;
        }

    }
}
