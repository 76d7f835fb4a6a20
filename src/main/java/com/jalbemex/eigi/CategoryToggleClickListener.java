package com.jalbemex.eigi;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

/**
 * Collapses or expands the dialog's category panel and flips its arrow icon.
 */
class CategoryToggleClickListener implements View.OnClickListener
{
	private final SearchFragment f;

	private final AppCompatDialog d;

	CategoryToggleClickListener(SearchFragment f, AppCompatDialog d)
	{
		this.f = f;
		this.d = d;
	}

	@Override
	public void onClick(View v)
	{
		f.toggleSection(d, R.id.catPanel, R.id.toggle_cat);
	}
}
