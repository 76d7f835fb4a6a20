package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener to be informed when the what is GI link in the main activity
 *  has been tapped */
class MainGiListener implements View.OnClickListener {

    final ActivityMain host;

    MainGiListener(ActivityMain m) {
        host = m;
    }

    @Override
    public void onClick(View v) {
        // Mirrors HelpCenterGiListener, but the dialog takes the main activity's dialogThemeRes.
        LinkHelper.showHelpDialog(host, R.string.what_GI, R.string.about_glycemic_index, host.dialogThemeRes);
    }
}
