package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener for the tapping of the what is GL question in the help center activity */
class HelpCenterLoadListener implements View.OnClickListener {

    final ActivityHelpCenter host;

    HelpCenterLoadListener(ActivityHelpCenter hc) {
        host = hc;
    }

    @Override
    public void onClick(View v) {
        // Shares its title and body strings with MainLoadListener, so both screens show identical
        // glycemic load help.
        LinkHelper.showHelpDialog(host, R.string.glycemic_load, R.string.what_is_the_glycemic_load, host.dialogThemeRes);
    }
}
