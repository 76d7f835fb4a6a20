package com.jalbemex.eigi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the food import's progress broadcasts and network changes on to the main screen.
 */
class MainReceiver extends BroadcastReceiver {
    final ActivityMain host;

    MainReceiver(ActivityMain host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jalbemex.eigi.NEW_STATUS".equals(intent.getAction()))
            host.onImportProgress(intent.getIntExtra("serviceCount", 0));
        else
            host.onNetworkChanged();
    }
}
