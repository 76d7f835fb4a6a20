package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener to be informed when the what is GL link in the main activity
 *  has been tapped */
class MainLoadListener implements View.OnClickListener {

    final ActivityMain host;

    MainLoadListener(ActivityMain m) {
        host = m;
    }

    @Override
    public void onClick(View v) {
        // Mirrors HelpCenterLoadListener, but the dialog takes the main activity's dialogThemeRes.
        LinkHelper.showHelpDialog(host, R.string.glycemic_load, R.string.what_is_the_glycemic_load, host.dialogThemeRes);
    }
}
