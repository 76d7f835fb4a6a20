/*
 * Shows the rating prompt dialog with three buttons handled in onClick. A checkbox holds the
 * "don't show again" flag of RatePromptState. The flag is loaded in onCreate and written back in
 * onPause, so it is saved whichever way the dialog is left, including the back key. onCreate also
 * loads AppSettings and binds the social-link views.
 */
package com.jalbemex.eigi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.jalbemex.eigi.tools.AppUtils;

public class ActivityRateMe extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Loaded and saved through the default shared preferences. Only dontShowAgain is read or
     * written here.
     */
    RatePromptState rateState;
    AppSettings settings;

    public ActivityRateMe() {
        rateState = new RatePromptState();
        settings = new AppSettings();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onClick(View v) {

        // Any exception from starting another app, such as ActivityNotFoundException when nothing
        // handles the intent, is printed, and the dialog stays open.
        try {

            switch(v.getId()) {
                // Opens link id 3 through AppUtils. Unlike maybe_later, it does not finish the
                // dialog.
                case R.id.i_love_it: {
                    // Rate me
                    AppUtils.openLinkById(this, 3);
                    break;
                }
                case R.id.needs_work: {
                    // Share feedback
                    Intent gmImplicit = new Intent(Intent.ACTION_SEND);
                    gmImplicit.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"} );
                    // The subject joins two string resources and the installed version name, e.g.
                    // prefix, app name, " v." and then the version.
                    gmImplicit.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.needs_improvement) + getString(R.string.app_name)
                            + " v." + AppUtils.getVersionName(getPackageManager(), getPackageName()));
                    gmImplicit.putExtra(Intent.EXTRA_TEXT, getString(R.string.your_observations));
                    gmImplicit.setType("plain/text");

                    // Started without a chooser, so a missing handler throws and lands in the
                    // catch below.
                    startActivity(gmImplicit);
                    break;
                }

                case R.id.maybe_later: {
                    // Finishing runs onPause, which saves the checkbox state.
                    finish();
                    break;
                }

            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Switch theme
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isLightTheme = prefs.getBoolean("prefThemeLight", true);
        setTheme(isLightTheme ? R.style.AppThemeLightDialogFlex : R.style.AppThemeDarkDialogFlex);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rateme);

        findViewById(R.id.i_love_it).setOnClickListener(this);
        findViewById(R.id.needs_work).setOnClickListener(this);
        findViewById(R.id.maybe_later).setOnClickListener(this);

        rateState.load(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        settings.loadSettings(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));

        final CheckBox noMoreChk = (CheckBox) findViewById(R.id.no_more);
        // Shows the stored flag, so a user who ticked it earlier sees it still ticked.
        noMoreChk.setChecked(rateState.dontShowAgain);

        AppUtils.bindSocialLinks(findViewById(R.id.root_net_soc), this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        final CheckBox noMoreChk = (CheckBox) findViewById(R.id.no_more);
        // Read in onPause, not on each tap, so only the last state of the checkbox is saved.
        rateState.dontShowAgain = noMoreChk.isChecked();
        rateState.save(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
    }

}
