/*
 * Builds a preference screen from the XML resource whose id is passed as the int argument
 * "prefsXmlId", so one fragment class can show different preference sets.
 */
package com.jalbemex.eigi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class SettingsFragment  extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SettingsFragment() {
    }



    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {


        // The arguments must be set before the fragment is created, because a Bundle returns 0 for
        // a missing int key.
        int xmlId = getArguments().getInt("prefsXmlId");
        addPreferencesFromResource(xmlId);

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

    }
}
