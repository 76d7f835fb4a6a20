/*
 * Validates and saves a new user food when the add dialog's positive button is pressed. A name
 * that is blank after trimming shows a message and leaves the dialog open. Otherwise the name,
 * spinner category and slider range become a GIFoodCompAdded, which is appended to
 * computerState.addedFoods and written to the default shared preferences. The food list is then
 * rebuilt and the dialog closed.
 */
package com.jalbemex.eigi;

import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.jalbemex.eigi.data.GIFoodCompAdded;
import com.jalbemex.eigi.tools.RangeSlider;

class AddFoodConfirmListener implements View.OnClickListener {
    final AddFoodClickListener parent;
    final RelativeLayout layout;
    final Spinner categorySpinner;
    final RangeSlider rangeSlider;
    final AlertDialog dialog;

    AddFoodConfirmListener(AddFoodClickListener parent, RelativeLayout layout, Spinner categorySpinner, RangeSlider rangeSlider, AlertDialog dialog) {
        this.parent = parent;
        this.layout = layout;
        this.categorySpinner = categorySpinner;
        this.rangeSlider = rangeSlider;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText textName = (EditText)layout.findViewById(R.id.edt_name);
        String nameData = textName.getText().toString().trim();
        boolean cancel = false;

        if (TextUtils.isEmpty(nameData)) {
            cancel = true;
        }

        if (!cancel) {
            GIFoodCompAdded newCompAdd = new GIFoodCompAdded();
            newCompAdd.name = nameData;
            // The spinner position equals the category index because the spinner was filled in
            // categoryNames order. The new food shows up after loadItems only if this matches the
            // selected category.
            newCompAdd.cat = categorySpinner.getSelectedItemPosition();
            // The slider field has a raw type, so its values come back as Object and are cast to
            // Integer.
            newCompAdd.gIMin = (Integer)rangeSlider.getSelectedMinValue();
            newCompAdd.gIMax = (Integer)rangeSlider.getSelectedMaxValue();

            parent.fragment.activity.computerState.addedFoods.add(newCompAdd);
            parent.fragment.activity.computerState.saveAddedFoods(PreferenceManager
                    .getDefaultSharedPreferences(parent.fragment.activity.getBaseContext()));

            parent.fragment.loadItems();
            dialog.dismiss();

        } else {
            parent.fragment.activity.showMessage(
                    parent.fragment.getString(R.string.name_not_empty));
        }
    }
}
