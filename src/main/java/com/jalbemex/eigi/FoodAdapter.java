/*
 * Turns the food computer's GIFoodCompDisp items into list rows, inflating a new item_comp row for
 * each position and colouring the name by GI level.
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodCompDisp;
import com.jalbemex.eigi.tools.AppUtils;
import com.jalbemex.eigi.tools.GiDisplayTables;

class FoodAdapter extends ArrayAdapter<GIFoodCompDisp> {
    final FoodComputerFragment fragment;

    FoodAdapter(FoodComputerFragment fragment, Context context, int resource) {
        super(context, resource);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = fragment.activity.getLayoutInflater().inflate(R.layout.item_comp, parent, false);

        // A position past the end gets an empty inflated row.
        if(position<this.getCount()) {
            GIFoodCompDisp foodComp = this.getItem(position);
            TextView txt_name = (TextView) row.findViewById(R.id.txt_name);
            // user-added foods come after the built-in ones and are marked with an asterisk
            txt_name.setText(foodComp.name +
                    (foodComp.id >= fragment.categoryCounts[fragment.activity.computerState.selectedCategory] ? " *" : ""));
            // The level comes from the upper GI bound and picks a colour from the light or
            // alternate table. Example: in fruits the count is 29, so id 29 is the first user food
            // and gets " *".
            int level = AppUtils.categorize(foodComp.gIMax);
            txt_name.setTextColor(fragment.getResources().getColor(fragment.activity.lightTheme ? GiDisplayTables.levelColors[level] : GiDisplayTables.levelColorsAlt[level]));
        }
        return row;
    }
}
