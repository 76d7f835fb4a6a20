/*
 * Shows a small menu that hands the user's choice back to the activity that started it. onCreate
 * applies the theme and registers this activity as the click listener for four buttons. onClick
 * turns the clicked button into an "Action" extra, sets the result and finishes. The caller only
 * receives that extra if it started this activity for a result.
 */
package com.jalbemex.eigi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

public class ActivityBack extends AppCompatActivity implements View.OnClickListener {
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		// Maps button ids to strings. btnExit and any other id both fall through to "Exit", so
		// every click yields exactly one Action extra.
		switch (v.getId()) {
			case R.id.btnSearch: {
				intent.putExtra("Action", "Search");
				break;
			}
			case R.id.btnList: {
				intent.putExtra("Action", "List");
				break;
			}
			case R.id.btnComp: {
				intent.putExtra("Action", "Comp");
				break;
			}
			case R.id.btnExit:
			default: {
				intent.putExtra("Action", "Exit");
				break;
			}
		}
		// The result code is always RESULT_OK. The caller must read the "Action" extra to tell the
		// four choices apart.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Switch theme
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isLightTheme = prefs.getBoolean("prefThemeLight", true);
		int themeRes = isLightTheme ? R.style.AppThemeLightBack : R.style.AppThemeDarkBack;
		// Applied before super.onCreate so the layout below is built with this style.
		setTheme(themeRes);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);

		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.btnList).setOnClickListener(this);
		findViewById(R.id.btnComp).setOnClickListener(this);
		findViewById(R.id.btnExit).setOnClickListener(this);
	}
}
