package com.jalbemex.eigi;

import android.view.View;

/**
 * Opens the category and country filter dialog.
 */
class FilterButtonClickListener implements View.OnClickListener
{
	private final SearchFragment f;

	FilterButtonClickListener(SearchFragment f)
	{
		this.f = f;
	}

	@Override
	public void onClick(View v)
	{
        f.showFilterDialog();
	}
}
