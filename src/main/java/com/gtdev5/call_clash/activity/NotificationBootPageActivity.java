/*
 * Shows a notification guide page that closes when the user taps either the background container
 * or the confirm button. Both handlers just call finish(), so nothing is passed back to the
 * caller.
 */
package com.gtdev5.call_clash.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gtdev5.call_flash4.R;

public class NotificationBootPageActivity extends Activity {

    private RelativeLayout rvParent;
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_boot_page);

        // Views are looked up after setContentView, because findViewById needs the layout to be in
        // place.
        rvParent = findViewById(R.id.rv_parent);
        btnSure = findViewById(R.id.btn_sure);

        // 点击空白处终结当前界面
        rvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击确认结束当前界面
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
