package com.jalbemex.eigi;

import android.widget.CompoundButton;

import com.jalbemex.eigi.tools.GiDisplayTables;

/**
 * Sets every category box to the "all" box's state, unless CategoryCheckListener set the skip flag
 * because it unchecked "all" itself.
 */
class AllCategoriesCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private final SearchFragment f;

	AllCategoriesCheckListener(SearchFragment f)
	{
		this.f = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (f.skipAllCategoriesEvent)
		{
			f.skipAllCategoriesEvent = false;
		}
		else
		{
			for (int i = 1; i < GiDisplayTables.categoryNames.length; i++)
			{
				f.categoryBoxes[i].setChecked(isChecked);
			}
		}
	}
}
