/*
 * Starts a search for the food shown in the computer panel. It puts the cleaned name into the
 * activity's intent as the search query, shows the search fragment, and then hands it the intent.
 */
package com.jalbemex.eigi;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class SearchClickListener implements View.OnClickListener {
    final FoodComputerFragment fragment;

    SearchClickListener(FoodComputerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = fragment.activity.getIntent();
        // Non-alphanumeric characters become spaces, and each pair of spaces is then replaced by
        // one: "Rice (white)" becomes "Rice  white " and then "Rice white ".
        intent.putExtra(
                SearchManager.QUERY, ((TextView) fragment.view
                        .findViewById(R.id.txt_food)).getText().toString()
                        .replaceAll("[^A-Za-z0-9]", " ")
                        .replace("  ", " "));
        intent.setAction(Intent.ACTION_SEARCH);
        fragment.activity.showFragment(fragment.activity.searchFragment);
        fragment.activity.searchFragment.handleIntent(intent);
    }
}
