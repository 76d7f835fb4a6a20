/*
 * Copies the "all countries" box state onto every country box, unless the fragment's skip flag
 * marks the change as made by code, in which case only the flag is reset.
 */
package com.jalbemex.eigi;

import android.widget.CompoundButton;

class AllCountriesCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private final SearchFragment fragment;

	AllCountriesCheckListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (fragment.skipAllCountriesEvent)
		{
			fragment.skipAllCountriesEvent = false;
		}
		else
		{
			// The bound is countryNames, which showFilterDialog fills in the same order as
			// countryBoxes.
			for (int i = 0; i < fragment.countryNames.size(); i++)
			{
				fragment.countryBoxes[i].setChecked(isChecked);
			}
		}
	}
}
