/*
 * Shows the about dialog, with its look chosen by the "prefThemeLight" preference. onCreate picks
 * a light or dark dialog style before the activity is built, then inflates the layout and sets the
 * header icon and title. It hides the help title and gives each button its own listener object,
 * constructed with this activity. Finally it binds the social-link views through AppUtils and
 * fills the AppSettings object created in the constructor from the default shared preferences.
 */
package com.jalbemex.eigi;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.eigi.tools.AppUtils;

public class ActivityAbout extends AppCompatActivity {
        /**
         * Created empty in the constructor and filled only at the end of onCreate, so it holds
         * defaults until then.
         */
        public AppSettings settings;
	/**
	 * Dialog style picked in onCreate and kept in a field, so it stays readable after onCreate
	 * returns.
	 */
	public int themeRes;

    public ActivityAbout(){
        settings = new AppSettings();
    }

	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets a 32-bit RGBA window format once a window exists; doing it in the constructor would
        // be too early.
        window.setFormat(PixelFormat.RGBA_8888);
    }
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Switch theme
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of true gives the light theme when ActivityPrefs has never written this key.
		boolean isLightTheme = prefs.getBoolean("prefThemeLight", true);
		themeRes = isLightTheme ? R.style.AppThemeLightDialogFlex : R.style.AppThemeDarkDialogFlex;
		// This must come before super.onCreate and setContentView, or the views inflate with the
		// manifest's style.
		setTheme(themeRes);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		((ImageView) findViewById(R.id.actionIcon)).setImageResource(R.drawable.ic_action_about);
		((TextView) findViewById(R.id.actionTitle)).setText(R.string.about);

        findViewById(R.id.titleHelp).setVisibility(android.view.View.GONE);
		
		// The background follows the same flag as the theme, so light and dark never mix.
		findViewById(R.id.activity).setBackgroundResource(isLightTheme ? R.drawable.background_light : R.drawable.background_dark);
		
		// Each listener gets this activity as its context, and none of them share state here.
		findViewById(R.id.btn_contact).setOnClickListener(new SendFeedbackListener(this));

		findViewById(R.id.btn_rate).setOnClickListener(new AboutRateListener(this));

        findViewById(R.id.btn_ei).setOnClickListener(new AboutSupportListener(this));

		findViewById(R.id.btn_eig).setOnClickListener(new AboutCreditsListener(this));
		
		findViewById(R.id.btn_jalbemex).setOnClickListener(new AboutSiteListener(this));
		
		findViewById(R.id.btn_new).setOnClickListener(new AboutWhatsNewListener(this));
		
		findViewById(R.id.btn_thanks).setOnClickListener(new AboutPrivacyListener(this));
		
		AppUtils.bindSocialLinks(findViewById(R.id.root_net_soc), this);
        settings.loadSettings(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
    }
}
