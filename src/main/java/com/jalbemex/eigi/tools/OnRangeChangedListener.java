package com.jalbemex.eigi.tools;

/**
 * Hears the selected range of a RangeSlider while a thumb is dragged.
 */
public interface OnRangeChangedListener<T extends Number> {
    void onRangeChanged(RangeSlider<?> slider, T minValue, T maxValue);
}
