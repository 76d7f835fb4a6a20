package com.jalbemex.eigi;

import android.widget.CompoundButton;

/** Listener of the filter dialog that unchecks the owner's all-countries
 *  checkbox when the watched button gets unchecked */
class UncheckOnChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SearchFragment owner;

    UncheckOnChangeListener(SearchFragment o) {
        owner = o;
    }

    /**
     * Only an uncheck while the all-countries box is checked acts. Checking the button changes
     * nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mark the change as coming from here before unchecking
        // the all countries checkbox
        if ((!isChecked) && (owner.allCountriesBox.isChecked())) {
            owner.skipAllCountriesEvent = true;
            owner.allCountriesBox.setChecked(false);
        }
    }
}
