/*
 * Each tap reads the fragment's favorite flag to choose a branch and flips it at the end, so the
 * flag and the star icon stay in step across repeated taps. The listener keeps the fragment, the
 * icon view and the food id that DetailFragment gave it. The id is turned into a String for each
 * settings call.
 */
package com.jalbemex.eigi;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

/**
 * Toggles one food's favorite state: swaps the icon, updates settings, saves to the default shared
 * preferences and shows a message.
 */
class FavoriteClickListener implements View.OnClickListener{

    final DetailFragment fragment;
    final ImageView favoriteView;
    final int foodId;

    public FavoriteClickListener(DetailFragment fragment, ImageView favoriteView, int foodId) {
        this.fragment = fragment;
        this.favoriteView = favoriteView;
        this.foodId = foodId;
    }

    @Override
    public void onClick(View view) {
        if (fragment.favorite) {
            favoriteView.setImageResource(R.drawable.ic_star);
            fragment.activity.settings.removeFavorite(String.valueOf(foodId));
            // The favorites are saved right after each change, so the toggle persists even if the
            // screen is left at once.
            fragment.activity.settings.saveFavorites(PreferenceManager.getDefaultSharedPreferences(fragment.activity.getBaseContext()));
            fragment.activity.showMessage(fragment.getString(R.string.del_favs));
        } else {
            favoriteView.setImageResource(R.drawable.ic_grade_on);
            fragment.activity.settings.addFavorite(String.valueOf(foodId));
            fragment.activity.settings.saveFavorites(PreferenceManager.getDefaultSharedPreferences(fragment.activity.getBaseContext()));
            fragment.activity.showMessage(fragment.getString(R.string.add_favs));
        }
        // The flag is flipped only after the branch has run, because the branch chose its action
        // from the old value.
        fragment.favorite = !fragment.favorite;
    }
}
