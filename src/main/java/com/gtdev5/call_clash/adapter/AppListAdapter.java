/*
 * Binds each lock record to a row that shows the app's name, its installed icon and a switch. The
 * switch is on when the record's lock flag is 0. When the user toggles it, the new state goes to
 * the listener from setSwitchListener, along with the record's current value, its id and the row
 * position. That listener must be set before any toggle, because the lambda calls it without a
 * null check. The constructor keeps the data list so the callback can read the record at the
 * holder's layout position at toggle time.
 */
package com.gtdev5.call_clash.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.call_clash.bean.CommLockInfo;
import com.gtdev5.call_flash4.R;

import java.util.List;

public class AppListAdapter extends BaseQuickAdapter<CommLockInfo, BaseViewHolder> {

    private Context context;
    private PackageManager packageManager;
    private SwitchCheckedChangedListener switchListener;
    public void setSwitchListener(SwitchCheckedChangedListener switchListener) {
        this.switchListener=switchListener;
    }

    public interface SwitchCheckedChangedListener{
        void onCheckedChanged(boolean isChecked, int IsLocked, long LockId, int posi);
    }

    private List<CommLockInfo> lockInfos;
    public AppListAdapter(Context context, int layoutResId, @Nullable List<CommLockInfo> data) {
        super(layoutResId, data);
        this.context=context;
        packageManager=this.context.getPackageManager();
        lockInfos=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommLockInfo item) {

        helper.setText(R.id.txt_icon_name,item.getAppName());
        try {
            // An app that is no longer installed throws NameNotFoundException; the row then shows
            // the default icon instead of whatever icon the recycled view last showed.
            helper.setImageDrawable(R.id.img_iconRes,packageManager.getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            helper.setImageDrawable(R.id.img_iconRes,packageManager.getDefaultActivityIcon());
        }
        // A lock flag of 0 means checked; any other value leaves the switch unchecked.
        if (item.getIsLocked()==0){
            helper.setChecked(R.id.swicth_trun_on,true);
        }else {
            helper.setChecked(R.id.swicth_trun_on,false);
        }
        // The record is looked up by layout position when the switch changes, not captured from
        // item at bind time, so the values match the row as it stands then. The second argument is
        // getCurrent(), not the lock flag.
        helper.setOnCheckedChangeListener(R.id.swicth_trun_on, (buttonView, isChecked) -> switchListener.onCheckedChanged(isChecked,lockInfos.get(helper.getLayoutPosition()).getCurrent(),lockInfos.get(helper.getLayoutPosition()).getId(),helper.getLayoutPosition()));

    }
}
