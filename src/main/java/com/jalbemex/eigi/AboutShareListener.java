package com.jalbemex.eigi;

import android.content.Context;
import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Click listener in the about activity that opens a page */
class AboutShareListener implements View.OnClickListener {

    /**
     * Activity supplying both the context and the themeRes for the page that opens.
     */
    final ActivityAbout host;

    AboutShareListener(ActivityAbout a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        LinkHelper.openPage((Context) host, host.themeRes);
    }
}
