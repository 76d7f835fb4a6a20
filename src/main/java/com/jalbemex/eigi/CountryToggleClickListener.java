/*
 * Click handler for the country header of the filter dialog; it asks the fragment to show or hide
 * the country panel and swap its arrow icon.
 */
package com.jalbemex.eigi;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

class CountryToggleClickListener implements View.OnClickListener
{
	private final SearchFragment fragment;

	private final AppCompatDialog dialog;

	CountryToggleClickListener(SearchFragment fragment, AppCompatDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		fragment.toggleSection(dialog, R.id.cntryPanel, R.id.toggle_cntry);
	}
}
