/*
 * Click handler for the category header of the filter dialog; it asks the fragment to show or hide
 * the category panel and swap its arrow icon.
 */
package com.jalbemex.eigi;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

class CategoryToggleClickListener implements View.OnClickListener
{
	private final SearchFragment fragment;

	private final AppCompatDialog dialog;

	CategoryToggleClickListener(SearchFragment fragment, AppCompatDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		fragment.toggleSection(dialog, R.id.catPanel, R.id.toggle_cat);
	}
}
