package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.AppUtils;

/**
 * Opens this app's store page, to rate it: the link that AppUtils.openLinkById looks up for id 3.
 */
class AboutRateListener implements View.OnClickListener {
    final ActivityAbout activity;

    AboutRateListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openLinkById(activity,3);
    }
}
