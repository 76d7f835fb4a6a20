/*
 * When a single category box is cleared while "all categories" is checked, clears the all box,
 * setting the skip flag first so AllCategoriesCheckListener leaves the other boxes alone.
 */
package com.jalbemex.eigi;

import android.widget.CompoundButton;

class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private final SearchFragment fragment;

	CategoryCheckListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (!isChecked && fragment.allCategoriesBox.isChecked())
		{
			fragment.skipAllCategoriesEvent = true;
			fragment.allCategoriesBox.setChecked(false);
		}
	}
}
