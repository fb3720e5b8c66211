/*
 * Shows a dialog pinned to the bottom of the screen at full screen width, filled with a layout the
 * caller supplies. A click listener is attached to each view whose id was passed in. A click on
 * any of them goes to the registered callback and then closes the dialog. The layout id and view
 * ids are fixed in the constructor and used in onCreate, so the callback only has to be set before
 * the first click.
 */
package com.gtdev5.call_clash.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gtdev5.call_flash4.R;

@SuppressWarnings("deprecation")
public class BottomDialog extends AlertDialog implements View.OnClickListener {


    private Context context;
    private OnCenterItemClickListener centerItemClickListener;
    private int layoutId;// 布局id
    private int[] viewIds;// 需要点击的控件

    /**
     * context must be an Activity, because onCreate casts it to Activity to read the screen size.
     */
    public BottomDialog(Context context, int layoutId, int[] viewIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
    }

    // 添加回调
    public void setCenterItemClickListener(OnCenterItemClickListener listener) {
        this.centerItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (centerItemClickListener != null) {
            centerItemClickListener.onCenterItemClick(this, v);
        }
        // The dialog closes after every click, whether or not a callback was registered.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        setContentView(layoutId);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参值
        // Multiplying by 5 and dividing by 5 keeps the full width, so a 1080 pixel display gives a
        // 1080 pixel wide dialog.
        params.width = display.getWidth() * 5 / 5; // 宽度设置为屏幕宽度
        getWindow().setAttributes(params); // 设置生效

        setCanceledOnTouchOutside(true);//外部点击取消
        if (viewIds != null) {
            for (int id : viewIds) {
                // Each id must exist in the layout set above, because findViewById gives null for
                // an id that is not in the view tree.
                findViewById(id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 中间点击的item
     */
    public interface OnCenterItemClickListener {
        public void onCenterItemClick(BottomDialog dialog, View view);

    }

    /**
     * Receives the position and row id of an adapter item click, as BottomDialogItemListener
     * forwards them.
     */
    public interface OnDialogItemClickListener {
        public void onDialogItemClick(int position, long id);
    }

}
