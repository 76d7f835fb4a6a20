package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Listener for the tapping of the privacy link in the about activity */
class AboutPrivacyListener implements View.OnClickListener {

    /**
     * Activity supplying both the context and the themeRes used to open the privacy page.
     */
    final ActivityAbout host;

    AboutPrivacyListener(ActivityAbout a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        LinkHelper.openPrivacy(host, host.themeRes);
    }
}
