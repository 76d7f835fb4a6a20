/*
 * Reacts to a new category in the food computer's spinner. It stores the category in
 * computerState, rebuilds the list for that category, then selects, shows and persists the
 * category's first row.
 */
package com.jalbemex.eigi;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

class CategorySelectListener implements AdapterView.OnItemSelectedListener{
    final FoodComputerFragment fragment;

    CategorySelectListener(FoodComputerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        fragment.activity.computerState.selectedCategory = position;
        // The list must be rebuilt before restoreSelection because showItem reads the row from the
        // new adapter. Resetting to 0 keeps the index inside the new category.
        fragment.loadItems();
        fragment.activity.computerState.selectedItem = 0;
        fragment.restoreSelection();
        fragment.activity.computerState.saveSelection(PreferenceManager
                .getDefaultSharedPreferences(fragment.activity.getBaseContext()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
