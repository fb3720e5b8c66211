/*
 * Assigns the WebView, title, back icon and header fields of PrivacyProtocolActivity from a root
 * view by layout id, and clears them in unbind. unbind drops the activity first, so calling it
 * twice throws IllegalStateException.
 */
package com.gtdev5.call_clash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gtdev5.call_flash4.R;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
  private PrivacyProtocolActivity target;

  @UiThread
  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // The field names differ from the ids: tvTitle is the head_titles view and ivBack the
    // head_back view, the same header ids the other screens use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'ivBack'", ImageView.class);
    target.headRelative = Utils.findRequiredViewAsType(source, R.id.head_relative, "field 'headRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.headRelative = null;
  }
}
