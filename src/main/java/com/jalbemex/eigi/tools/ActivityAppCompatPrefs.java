package com.jalbemex.eigi.tools;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.MenuItem;

import com.jalbemex.eigi.R;

/**
 * Base of the settings screen: the stored theme, a container for prefsFragment, the titleRes title
 * and Up to close. A subclass that listens to preference changes is registered while resumed.
 */
public class ActivityAppCompatPrefs extends AppCompatActivity {
    protected PreferenceFragmentCompat prefsFragment;
    protected int titleRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the views take it
        setTheme(getPrefs().getBoolean("prefThemeLight", true) ? R.style.AppThemeLight : R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass sets titleRes after super.onCreate, so it is applied here.
        setTitle(titleRes);
        if (this instanceof SharedPreferences.OnSharedPreferenceChangeListener)
            getPrefs().registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this instanceof SharedPreferences.OnSharedPreferenceChangeListener)
            getPrefs().unregisterOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
