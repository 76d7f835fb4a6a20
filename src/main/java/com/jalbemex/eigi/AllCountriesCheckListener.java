package com.jalbemex.eigi;

import android.widget.CompoundButton;

/**
 * Sets every country box to the "all" box's state, unless the skip flag is set, which is consumed
 * here.
 */
class AllCountriesCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private final SearchFragment f;

	AllCountriesCheckListener(SearchFragment f)
	{
		this.f = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (f.skipAllCountriesEvent)
		{
			f.skipAllCountriesEvent = false;
		}
		else
		{
			for (int i = 0; i < f.selectedCountries.size(); i++)
			{
				f.countryBoxes[i].setChecked(isChecked);
			}
		}
	}
}
