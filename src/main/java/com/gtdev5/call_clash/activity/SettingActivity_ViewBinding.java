/*
 * Copies the sixteen views of SettingActivity's layout into its package-private fields, looking
 * each one up by id, and sets them back to null on unbind.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Each call searches source for the id and fails if the view is missing or of the wrong type,
     * so the layout must define every id listed here. Binding therefore has to happen on a view
     * that already holds the inflated settings layout.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
        target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
        target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
        target.swichRockMobile = Utils.findRequiredViewAsType(source, R.id.swich_rock_mobile, "field 'swichRockMobile'", SwitchButton.class);
        target.swichLightNoflash = Utils.findRequiredViewAsType(source, R.id.swich_light_noflash, "field 'swichLightNoflash'", SwitchButton.class);
        // The three SwitchButton fields must match the view type in the layout, or the lookup
        // fails.
        target.swichWencall = Utils.findRequiredViewAsType(source, R.id.swich_wencall, "field 'swichWencall'", SwitchButton.class);
        target.txtRuntime = Utils.findRequiredViewAsType(source, R.id.txt_runtime, "field 'txtRuntime'", TextView.class);
        target.rvRuntime = Utils.findRequiredViewAsType(source, R.id.rv_runtime, "field 'rvRuntime'", RelativeLayout.class);
        target.txtBatteryProtect = Utils.findRequiredViewAsType(source, R.id.txt_batteryProtect, "field 'txtBatteryProtect'", TextView.class);
        target.txtBatteryPercent = Utils.findRequiredViewAsType(source, R.id.txt_battery_percent, "field 'txtBatteryPercent'", TextView.class);
        target.rvBatteryProtect = Utils.findRequiredViewAsType(source, R.id.rv_batteryProtect, "field 'rvBatteryProtect'", RelativeLayout.class);
        target.rvAbout = Utils.findRequiredViewAsType(source, R.id.rv_about, "field 'rvAbout'", RelativeLayout.class);
        target.rvLogout = Utils.findRequiredViewAsType(source, R.id.rv_logout, "field 'rvLogout'", RelativeLayout.class);
        // The field name differs from its id: mRlShare is the view with id rv_share.
        target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'mRlShare'", RelativeLayout.class);
        // The login area is a ConstraintLayout, unlike the RelativeLayout rows around it, and the
        // requested type has to match the layout.
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", ConstraintLayout.class);
        // Bound to tv_user_name. It is the label onResume and the logout handler write the login
        // state into.
        target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameText'", TextView.class);
    }

    /**
     * The target reference is cleared first, so a second call throws IllegalStateException instead
     * of running again. Every bound field is then set to null so the activity no longer keeps its
     * views.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBack = null;
        target.headTitles = null;
        target.linearHead = null;
        target.swichRockMobile = null;
        target.swichLightNoflash = null;
        target.swichWencall = null;
        target.txtRuntime = null;
        target.rvRuntime = null;
        target.txtBatteryProtect = null;
        target.txtBatteryPercent = null;
        target.rvBatteryProtect = null;
        target.rvAbout = null;
        target.rvLogout = null;
        target.mRlShare = null;
        target.llLogin = null;
        target.mUserNameText = null;
    }
}
