package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener to be informed when the how to apply link in the main activity
 *  has been tapped */
class MainDietListener implements View.OnClickListener {

    final ActivityMain host;

    MainDietListener(ActivityMain m) {
        host = m;
    }

    @Override
    public void onClick(View v) {
        // Mirrors HelpCenterDietListener, but the dialog takes the main activity's dialogThemeRes.
        LinkHelper.showHelpDialog(host, R.string.low_gi_diet, R.string.how_to_apply_a_low_gi_diet, host.dialogThemeRes);
    }
}
