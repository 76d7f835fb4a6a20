package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.AppUtils;

/** Click listener in the about activity that opens link 2 */
class AboutSupportListener implements View.OnClickListener {

    /**
     * Activity handed to AppUtils as the context for opening link 2.
     */
    final ActivityAbout host;

    AboutSupportListener(ActivityAbout a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openLinkById(host, 2);
    }
}
