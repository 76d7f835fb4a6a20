package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener for the tapping of the FAQs question in the help center activity */
class HelpCenterFaqListener implements View.OnClickListener {

    final ActivityHelpCenter host;

    HelpCenterFaqListener(ActivityHelpCenter hc) {
        host = hc;
    }

    @Override
    public void onClick(View v) {
        // Same title and body strings as MainFaqListener. Change both to keep the two screens
        // alike.
        LinkHelper.showHelpDialog(host, R.string.GI_FAQs, R.string.glycemic_index_facts_faqs, host.dialogThemeRes);
    }
}
