/*
 * Passes AdapterView item clicks to a BottomDialog.OnDialogItemClickListener with the position and
 * row id unchanged, so listener must be set before the first click.
 */
package com.gtdev5.call_clash.widget;

import android.view.View;
import android.widget.AdapterView;

class BottomDialogItemListener implements AdapterView.OnItemClickListener {
    BottomDialog.OnDialogItemClickListener listener;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        listener.onDialogItemClick(position, id);
    }

}
