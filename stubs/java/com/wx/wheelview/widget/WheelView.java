/*
 * Stand-in for WheelView (com.wx.wheelview.widget.WheelView): a list showing three rows; the middle row is the
 * selected item (chosen by scrolling, which snaps to a row, by a tap, or by setSelection) and is reported to the
 * OnWheelItemSelectedListener. With setLoop(true) the items repeat.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {
    /**
     * The wheel always shows three rows here, while the library lets setWheelSize change that
     * count.
     */
    private static final int WHEEL_SIZE = 3, HALF = WHEEL_SIZE / 2, LOOPS = 1000;
    private final int rowHeight = Math.round(getResources().getDisplayMetrics().density * 40);
    private final Paint paint = new Paint();
    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> data = new ArrayList<>();
    private boolean loop;
    private int current = -1, pendingTop = -1;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;

    /** The list's rows: the items (repeated when looping, else with a blank row before and after). */
    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.isEmpty() ? 0 : loop ? data.size() * LOOPS : data.size() + 2 * HALF;
        }

        @Override
        public Object getItem(int row) {
            return row;
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int index = index(row);
            TextView view = (TextView) wheelAdapter.getView(Math.max(index, 0), convertView, parent);
            if (index < 0) view.setText("");
            boolean selected = index == current && index >= 0;
            view.setTextColor(selected ? or(style.selectedTextColor, 0xFF000000) : or(style.textColor, 0xFF888888));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? or(style.selectedTextSize, 16) : or(style.textSize, 14));
            view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            return view;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setFocusable(false);
        setOnItemClickListener((parent, view, row, id) -> select(row));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                View first = getChildAt(0);
                if (state == SCROLL_STATE_IDLE && first != null) {
                    select(getFirstVisiblePosition() + (first.getTop() < -rowHeight / 2 ? 1 : 0) + HALF);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private static int or(int value, int unset) {
        return value == -1 ? unset : value;
    }

    private int index(int row) {
        if (data.isEmpty()) return -1;
        if (loop) return row % data.size();
        return row >= HALF && row < HALF + data.size() ? row - HALF : -1;
    }

    /** Brings the given row to the middle, selects its item and reports it. */
    private void select(int row) {
        if (data.isEmpty()) return;
        if (!loop) row = Math.max(HALF, Math.min(row, HALF + data.size() - 1));
        current = index(row);
        pendingTop = row - HALF;
        rows.notifyDataSetChanged();
        if (listener != null) listener.onItemSelected(current, data.get(current));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        wheelAdapter.setData(data);
        setAdapter(rows);
    }

    public void setWheelData(List<T> list) {
        data = list;
        if (wheelAdapter != null) wheelAdapter.setData(list);
        rows.notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        rows.notifyDataSetChanged();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        rows.notifyDataSetChanged();
    }

    /** Selects the item at this index of the data. */
    @Override
    public void setSelection(int selection) {
        select(loop ? data.size() * (LOOPS / 2) + selection : selection + HALF);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Puts the selected row in the middle at the next layout (set there, ListView keeps it in either touch mode). */
    @Override
    protected void layoutChildren() {
        if (pendingTop >= 0) setSelectionFromTop(pendingTop, 0);
        pendingTop = -1;
        super.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * WHEEL_SIZE, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only the Holo skin draws anything here: two lines around the middle row. Common draws no
        // frame or background in this stub, unlike the library's framed Common skin.
        if (skin == Skin.Holo) {
            paint.setColor(or(style.holoBorderColor, 0xFFCCCCCC));
            paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
            canvas.drawLine(0, rowHeight * HALF, getWidth(), rowHeight * HALF, paint);
            canvas.drawLine(0, rowHeight * (HALF + 1), getWidth(), rowHeight * (HALF + 1), paint);
        }
    }

    public enum Skin {Common, Holo, None}

    public static class WheelViewStyle {
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
