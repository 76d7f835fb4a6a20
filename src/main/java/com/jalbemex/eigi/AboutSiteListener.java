package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.AppUtils;

/** Click listener in the about activity that opens the maker's site, link -1 */
class AboutSiteListener implements View.OnClickListener {

    final ActivityAbout host;

    AboutSiteListener(ActivityAbout a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        // Passes -1 as the link id, and AppUtils resolves what it opens.
        AppUtils.openLinkById(host, -1);
    }
}
