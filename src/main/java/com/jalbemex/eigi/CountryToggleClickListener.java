package com.jalbemex.eigi;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

/**
 * Collapses or expands the dialog's country panel and flips its arrow icon.
 */
class CountryToggleClickListener implements View.OnClickListener
{
	private final SearchFragment f;

	private final AppCompatDialog d;

	CountryToggleClickListener(SearchFragment f, AppCompatDialog d)
	{
		this.f = f;
		this.d = d;
	}

	@Override
	public void onClick(View v)
	{
		f.toggleSection(d, R.id.cntryPanel, R.id.toggle_cntry);
	}
}
