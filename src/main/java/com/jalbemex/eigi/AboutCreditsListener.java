package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.Navigator;

/** Listener for the tapping of the credits button in the about activity */
class AboutCreditsListener implements View.OnClickListener {

    /**
     * Activity handed to Navigator when the credits button is tapped.
     */
    final ActivityAbout host;

    AboutCreditsListener(ActivityAbout a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        Navigator.openCredits(host);
    }
}
