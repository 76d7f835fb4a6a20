/*
 * Shows the settings screen. onCreate places a SettingsFragment, built from R.xml.preferences, in
 * the container. onResume refreshes two summaries. When either of those keys changes, the
 * summaries are updated, and a theme change is copied into the boolean "prefThemeLight" that the
 * other activities read at creation.
 */
package com.jalbemex.eigi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalbemex.eigi.tools.ActivityAppCompatPrefs;

@SuppressWarnings("deprecation")
public class ActivityPrefs extends ActivityAppCompatPrefs implements SharedPreferences.OnSharedPreferenceChangeListener  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// prefsFragment and titleRes are fields inherited from ActivityAppCompatPrefs.
		prefsFragment = new SettingsFragment();

		Bundle args = new Bundle();
		args.putInt("prefsXmlId", R.xml.preferences);
		prefsFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, prefsFragment)
				.commit();

		titleRes = R.string.settings;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateSummaries(PreferenceManager.getDefaultSharedPreferences(this));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Only these two keys show their value in the summary, so other changes are ignored.
		if(key.equals("hHistSize") || key.equals("hAppTheme")) {
			updateSummaries(sharedPreferences);
			// The list stores "0" for light. Any other value, e.g. "1", writes false, so later
			// activities pick the dark styles. commit writes synchronously, before the next
			// activity reads the flag.
			if(key.equals("hAppTheme")) {
				// Save light theme parameter
				sharedPreferences.edit().putBoolean("prefThemeLight", sharedPreferences.getString(key, "0").equals("0")).commit();
			}
		}
	}
	
	private void updateSummaries(SharedPreferences sharedPreferences) {
		// The current value is shown in parentheses, e.g. "(10)" when the key was never set.
		prefsFragment.findPreference("hHistSize")
				.setSummary(getText(R.string.how_many_history) + " (" + sharedPreferences.getString("hHistSize", "10") + ")");
		
		// Any stored value other than "0" is labelled as the dark theme.
		prefsFragment.findPreference("hAppTheme")
				.setSummary(getText(R.string.sel_theme) + " (" + (sharedPreferences.getString("hAppTheme", "0").equals("0") ? 
										getString(R.string.light_theme) : getString(R.string.dark_theme)) + ")");
	}
	
}
