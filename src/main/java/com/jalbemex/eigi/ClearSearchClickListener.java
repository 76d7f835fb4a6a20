package com.jalbemex.eigi;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * The status bar's cancel button clears the saved history in history mode, otherwise the search
 * text, then redraws.
 */
class ClearSearchClickListener implements View.OnClickListener {
    private final SearchFragment f;

    ClearSearchClickListener(SearchFragment f)
    {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        if (f.historyMode) {
            f.activity.settings.history.clear();
            f.activity.settings.saveHistory(PreferenceManager.getDefaultSharedPreferences(f.activity.getBaseContext()));
        } else {
            f.searchText = "";
            f.query = f.searchText;
            f.statusText.setText("");
        }

        f.refresh();
    }
}
