/*
 * Handles the status bar's cancel button: in history mode it empties the stored history and saves
 * it, otherwise it drops the current search, and in both cases the list is redrawn.
 */
package com.jalbemex.eigi;

import android.preference.PreferenceManager;
import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    ClearSearchClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.historyMode) {
            fragment.activity.settings.history.clear();
            fragment.activity.settings.saveHistory(PreferenceManager.getDefaultSharedPreferences(fragment.activity.getBaseContext()));
        } else {
            // Both fields are cleared because refresh copies query into searchText in normal mode;
            // a leftover query would bring the old search back.
            fragment.searchText = "";
            fragment.query = fragment.searchText;
            fragment.statusText.setText("");
        }

        fragment.refresh();
    }
}
