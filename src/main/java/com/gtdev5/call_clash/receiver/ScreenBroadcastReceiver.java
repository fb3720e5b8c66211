/*
 * On a screen-on broadcast, reads light_screen_trun_off and stores back the value it read.
 * Screen-off and other actions do nothing.
 */
package com.gtdev5.call_clash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gtdev5.call_clash.utils.SpUtils;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isSet = SpUtils.getDefaultInstance().getBoolean("light_screen_trun_off");

        Log.e("TAG","isSet" + isSet);
        // The action string is matched against the two screen actions; anything else falls to
        // default.
        switch (intent.getAction()){
            case Intent.ACTION_SCREEN_OFF: // 屏幕关闭
                break;

            case Intent.ACTION_SCREEN_ON: // 屏幕点亮
                Log.e("TAG","Screen_on");
             if (isSet){
                 Log.e("TAG","Screen_on2");
                 SpUtils.getDefaultInstance().putBoolean("light_screen_trun_off",true);
             }else {
                 SpUtils.getDefaultInstance().putBoolean("light_screen_trun_off",false);
             }

                break;

            default:
                break;
        }
    }
}
