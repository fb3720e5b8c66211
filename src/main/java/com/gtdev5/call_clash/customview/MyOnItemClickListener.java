/*
 * Callback receiving a clicked item's view together with its position index.
 */
package com.gtdev5.call_clash.customview;

import android.view.View;

public interface MyOnItemClickListener {
    void onItemClick(View view, int position);
}
