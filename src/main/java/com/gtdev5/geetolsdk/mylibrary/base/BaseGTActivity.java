/*
 * Pins the app to the default font scale: whenever the resources report a fontScale other than 1,
 * getResources replaces their configuration with setToDefaults values. onConfigurationChanged runs
 * the same reset before passing the change on.
 */
package com.gtdev5.geetolsdk.mylibrary.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

public class BaseGTActivity  extends AppCompatActivity {
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();

        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
}
