/*
 * Wires LogoutActivity's panels and inputs from the source view and attaches a debounced click
 * listener to eight controls, each forwarding to the activity's single onClick. Every clickable
 * view is kept in a field so unbind can remove its listener, and unbind nulls the activity's view
 * fields so no bound view is reached after it.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class LogoutActivity_ViewBinding implements Unbinder {
    private LogoutActivity target;

    /**
     * These are held only so unbind can detach the listeners later.
     */
    private View codeView;
    private View backView;
    private View cancel1View;
    private View cancel2View;
    private View cancel3View;
    private View next1View;
    private View next2View;
    private View next3View;

    @UiThread
    public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is absent or of another type, so a layout that
        // drops one of these ids fails at bind time.
        target.mLogoutLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_logout1, "field 'mLogoutLayout1'", LinearLayout.class);
        target.mLogoutLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_logout2, "field 'mLogoutLayout2'", LinearLayout.class);
        target.mLogoutLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_logout3, "field 'mLogoutLayout3'", LinearLayout.class);
        target.mSuccessText = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'mSuccessText'", TextView.class);
        target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mTelEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEdit'", EditText.class);
        // tv_code is found once, cast to TextView for mCodeText, and the same view gets the
        // listener, so the field and the click source are one object.
        codeView = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'onClick'");
        target.mCodeText = Utils.castView(codeView, R.id.tv_code, "field 'mCodeText'", TextView.class);

        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, which limits double taps on the buttons that start network requests.
        codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The back icon and cancel buttons get no field, only a listener, and all route to the
        // same onClick that switches on view id.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        cancel1View = Utils.findRequiredView(source, R.id.tv_cancel1, "method 'onClick'");
        cancel1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        cancel2View = Utils.findRequiredView(source, R.id.tv_cancel2, "method 'onClick'");
        cancel2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        cancel3View = Utils.findRequiredView(source, R.id.tv_cancel3, "method 'onClick'");
        cancel3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        next1View = Utils.findRequiredView(source, R.id.tv_next1, "method 'onClick'");
        next1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        next2View = Utils.findRequiredView(source, R.id.tv_next2, "method 'onClick'");
        next2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        next3View = Utils.findRequiredView(source, R.id.tv_next3, "method 'onClick'");
        next3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        LogoutActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLogoutLayout1 = null;
        target.mLogoutLayout2 = null;
        target.mLogoutLayout3 = null;
        target.mSuccessText = null;
        target.mTelEdit = null;
        target.mCodeEdit = null;
        target.mCodeText = null;

        // The anonymous listeners capture target, so clearing them removes the views' reference
        // back to the activity.
        codeView.setOnClickListener(null);
        codeView = null;
        backView.setOnClickListener(null);
        backView = null;
        cancel1View.setOnClickListener(null);
        cancel1View = null;
        cancel2View.setOnClickListener(null);
        cancel2View = null;
        cancel3View.setOnClickListener(null);
        cancel3View = null;
        next1View.setOnClickListener(null);
        next1View = null;
        next2View.setOnClickListener(null);
        next2View = null;
        next3View.setOnClickListener(null);
        next3View = null;
    }
}
