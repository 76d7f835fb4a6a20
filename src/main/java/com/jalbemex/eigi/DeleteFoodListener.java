/*
 * Deletes a user-added food once the user confirms. It removes the entry from addedFoods and saves
 * the list, moves the selection up one row and saves it, then rebuilds and shows the list.
 */
package com.jalbemex.eigi;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalbemex.eigi.data.GIFoodCompDisp;

class DeleteFoodListener implements DialogInterface.OnClickListener{
    final AddFoodClickListener parent;
    final GIFoodCompDisp compSelected;

    DeleteFoodListener(AddFoodClickListener parent, GIFoodCompDisp compSelected) {
        this.parent = parent;
        this.compSelected = compSelected;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // idAdd is an int, so this removes by index. Later entries shift down, which is why
        // loadItems recomputes every idAdd afterwards.
        parent.fragment.activity.computerState.addedFoods.remove(compSelected.idAdd);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(parent.fragment.activity.getBaseContext());
        parent.fragment.activity.computerState.saveAddedFoods(prefs);
        // The deleted row was the selected one, so stepping back one row selects its neighbour,
        // which lies inside the rebuilt list that is one row shorter.
        parent.fragment.activity.computerState.selectedItem--;
        parent.fragment.activity.computerState.saveSelection(prefs);
        parent.fragment.loadItems();
        parent.fragment.restoreSelection();
    }
}
