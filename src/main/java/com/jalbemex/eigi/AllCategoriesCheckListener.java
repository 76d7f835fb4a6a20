/*
 * Keeps every category box in step with the "all categories" box: checking or clearing it sets
 * each box from index 1 up, unless the fragment's skip flag marks this change as made by code.
 */
package com.jalbemex.eigi;

import android.widget.CompoundButton;

import com.jalbemex.eigi.tools.GiDisplayTables;

class AllCategoriesCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private final SearchFragment fragment;

	AllCategoriesCheckListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// CategoryCheckListener sets this flag just before clearing the all box, so that one event
		// is consumed and the single boxes keep their states.
		if (fragment.skipAllCategoriesEvent)
		{
			fragment.skipAllCategoriesEvent = false;
		}
		else
		{
			for (int i = 1; i < GiDisplayTables.categoryNames.length; i++)
			{
				fragment.categoryBoxes[i].setChecked(isChecked);
			}
		}
	}
}
