package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.AppUtils;

/**
 * Opens the link that AppUtils.openLinkById looks up for id 3.
 */
class AboutClickListener implements View.OnClickListener {
    final ActivityAbout activity;

    AboutClickListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openLinkById(activity,3);
    }
}
