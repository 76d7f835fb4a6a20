package com.jalbemex.eigi.tools;

import com.jalbemex.eigi.ActivityAbout;
import com.jalbemex.eigi.R;

/**
 * Opens the pages reached from the about screen.
 */
public class Navigator {

    public static void openCredits(ActivityAbout about) {
        LinkHelper.showHelpDialog(about, R.string.credits, R.string.credits_text, about.themeRes);
    }
}
