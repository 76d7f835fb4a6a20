package com.jalbemex.eigi;

import android.content.DialogInterface;
import android.text.TextUtils;

/** Listener for the cancelling of the filter dialog that applies the
 *  chosen filters. */
class FilterCancelListener implements DialogInterface.OnCancelListener {

    /**
     * The owning fragment
     */
    final SearchFragment owner;

    FilterCancelListener(SearchFragment o) {
        owner = o;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling applies the chosen filters rather than discarding them. The icon check below
        // runs afterwards, so it sees any settings they change.
        owner.applyFilters();
        // Turn on the filter button icon when a filter property
        // is set. Turn it off again when filter properties are empty
        owner.filterButton.setImageResource(
                ((TextUtils.isEmpty(owner.activity.settings.newCategory)) &&
                        (TextUtils.isEmpty(owner.activity.settings.countryFilter))) ?
                    R.drawable.ic_filter : R.drawable.ic_filter_on);
    }
}
