package com.jalbemex.eigi;

import android.widget.CompoundButton;

class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private final SearchFragment f;

	CategoryCheckListener(SearchFragment f)
	{
		this.f = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Unchecking one category clears "all". The skip flag stops that change from unchecking
		// every other box.
		if (!isChecked && f.allCategoriesBox.isChecked())
		{
			f.skipAllCategoriesEvent = true;
			f.allCategoriesBox.setChecked(false);
		}
	}
}
