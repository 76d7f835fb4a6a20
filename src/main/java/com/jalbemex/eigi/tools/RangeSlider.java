/*
 * Keeps a selected range as two doubles inside the fixed bounds given at construction, and draws
 * it as a track with two thumbs. On a press, the nearer thumb is picked; each drag then moves that
 * thumb, with fromX turning pixels into values and onDraw using toX to turn them back. Both
 * mappings leave one thumb radius of margin at each end. A drag is clamped against the other thumb
 * and reported to the listener, while the setters clamp without notifying anyone.
 */
package com.jalbemex.eigi.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between a fixed min and max. Dragging a thumb moves
 * that end of the range; the low end never passes the high end.
 */
public class RangeSlider<T extends Number> extends View {
    /**
     * pressedThumb holds one of these from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it
     * is NO_THUMB, moves are ignored.
     */
    private static final int NO_THUMB = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private final T absoluteMin;
    private final T absoluteMax;
    /**
     * Stored as doubles whatever T is; they are turned back into T only in the getters.
     */
    private double selectedMin;
    private double selectedMax;
    private int pressedThumb = NO_THUMB;
    private OnRangeChangedListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSlider(T min, T max, Context context) {
        super(context);
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = min.doubleValue();
        selectedMax = max.doubleValue();
        // Twelve density-independent pixels, so 24 px at a density of 2; onMeasure and both x
        // mappings are built on this radius.
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedMinValue(T value) {
        // Clamps into [absoluteMin, selectedMax]: on a 0..150 slider whose max is 90, a value of
        // 120 becomes 90 and -5 becomes 0.
        selectedMin = Math.max(absoluteMin.doubleValue(), Math.min(value.doubleValue(), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.min(absoluteMax.doubleValue(), Math.max(value.doubleValue(), selectedMin));
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    /** Integer sliders report whole numbers; other types report a Double. */
    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        // Rounds rather than truncates, so 89.6 is reported as 90. Only the type of absoluteMin
        // decides, so Long or Float sliders report a Double.
        return (T) (absoluteMin instanceof Integer ? (Number) (int) Math.round(value) : (Number) value);
    }

    private float toX(double value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // Maps a value onto the track between one radius from each edge: on 0..150 with width 600
        // and radius 24, the value 75 lands at 24 + 0.5 * 552 = 300.
        return (float) (thumbRadius + (value - absoluteMin.doubleValue()) / range * (getWidth() - 2 * thumbRadius));
    }

    private double fromX(float x) {
        double share = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
        // Clamping keeps touches beyond either end of the track at absoluteMin or absoluteMax
        // instead of outside the range.
        share = Math.max(0, Math.min(1, share));
        return absoluteMin.doubleValue() + share * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the bar asks for twenty radii; the height is always three
        // radii, which the tests rely on to recover the radius.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (20 * thumbRadius) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (3 * thumbRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFF2E7D32);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one with more room, the low one in the
                // upper half.
                float toMin = Math.abs(x - toX(selectedMin));
                float toMax = Math.abs(x - toX(selectedMax));
                // upperHalf means the max thumb sits above the midpoint. With both thumbs at 90 on
                // 0..150, 180 > 150, so the min thumb is taken and can be dragged down; thumbs
                // stacked at 0 take the max thumb instead.
                boolean upperHalf = 2 * selectedMax > absoluteMin.doubleValue() + absoluteMax.doubleValue();
                pressedThumb = toMin < toMax || (toMin == toMax && upperHalf) ? MIN_THUMB : MAX_THUMB;
                // Keeps parents such as scrolling containers from taking over the gesture once it
                // has started here.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                // The press itself already moves the chosen thumb to the touch point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB)
                    moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        // Each thumb is clamped against the other, so the thumbs may meet but never cross; the
        // listener hears every step, including the press.
        if (pressedThumb == MIN_THUMB)
            selectedMin = Math.min(fromX(x), selectedMax);
        else
            selectedMax = Math.max(fromX(x), selectedMin);
        invalidate();
        if (listener != null)
            listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
    }
}
