/*
 * Opens the food behind a tapped history row through the activity; the id -1 message row shown for
 * an empty history does nothing when tapped.
 */
package com.jalbemex.eigi;

import android.view.View;
import android.widget.AdapterView;

import com.jalbemex.eigi.data.HistoryInfo;

class HistoryClickListener implements AdapterView.OnItemClickListener
{
	private final SearchFragment fragment;

	HistoryClickListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int index, long id)
	{
		HistoryInfo item = fragment.historyAdapter.getItem(index);
		int foodId = item._id;

		if (foodId != -1)
		{
			fragment.activity.openFood(foodId);
		}
	}
}
