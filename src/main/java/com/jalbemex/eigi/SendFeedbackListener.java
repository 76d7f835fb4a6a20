/*
 * Click handler on the about screen that opens an email composer prefilled with the feedback
 * address, a subject naming the app and its version, and a prompt for the body.
 */
package com.jalbemex.eigi;

import android.content.Intent;
import android.view.View;

import com.jalbemex.eigi.tools.AppUtils;

class SendFeedbackListener implements View.OnClickListener {
    final ActivityAbout activity;

    SendFeedbackListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            // The subject joins the needs_improvement text, the app name, " v." and the version
            // name read from the package manager.
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.needs_improvement) +
                    activity.getString(R.string.app_name) + " v." + AppUtils.getVersionName(activity.getPackageManager(), activity.getPackageName()));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.your_observations));
            emailIntent.setType("plain/text");
            activity.startActivity(emailIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
