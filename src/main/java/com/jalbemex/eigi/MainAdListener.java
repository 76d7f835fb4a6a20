/*
 * Reacts to banner ad events for the main activity. It hides the ads when loading fails, and when
 * an ad loads it pads the bottom of the content view by the ad's height.
 */
package com.jalbemex.eigi;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {

    final ActivityMain host;

    MainAdListener(ActivityMain a) {
        host = a;
    }

    /** Hide ads if loading fails */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        host.hideAds();
    }

    /** Apply screen bottom padding when an ad has loaded */
    @Override
    public void onAdLoaded() {
        // Pads whichever view holds the content, pagerWrap or container, by the ad height plus 3
        // dp; for example a 100-pixel ad at density 2.0 gives 106 pixels.
        if (host.usePager)
            host.applyBottomPadding(host.findViewById(R.id.pagerWrap),
                    host.adView.getHeight() +
                            (int) (host.density * 3.0F));
        else
            host.applyBottomPadding(host.findViewById(R.id.container),
                    host.adView.getHeight() +
                            (int) (host.density * 3.0F));
    }
}
