package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener for the tapping of the how to apply question in the help center activity */
class HelpCenterDietListener implements View.OnClickListener {

    final ActivityHelpCenter host;

    HelpCenterDietListener(ActivityHelpCenter hc) {
        host = hc;
    }

    @Override
    public void onClick(View v) {
        // Shares its title and body strings with MainDietListener, so both screens show identical
        // low GI diet help.
        LinkHelper.showHelpDialog(host, R.string.low_gi_diet, R.string.how_to_apply_a_low_gi_diet, host.dialogThemeRes);
    }
}
