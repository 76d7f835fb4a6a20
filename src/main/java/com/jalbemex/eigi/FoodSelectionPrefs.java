/*
 * Keeps the state of the food-comparison selection: the chosen category and item indices, fixed
 * foods read from the bulk_comp.txt asset, and foods the user added, persisted in
 * SharedPreferences. loadFoodSelection must run first, because it creates both lists that the
 * other methods use. Added foods are saved as one string of entries joined by "%.%". Each entry
 * holds the name, category, minimum GI and maximum GI joined by "=.=".
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalbemex.eigi.data.GIFoodComp;
import com.jalbemex.eigi.data.GIFoodCompAdded;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FoodSelectionPrefs {
    public int selectedCategory;
    public int selectedItem;
    public ArrayList<GIFoodComp> foodComps;
    public ArrayList<GIFoodCompAdded> addedFoods;

    /**
     * Returns an empty string when there are no foods; for example one food named Rice with
     * category 2 and GI 50 to 70 becomes Rice=.=2=.=50=.=70.
     */
    private String serializeAddedFoods() {
        if (addedFoods.isEmpty())
            return "";
        String[] vals = new String[addedFoods.size()];
        for (int i = 0; i < vals.length; i++)
            vals[i] = addedFoods.get(i).name + "=.=" + addedFoods.get(i).cat +
                    "=.=" + addedFoods.get(i).gIMin + "=.=" + addedFoods.get(i).gIMax;

        return TextUtils.join("%.%", vals);
    }

    /**
     * Entries with fewer than four fields or a non-integer number are skipped, so an empty stored
     * string leaves the list empty.
     */
    private void parseAddedFoods(String storedFoods) {
        String[] entries = storedFoods.split("%.%");
        GIFoodCompAdded food;
        addedFoods.clear();
        if (entries == null || entries.length == 0)
            return;

        for (int j = 0; j < entries.length; j++) {
            try {
                String[] data = entries[j].split("=.=");
                if (data == null || data.length < 4)
                    continue;
                food = new GIFoodCompAdded();
                food.name = data[0];
                food.cat = Integer.parseInt(data[1]);
                food.gIMin = Integer.parseInt(data[2]);
                food.gIMax = Integer.parseInt(data[3]);

                addedFoods.add(food);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    void saveAddedFoods(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String val = serializeAddedFoods();
        editor.putString("rCMainAList", val);
        editor.commit();
    }

    void loadFoodSelection(SharedPreferences prefs, Context context) {
        selectedItem = prefs.getInt("rCompItem", 0);
        selectedCategory = prefs.getInt("rCompCat", 0);
        foodComps = new ArrayList<>();
        addedFoods = new ArrayList<>();
        //add items from assets
        try {
            // Each asset line is name;min;max. A line that fails to parse ends the reading, and
            // the foods read before it are kept.
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("bulk_comp.txt"), "UTF8"));
            try {
                String s;
                String[] div;
                while ((s = br.readLine()) != null) {
                    div = s.split(";");
                    GIFoodComp food = new GIFoodComp();
                    food.name = div[0];
                    food.gIMin = Integer.parseInt(div[1]);
                    food.gIMax = Integer.parseInt(div[2]);
                    foodComps.add(food);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added foods load after the asset foods, into their own separate list.
        parseAddedFoods(prefs.getString("rCMainAList", ""));
    }

    /**
     * Saves only the two indices; saveAddedFoods saves the added foods.
     */
    void saveSelection(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rCompItem", selectedItem);
        editor.putInt("rCompCat", selectedCategory);
        editor.commit();
    }
}
