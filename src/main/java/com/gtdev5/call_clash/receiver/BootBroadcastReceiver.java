/*
 * Starts CallFlashService when the system reports that the device has finished booting.
 */
package com.gtdev5.call_clash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gtdev5.call_clash.service.CallFlashService;

/**
 * 开机后启动 CallFlashService
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, CallFlashService.class));
        }
    }
}
