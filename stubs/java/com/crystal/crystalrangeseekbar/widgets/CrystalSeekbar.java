// Replacement for CrystalRangeSeekbar's CrystalSeekbar (not served by the registry): a bar with
// one thumb the user drags to pick a whole number within minValue..maxValue. apply() puts the
// thumb at the start value; the listener hears the value when it is set, on apply() and as the
// thumb moves.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends ThumbBar {

    private float minStartValue = 0;
    private OnSeekbarChangeListener onSeekbarChangeListener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public CrystalSeekbar setMinValue(float value) {
        minValue = value;
        invalidate();
        return this;
    }

    public CrystalSeekbar setMaxValue(float value) {
        maxValue = value;
        invalidate();
        return this;
    }

    public CrystalSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public void apply() {
        left = fraction(minStartValue);
        invalidate();
        changed();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        onSeekbarChangeListener = listener;
        changed();
    }

    @Override
    void changed() {
        if (onSeekbarChangeListener != null) {
            onSeekbarChangeListener.valueChanged(value(left));
        }
    }
}
