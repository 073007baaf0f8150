// Replacement for CrystalRangeSeekbar (not served by the registry): a bar with two thumbs the
// user drags to pick a range of whole numbers within minValue..maxValue. apply() puts the thumbs
// at the start values; the listener hears the two values when it is set, on apply() and as the
// thumbs move.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends ThumbBar {

    private float minStartValue = 0;
    private float maxStartValue = 100;
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    public void apply() {
        left = fraction(minStartValue);
        right = Math.max(left, fraction(maxStartValue));
        invalidate();
        changed();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        onRangeSeekbarChangeListener = listener;
        changed();
    }

    @Override
    void changed() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(value(left), value(right));
        }
    }
}
