/*
 * Binds flash phases as rows and shows edit and delete only for editable items. Both buttons are
 * registered as child click targets. The click handler's data travels in view tags: delete carries
 * the record id as a Long, and edit carries a Bundle with open time, stop time, flash count and
 * id.
 */
package com.gtdev5.call_clash.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.bean.FlashDetailBean;
import com.gtdev5.call_flash4.R;

import java.util.List;

/**
 * Shows one flash phase per row, with open time in ms, a flash count and stop time in s (stored in
 * ms); edit and delete are visible only for editable items.
 */
public class FlashDetailAdapter extends BaseQuickAdapter<FlashDetailBean, BaseViewHolder> {
    private List<FlashDetailBean> flashDetails;
    public FlashDetailAdapter(int layoutResId, @Nullable List<FlashDetailBean> data) {
        super(layoutResId, data);
        flashDetails=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashDetailBean item) {
        if (item.isCanEdit()){
            helper.setVisible(R.id.txt_delete,true);
            helper.setVisible(R.id.txt_edit,true);
        }else {
            helper.setVisible(R.id.txt_delete,false);
            helper.setVisible(R.id.txt_edit,false);
        }

        helper.setText(R.id.txt_phase, item.getPhase()+helper.getLayoutPosition());
        helper.setText(R.id.txt_opentime,item.getFlashOpenTime()+"ms");
        helper.setText(R.id.txt_flash_count,item.getFlashCount()+"次");
        helper.setText(R.id.txt_stoptime,item.getFlashStopTime() / 1000+"s");
        helper.addOnClickListener(R.id.txt_delete);helper.addOnClickListener(R.id.txt_edit);

        // The id is read from the kept list at the layout position rather than from item, and
        // boxed as Long for the tag.
        helper.setTag(R.id.txt_delete, Long.valueOf(flashDetails.get(helper.getLayoutPosition()).getId()));
        Bundle bundle=new Bundle();
        bundle.putInt("openTime",item.getFlashOpenTime());
        // The stop time goes into the Bundle undivided, in ms, as a float. Only the label above
        // divides it by 1000.
        bundle.putFloat("stopTime",item.getFlashStopTime());
        bundle.putInt("flashCount",item.getFlashCount());
        bundle.putLong("sqlId",flashDetails.get(helper.getLayoutPosition()).getId());
        helper.setTag(R.id.txt_edit, bundle);
    }
}
