package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Click listener in the help center activity that opens a page */
class HelpCenterIntroListener implements View.OnClickListener {

    final ActivityHelpCenter host;

    HelpCenterIntroListener(ActivityHelpCenter hc) {
        host = hc;
    }

    @Override
    public void onClick(View v) {
        // Uses the help center's dialogThemeRes, unlike the about screen, which passes themeRes.
        LinkHelper.openPage(host, host.dialogThemeRes);
    }
}
