/*
 * Handles the add/remove button of the food computer based on the currently selected row. A
 * built-in food (idAdd below zero) opens a dialog to create a user food, and a user-added food
 * opens a delete confirmation. The add dialog wires a category spinner, a GI range slider and its
 * label listener, then hands them to AddFoodConfirmListener, which validates and stores the entry.
 * The delete dialog sends Yes to DeleteFoodListener and No to DeleteFoodCancelListener. Both
 * dialogs take the light or dark dialog style from activity.lightTheme.
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodCompDisp;
import com.jalbemex.eigi.tools.OnRangeChangedListener;
import com.jalbemex.eigi.tools.RangeSlider;

import java.util.ArrayList;
import java.util.List;

class AddFoodClickListener implements View.OnClickListener{
    final FoodComputerFragment fragment;

    AddFoodClickListener(FoodComputerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Relies on computerState.selectedItem being a valid index into the current adapter.
        GIFoodCompDisp compSelected = fragment.adapter.getItem(fragment.activity.computerState.selectedItem);

        // This is the same test showItem uses to choose the button icon, so the action here
        // matches the icon shown for the selected row: ic_add for built-ins and ic_clear for user
        // foods.
        if(compSelected.idAdd<0) { // add new
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity,
                    fragment.activity.lightTheme?
                            R.style.AppThemeLightDialog:R.style.AppThemeDarkDialog);

            LayoutInflater inflater = (LayoutInflater) fragment
                    .activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final RelativeLayout viewInflated = (RelativeLayout) inflater
                    .inflate(R.layout.activity_new_gen, null);

            final Spinner categorySpinner = (Spinner) viewInflated
                    .findViewById(R.id.spn_cat);
            // The slider spans GI values 0 to 150. It is created in code and added to the inflated
            // layout further down, not found in it.
            final RangeSlider<Integer> rangeIndicator = new RangeSlider<>(0, 150, fragment.activity);
            builder.setTitle(R.string.add_new_generic_food);
            builder.setPositiveButton(R.string.add_food, null);
            TextView txtMin = (TextView)viewInflated.findViewById(R.id.txt_min);
            TextView txtMax = (TextView)viewInflated.findViewById(R.id.txt_max);
            OnRangeChangedListener<Integer> listener = new GiRangeListener(this, txtMin, txtMax);

            /* prepare data for category spinner */
            List<String> categoryArray = new ArrayList<>();
            // Spinner entries follow categoryNames order, so a spinner position is the same
            // category index that selectedCategory, categoryStarts and categoryCounts use.
            // Preselecting the current category makes a new food default to the list being viewed.
            for (int i = 0; i < fragment.categoryNames.length; i++) {
                categoryArray.add(fragment.getString(fragment.categoryNames[i]));
            }
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(fragment.activity,
                    R.layout.spinner_item, categoryArray);
            categorySpinner.setAdapter(categoryAdapter);
            categorySpinner.setSelection(fragment.activity.computerState.selectedCategory);

            rangeIndicator.setOnRangeChangedListener(listener);

            builder.setNegativeButton(android.R.string.cancel, null);

            /* add range indicator to layout*/
            viewInflated.addView(rangeIndicator);
            viewInflated.setBackgroundResource(
                    fragment.activity.lightTheme?R.drawable.background_light:R.drawable.background_dark);
            builder.setView(viewInflated);

            // Copies the params RelativeLayout assigned during addView and adds a rule that places
            // the slider under the minimum label. The 5 dp top gap is converted to pixels through
            // the density factor, for example 10 px at density 2.
            RelativeLayout.LayoutParams margin = new RelativeLayout
                    .LayoutParams(rangeIndicator.getLayoutParams());
            margin.addRule(RelativeLayout.BELOW, R.id.txt_min);
            margin.setMargins(0, (int) (5 * fragment.activity.density), 0, 0);
            rangeIndicator.setLayoutParams(margin);
            // The slider starts at 20–40, and the labels are written here so they show that range
            // before the slider is touched.
            rangeIndicator.setSelectedMinValue(20);
            rangeIndicator.setSelectedMaxValue(40);
            txtMin.setText(fragment.getString(R.string.min_gi_) + "20");
            txtMax.setText(fragment.getString(R.string.max_gi_) + "40");

            final AlertDialog dialog = builder.create();
            dialog.show();

            // getButton returns the button only after show(). The positive button was given a null
            // listener, and the listener attached here replaces the dialog's automatic dismiss, so
            // the dialog stays open when AddFoodConfirmListener rejects an empty name.
            Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

            saveButton.setOnClickListener(new AddFoodConfirmListener(this,
                    viewInflated, categorySpinner, rangeIndicator, dialog));

            Configuration config = fragment.getResources().getConfiguration();
            // In landscape the dialog is sized explicitly to 500 by 400 dp, scaled by density.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //noinspection SuspiciousNameCombination
                dialog.getWindow().setLayout((int) (500 * fragment.activity.density),
                        (int) (400 * fragment.activity.density));
            }

        }
        else {  // delete food
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity,
                    fragment.activity.lightTheme
                            ?R.style.AppThemeLightDialog
                            :R.style.AppThemeDarkDialog);

            // The message quotes the food's name, and DeleteFoodListener receives the selected
            // item so it can remove the entry at its idAdd index.
            builder.setTitle(R.string.delete_generic_food)
                    .setMessage(fragment.getString(R.string.deleting_) +
                            compSelected.name
                            + "'.\n" + fragment.getString(R.string.are_you_sure))
                    .setPositiveButton(android.R.string.yes, new DeleteFoodListener(this,
                            compSelected))
                    .setNegativeButton(android.R.string.no, new DeleteFoodCancelListener(this)
            );

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
