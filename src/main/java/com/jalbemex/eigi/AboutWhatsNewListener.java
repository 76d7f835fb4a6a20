package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Click listener in the about activity that opens the what's-new page */
class AboutWhatsNewListener implements View.OnClickListener {

    /**
     * Activity supplying both the context and the themeRes for the page that opens.
     */
    final ActivityAbout host;

    AboutWhatsNewListener(ActivityAbout a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        LinkHelper.openPage(host, host.themeRes);
    }
}
