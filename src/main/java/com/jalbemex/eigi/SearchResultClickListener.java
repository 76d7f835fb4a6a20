/*
 * Handles taps on search results: a real food opens by id, while the id -1 message row opens the
 * activity's no-result page only when a search text was entered, and does nothing otherwise.
 */
package com.jalbemex.eigi;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalbemex.eigi.data.GIFoodInfo;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment fragment;

    SearchResultClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int index, long id)
    {
        // runSearch replaces searchAdapter together with this listener, so the index matches the
        // list on screen.
        GIFoodInfo item = fragment.searchAdapter.getItem(index);
        int foodId = item._id;

        if (foodId != -1)
        {
            fragment.activity.openFood(foodId);
        }
        else if (!TextUtils.isEmpty(fragment.searchText)) // если товар не найден
        {
            fragment.activity.openPage(fragment.activity.noResultPage);
        }
    }
}
