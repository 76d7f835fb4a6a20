/*
 * Holds the rate-prompt start count and the don't-show-again flag, persisted under rStarts and
 * rNoMore.
 */
package com.jalbemex.eigi;

import android.content.SharedPreferences;

public class RatePromptState {

    public int starts;
    public boolean dontShowAgain;

    /**
     * Missing keys give zero starts and false.
     */
    void load(SharedPreferences prefs) {
        starts = prefs.getInt("rStarts", 0);
        dontShowAgain = prefs.getBoolean("rNoMore", false);
    }

    void save(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rStarts", starts);
        editor.putBoolean("rNoMore", dontShowAgain);
        editor.commit();
    }
}
