package com.jalbemex.eigi.tools;

import android.app.Activity;
import android.view.View;

/** Opens one social link; AppUtils.bindSocialLinks sets it on each tagged link view. */
class SocialLinkListener implements View.OnClickListener {
    final Activity host;
    final int linkId;

    SocialLinkListener(Activity host, int linkId) {
        this.host = host;
        this.linkId = linkId;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openLinkById(host, linkId);
    }
}
