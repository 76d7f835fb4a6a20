/*
 * Shows no layout of its own. It reads "prefThemeLight", which defaults to light, and passes it to
 * AppUtils.switchTheme to choose what comes next.
 */
package com.jalbemex.eigi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalbemex.eigi.tools.AppUtils;

public class ActivityStarter extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Switch theme
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isLightTheme = prefs.getBoolean("prefThemeLight", true);
		AppUtils.switchTheme(this, isLightTheme);
	}
}
