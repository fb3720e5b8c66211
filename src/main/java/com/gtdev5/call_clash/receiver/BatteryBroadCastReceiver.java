/*
 * On each battery-changed broadcast, records whether the charge level is below the stored
 * Power_percent threshold as the battery_protect flag, which the flash receivers check before
 * flashing.
 */
package com.gtdev5.call_clash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.gtdev5.call_clash.utils.SpUtils;

public class BatteryBroadCastReceiver extends BroadcastReceiver {

    public int batteryLevel;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            //得到剩余电量

            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.e("TAG","目前电量"+batteryLevel);

            int powerPercent = SpUtils.getDefaultInstance().getIntWithDefault("Power_percent",10);

            // The test is strictly below. With the default threshold of 10, level 9 sets the flag
            // and level 10 clears it; a missing level extra reads as 0 and sets it.
            if(batteryLevel < powerPercent){
                SpUtils.getDefaultInstance().putBoolean("battery_protect", true);
            }else {
                SpUtils.getDefaultInstance().putBoolean("battery_protect", false);
            }

        }
    }
}
