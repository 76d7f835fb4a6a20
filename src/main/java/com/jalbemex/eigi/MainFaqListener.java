package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener to be informed when the FAQs link in the main activity
 *  has been tapped */
class MainFaqListener implements View.OnClickListener {

    final ActivityMain host;

    MainFaqListener(ActivityMain m) {
        host = m;
    }

    @Override
    public void onClick(View v) {
        // Mirrors HelpCenterFaqListener, but the dialog takes the main activity's dialogThemeRes.
        LinkHelper.showHelpDialog(host, R.string.GI_FAQs, R.string.glycemic_index_facts_faqs, host.dialogThemeRes);
    }
}
