package com.jalbemex.eigi.tools;

import android.app.Activity;
import android.view.View;

/** Opens the link whose id is the tapped view's tag; AppUtils.bindSocialLinks sets it on the link views. */
class SocialLinkListener implements View.OnClickListener {
    final Activity host;

    SocialLinkListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openLinkById(host, Integer.parseInt(v.getTag().toString()));
    }
}
