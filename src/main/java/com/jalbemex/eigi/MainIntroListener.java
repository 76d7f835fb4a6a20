package com.jalbemex.eigi;

import android.view.View;

import com.jalbemex.eigi.tools.LinkHelper;

/** Click listener in the main activity that opens a page */
class MainIntroListener implements View.OnClickListener {

    final ActivityMain host;

    MainIntroListener(ActivityMain m) {
        host = m;
    }

    @Override
    public void onClick(View v) {
        // Mirrors HelpCenterIntroListener, passing the main activity and its dialogThemeRes.
        LinkHelper.openPage(host, host.dialogThemeRes);
    }
}
