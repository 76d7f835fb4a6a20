package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener for the tapping of the what is GI question in the help center activity */
class HelpCenterGiListener implements View.OnClickListener {

    final ActivityHelpCenter host;

    HelpCenterGiListener(ActivityHelpCenter hc) {
        host = hc;
    }

    @Override
    public void onClick(View v) {
        // Same title and body strings as MainGiListener, so both screens show the same help
        // dialog.
        LinkHelper.showHelpDialog(host, R.string.what_GI, R.string.about_glycemic_index, host.dialogThemeRes);
    }
}
