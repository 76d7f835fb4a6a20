/*
 * Opens the fragment's filter dialog when the floating filter button is tapped.
 */
package com.jalbemex.eigi;

import android.view.View;

class FilterButtonClickListener implements View.OnClickListener
{
	private final SearchFragment fragment;

	FilterButtonClickListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
        fragment.showFilterDialog();
	}
}
