package com.jalbemex.eigi.tools;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.jalbemex.eigi.R;

/**
 * Shows the app's text pages (help, intro, privacy) as dialogs in the caller's theme.
 */
public class LinkHelper {

    public static void showHelpDialog(Context context, int titleRes, int textRes, int themeRes) {
        new AlertDialog.Builder(context, themeRes)
                .setTitle(titleRes)
                .setMessage(textRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The intro and what's-new page */
    public static void openPage(Context context, int themeRes) {
        showHelpDialog(context, R.string.whats_new, R.string.whats_new_text, themeRes);
    }

    public static void openPrivacy(Context context, int themeRes) {
        showHelpDialog(context, R.string.privacy, R.string.privacy_text, themeRes);
    }
}
