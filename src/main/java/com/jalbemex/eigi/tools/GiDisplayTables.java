package com.jalbemex.eigi.tools;

import com.jalbemex.eigi.R;

/**
 * Resource tables for the food categories, indexed by pcid, and for the GI levels, indexed by
 * AppUtils.categorize: 0 not measured, 1 low, 2 medium, 3 high.
 */
public class GiDisplayTables {
    public static final int[] categoryNames = {R.string.not_known, R.string.cat_bakery,
            R.string.beverages, R.string.cat_breakfast, R.string.grains, R.string.cat_dairy,
            R.string.fruits, R.string.legumes, R.string.cat_pasta, R.string.cat_snacks,
            R.string.vegetables};
    public static final int[] categoryIcons = {R.drawable.ic_cat_none, R.drawable.ic_cat_bakery,
            R.drawable.ic_cat_beverages, R.drawable.ic_cat_breakfast, R.drawable.ic_cat_grains,
            R.drawable.ic_cat_dairy, R.drawable.ic_cat_fruits, R.drawable.ic_cat_legumes,
            R.drawable.ic_cat_pasta, R.drawable.ic_cat_snacks, R.drawable.ic_cat_vegetables};

    public static final int[] levelNames = {R.string.level_none, R.string.level_low,
            R.string.level_medium, R.string.level_high};
    public static final int[] levelBackgrounds = {R.drawable.back_level_none,
            R.drawable.back_level_low, R.drawable.back_level_medium, R.drawable.back_level_high};

    /** Level colours for light backgrounds */
    public static final int[] levelColors = {R.color.gi_none, R.color.gi_low, R.color.gi_medium,
            R.color.gi_high};
    /** Level colours for dark backgrounds */
    public static final int[] levelColorsAlt = {R.color.gi_none_alt, R.color.gi_low_alt,
            R.color.gi_medium_alt, R.color.gi_high_alt};
}
