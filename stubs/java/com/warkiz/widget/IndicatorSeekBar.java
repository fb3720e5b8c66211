/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget): a seek bar from isb_min to isb_max (layout attributes, steps of
 * 1, or 0.1 with isb_progress_value_float) starting at isb_progress, reporting its progress to the listener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar bar;
    private float min, max = 100, step = 1;
    private OnSeekBarChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float progress = 0;
        // Attributes are read as raw strings by name, so a resource reference or a dimension value
        // throws NumberFormatException here, while the library resolves them through its styled
        // attributes.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i), value = attrs.getAttributeValue(i);
            if (name.equals("isb_min")) min = Float.parseFloat(value);
            else if (name.equals("isb_max")) max = Float.parseFloat(value);
            else if (name.equals("isb_progress")) progress = Float.parseFloat(value);
            else if (name.equals("isb_progress_value_float") && Boolean.parseBoolean(value)) step = 0.1f;
        }
        // This stub draws a plain SeekBar, with no indicator bubble above the thumb as the library
        // shows.
        bar = new SeekBar(context);
        bar.setMax(Math.round((max - min) / step));
        addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(IndicatorSeekBar.this, getProgress(), getProgressFloat(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this, 0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    public float getProgressFloat() {
        return Math.round((min + bar.getProgress() * step) * 10) / 10f;
    }

    /** Moves the thumb (clamped to min..max); the listener hears the change. */
    public void setProgress(float progress) {
        bar.setProgress(Math.round((progress - min) / step));
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }
}
