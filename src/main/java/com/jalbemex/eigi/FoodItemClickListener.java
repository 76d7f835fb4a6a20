/*
 * Shows and persists the tapped food by passing its list position to showItem, which also updates
 * the add/clear button.
 */
package com.jalbemex.eigi;

import android.view.View;
import android.widget.AdapterView;

class FoodItemClickListener implements AdapterView.OnItemClickListener{
    final FoodComputerFragment fragment;

    FoodItemClickListener(FoodComputerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showItem(position);
    }
}
