/*
 * Runs the food computer screen: a category spinner, the foods in that category, and a panel with
 * the chosen food's GI range. loadItems builds rows from the built-in table
 * computerState.foodComps plus the user's addedFoods, and showItem displays and persists the
 * selected row. The listener classes created in onCreateView call back into these methods and read
 * adapter, view and activity directly. computerState holds the selected category and item, which
 * are read on creation and written on each change.
 */
package com.jalbemex.eigi;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodComp;
import com.jalbemex.eigi.data.GIFoodCompAdded;
import com.jalbemex.eigi.data.GIFoodCompDisp;
import com.jalbemex.eigi.tools.AppUtils;
import com.jalbemex.eigi.tools.GiDisplayTables;

public class FoodComputerFragment extends Fragment {

    ActivityMain activity;
    View view;
    ArrayAdapter<GIFoodCompDisp> adapter;

    private ListView list;
    private Spinner categorySpinner;
    private ImageView addFoodButton;

    /**
     * categoryNames is in the same order as categoryStarts and categoryCounts, and the category
     * spinners use this order as the category index.
     */
    int[] categoryNames = {R.string.fruits, R.string.grains, R.string.legumes, R.string.vegetables,
            R.string.sugar, R.string.beverages, R.string.others};
    /**
     * Starts are offsets into computerState.foodComps, and each start equals the previous start plus
     * its count: 0+29=29, 29+25=54, up to 105+17=122. foods must therefore hold at least 122
     * entries.
     */
    int[] categoryStarts = {0, 29, 54, 67, 84, 90, 105};
    /**
     * Number of built-in foods in each category. FoodAdapter also compares row ids against it to
     * mark user foods.
     */
    int[] categoryCounts={29, 25, 13, 17, 6, 15, 17};

    /**
     * Must run after loadItems, and the stored index must lie inside the current adapter.
     */
    final void restoreSelection() {
        list.setSelection(activity.computerState.selectedItem);
        showItem(activity.computerState.selectedItem);
    }

    final void showItem(int pos) {
        GIFoodCompDisp comp = adapter.getItem(pos);
        TextView res = (TextView) view.findViewById(R.id.txt_food);
        res.setText(comp.name);
        // The colour level depends on gIMax alone, so a 20–40 food is coloured by 40.
        int level = AppUtils.categorize(comp.gIMax);
        res.setTextColor(getResources().getColor(activity.lightTheme ? GiDisplayTables.levelColors[level] : GiDisplayTables.levelColorsAlt[level]));
        res = (TextView) view.findViewById(R.id.txt_result);
        res.setText(String.format(getActivity()
                .getString(R.string.min_max), comp.gIMin, comp.gIMax));
        ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Primary progress marks the lower bound and secondary progress the upper bound, so the
        // bar draws the range as a band.
        bar.setProgress(comp.gIMin);
        bar.setSecondaryProgress(comp.gIMax);
        activity.computerState.selectedItem = pos;
        activity.computerState.saveSelection(PreferenceManager
                .getDefaultSharedPreferences(activity.getBaseContext()));
        // The icon tells AddFoodClickListener's two modes apart: add for built-ins and clear for
        // user foods.
        addFoodButton.setImageResource(
                comp.idAdd<0? R.drawable.ic_add:R.drawable.ic_clear);
    }

    final void loadItems() {
        // Each call creates a new adapter, so earlier rows are discarded. Ids restart at 0 and
        // continue across both loops.
        adapter = new FoodAdapter(this, activity, R.layout.item_comp);

        int id = 0;
        // Example: legumes (index 2) reads foodComps 54 to 66, giving ids 0–12 with idAdd -1.
        for (int pos = categoryStarts[activity.computerState.selectedCategory]; pos < categoryStarts[activity.computerState.selectedCategory]+
                categoryCounts[activity.computerState.selectedCategory]; pos++)
        {
            GIFoodComp baseComp = activity.computerState.foodComps.get(pos);
            GIFoodCompDisp displayComp = new GIFoodCompDisp();
            displayComp.name = baseComp.name;
            displayComp.gIMin = baseComp.gIMin;
            displayComp.gIMax = baseComp.gIMax;
            displayComp.idAdd = -1;
            displayComp.id = id++;
            adapter.add(displayComp);
        }

        for(int pos = 0; pos<activity.computerState.addedFoods.size(); pos++){
            GIFoodCompAdded addedComp = activity.computerState.addedFoods.get(pos);
            // User foods keep idAdd as their index in addedFoods, so a delete can remove them
            // directly. A food at index 4 that belongs to legumes becomes id 13.
            if(addedComp.cat == activity.computerState.selectedCategory) {
                GIFoodCompDisp displayComp = new GIFoodCompDisp();
                displayComp.name = addedComp.name;
                displayComp.gIMin = addedComp.gIMin;
                displayComp.gIMax = addedComp.gIMax;
                displayComp.idAdd = pos;
                displayComp.id = id++;
                adapter.add(displayComp);
            }
        }
        list.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (ActivityMain)getActivity();
        activity.setTitleText(getString(R.string.fast_computer));

        view = inflater.inflate(R.layout.computer, container, false);
        list = (ListView)view.findViewById(android.R.id.list);

        view.findViewById(R.id.f_search).setOnClickListener(
                new SearchClickListener(this));

        addFoodButton = (ImageView)view.findViewById(R.id.f_add_new);
        addFoodButton.setOnClickListener(new AddFoodClickListener(this));

        categorySpinner = (Spinner)view.findViewById(R.id.spn_cat);
        // The saved category is applied before the spinner listener is attached, and the list is
        // loaded before restoreSelection because restoreSelection needs the adapter that loadItems
        // builds.
        categorySpinner.setSelection(activity.computerState.selectedCategory, false);
        loadItems();
        restoreSelection();
        categorySpinner.setOnItemSelectedListener(new CategorySelectListener(this));
        list.setOnItemClickListener(new FoodItemClickListener(this));

        return view;
    }
}
