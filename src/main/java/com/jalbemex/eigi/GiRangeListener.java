/*
 * Keeps the add dialog's min and max labels in step with the GI range slider. Each label is
 * written as its prefix string followed by the value, for example the min prefix followed by 35
 * after the lower thumb is dragged to 35.
 */
package com.jalbemex.eigi;

import android.widget.TextView;

import com.jalbemex.eigi.tools.OnRangeChangedListener;
import com.jalbemex.eigi.tools.RangeSlider;

class GiRangeListener implements OnRangeChangedListener<Integer> {
    final AddFoodClickListener parent;
    final TextView minView;
    final TextView maxView;

    GiRangeListener(AddFoodClickListener parent, TextView minView, TextView maxView) {
        this.parent = parent;
        this.minView = minView;
        this.maxView = maxView;
    }

    @Override
    public void onRangeChanged(RangeSlider<?> rindicator,
                            Integer minValue, Integer maxValue) {
        minView.setText(parent.fragment.getString(R.string.min_gi_) +
                minValue);
        maxView.setText(parent.fragment.getString(R.string.max_gi_) +
                maxValue);
    }
}
