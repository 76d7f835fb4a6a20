/*
 * Shows the help center screen with up navigation in the action bar. onCreate sets the theme, then
 * loads AppSettings from the default preferences. Screen orientation from those settings is
 * applied before the layout is inflated. It then sets the title, enables the home-as-up arrow and
 * wires five buttons to listeners that each receive this activity. Pressing the arrow finishes the
 * screen.
 */
package com.jalbemex.eigi;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;

import com.jalbemex.eigi.tools.AppUtils;

public class ActivityHelpCenter extends AppCompatActivity {

    /**
     * Dialog style that matches the screen theme. It is assigned before the button listeners are
     * created, so it is set by the time any of them runs.
     */
    int dialogThemeRes;
	private boolean isLightTheme;
    AppSettings settings;

    public ActivityHelpCenter(){
        // Taken from AppSettings.getInstance(), as EIGIService does, rather than constructed as in
        // ActivityAbout.
        settings = AppSettings.getInstance();
    }

	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Switch theme
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		isLightTheme = prefs.getBoolean("prefThemeLight", true);
		setTheme(isLightTheme ? R.style.AppThemeLight : R.style.AppThemeDark);
		
		super.onCreate(savedInstanceState);

        // Load the stored settings
        settings.loadSettings(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));

        // Apply the orientation from the settings
        AppUtils.setScreenOrientation(this, settings.checkOrientation);

		// Inflated only after the orientation is requested, so the layout is not built first for
		// an orientation that is about to change.
		setContentView(R.layout.activity_help);
		
		getSupportActionBar().setTitle(R.string.gi_info_center);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialogThemeRes = isLightTheme ? R.style.AppThemeLightDialogFlex : R.style.AppThemeDarkDialogFlex;

        findViewById(R.id.btnHelp).setOnClickListener(new HelpCenterIntroListener(this));

        findViewById(R.id.btnAboutGI).setOnClickListener(new HelpCenterGiListener(this));

        findViewById(R.id.btnGIFAQs).setOnClickListener(new HelpCenterFaqListener(this));

        findViewById(R.id.btnWhatGL).setOnClickListener(new HelpCenterLoadListener(this));

        findViewById(R.id.btnLowGIDiet).setOnClickListener(new HelpCenterDietListener(this));

	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The arrow enabled in onCreate arrives with this id. Finishing returns to whichever
        // activity lies below in the back stack.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        // Every other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
