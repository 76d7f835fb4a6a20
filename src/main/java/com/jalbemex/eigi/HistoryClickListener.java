package com.jalbemex.eigi;

import android.view.View;
import android.widget.AdapterView;

import com.jalbemex.eigi.data.HistoryInfo;

/**
 * Opens the tapped history entry's food; the placeholder row with _id -1 is ignored.
 */
class HistoryClickListener implements AdapterView.OnItemClickListener
{
	private final SearchFragment f;

	HistoryClickListener(SearchFragment f)
	{
		this.f = f;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int index, long id)
	{
		HistoryInfo item = (HistoryInfo) f.historyAdapter.getItem(index);
		int foodId = item._id;

		if (foodId != -1)
		{
			f.activity.openFood(foodId);
		}
	}
}
