package com.jalbemex.eigi;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;

public class AnalyticsApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase DB init
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        // Enable vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Init AdMob library
        MobileAds.initialize(this);

        // Ads are muted app-wide.
        MobileAds.setAppMuted(true);

        // Preload the AsyncTask class
        try {
            // Loads AsyncTask on the main thread so its static setup happens there. Any failure is
            // ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
    }
}
