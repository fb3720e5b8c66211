/*
 * Fills the view fields of CodeLoginActivity from the layout and routes taps on tv_code and
 * tv_login to its onClick. The routing goes through ButterKnife's DebouncingOnClickListener, which
 * drops taps that arrive in quick succession. The two clickable views are kept in their own fields
 * so that unbind can remove their listeners.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
    private CodeLoginActivity target;

    private View codeView;
    private View loginView;

    @UiThread
    public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
        this.target = target;

        target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
        target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
        target.headRelative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'headRelative'", RelativeLayout.class);
        target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mTelEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEdit'", EditText.class);
        // tv_code is both a field and a click target, so it is found once and then cast. tv_login
        // is only a click target and gets no activity field.
        View view2 = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'onClick'");
        target.mCodeText = Utils.castView(view2, R.id.tv_code, "field 'mCodeText'", TextView.class);
        codeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CodeLoginActivity target = this.target;
        // A second unbind throws. The activity fields are cleared first, then both views lose
        // their listeners and are set to null so the binding holds no views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBack = null;
        target.headTitles = null;
        target.headRelative = null;
        target.mTelEdit = null;
        target.mCodeEdit = null;
        target.mCodeText = null;

        codeView.setOnClickListener(null);
        codeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
