/*
 * Runs as a started service. Its first start command in each process loads AppSettings and runs
 * DatabaseLoaderTask in the background, and later starts do nothing. updateDbInfo writes a
 * database version and a formatted summary containing a count into the settings and saves them to
 * the default preferences. Binding is not supported.
 */
package com.jalbemex.eigi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class EIGIService extends Service {

    // Main settings object
    public AppSettings settings;

    /**
     * Static, so it lasts as long as the process, not just the service instance. Once true, later
     * onStartCommand calls skip the loading.
     */
    public static volatile boolean started = false;

    public EIGIService(){
        settings = AppSettings.getInstance();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(!started) {
            started = true;
            try {
                applySettings();
                // Run the database task in the background
                DatabaseLoaderTask updaterTask = new DatabaseLoaderTask(this);
                updaterTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Service.START_NOT_STICKY; // app must start it explicitly
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses all bind requests, so clients can only start the service.
        return null;
    }

    private void applySettings(){

        settings.loadSettings(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
    }

    /* ============ Local methods ================ */

    public void updateDbInfo(int sum){
        settings.dbVersion = "1.0.5";
        // The db_info_sum resource gets the version string and the sum as format arguments, e.g. a
        // sum of 250 fills the second placeholder.
        settings.dbInfo = String.format(
                getApplicationContext().getString(R.string.db_info_sum), "1.0.5", sum);
        // Saved through the application context, which does not depend on the service instance
        // staying alive.
        settings.saveDbInfo(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
    }
}
