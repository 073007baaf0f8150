// Replacement for CrystalRangeSeekbar (not served by the registry): the bar that CrystalSeekbar
// and CrystalRangeSeekbar share, a line over a min..max range with one or two round thumbs that
// the user drags. The range is minValue..maxValue (0..100 unless set, or set in the layout by
// app:min_value and app:max_value); values are reported as whole numbers.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class ThumbBar extends View {

    float minValue = 0;
    float maxValue = 100;
    /** The thumbs' places as parts of the range, so a new min or max keeps them at its ends. */
    float left = 0;
    float right = 1;

    private final boolean twoThumbs;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The thumb being dragged: 1 the left one, 2 the right one, 0 none. */
    private int dragged;

    ThumbBar(Context context, AttributeSet attrs, boolean twoThumbs) {
        super(context, attrs);
        this.twoThumbs = twoThumbs;
        radius = 12 * getResources().getDisplayMetrics().density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("min_value".equals(attrs.getAttributeName(i))) {
                minValue = Float.parseFloat(attrs.getAttributeValue(i));
            } else if ("max_value".equals(attrs.getAttributeName(i))) {
                maxValue = Float.parseFloat(attrs.getAttributeValue(i));
            }
        }
    }

    /** Tells the listener the values shown. */
    abstract void changed();

    float fraction(float value) {
        return Math.max(0, Math.min(1, (value - minValue) / (maxValue - minValue)));
    }

    Number value(float fraction) {
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x(0), y, x(1), y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(x(twoThumbs ? left : 0), y, x(twoThumbs ? right : left), y, paint);
        canvas.drawCircle(x(left), y, radius, paint);
        if (twoThumbs) {
            canvas.drawCircle(x(right), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = Math.max(0, Math.min(1, (event.getX() - x(0)) / (x(1) - x(0))));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; where the two meet, the one on its side.
                dragged = twoThumbs && (Math.abs(at - right) < Math.abs(at - left) || at > right) ? 2 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb moves to the finger at once
            case MotionEvent.ACTION_MOVE:
                if (dragged == 1) {
                    left = twoThumbs ? Math.min(at, right) : at;
                } else if (dragged == 2) {
                    right = Math.max(at, left);
                }
                invalidate();
                changed();
                return true;
            default:
                dragged = 0;
                return true;
        }
    }

    private float x(float fraction) {
        float start = getPaddingLeft() + radius;
        return start + fraction * (getWidth() - getPaddingRight() - radius - start);
    }
}
