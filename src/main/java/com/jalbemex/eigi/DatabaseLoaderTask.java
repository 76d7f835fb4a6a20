/*
 * Imports the bundled food CSV into the foods content provider on a background thread and reports
 * progress by broadcast. doInBackground runs importFoods, which reads the asset line by line and
 * maps each line's fields into a reused ContentValues. It passes that to saveFood, which updates
 * the row with the same _id or inserts one if no row changed. A line that fails to parse is logged
 * and skipped. When reading ends, a final count broadcast is sent and EIGIService.started is
 * cleared.
 */
package com.jalbemex.eigi;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Date;

public class DatabaseLoaderTask extends AsyncTask {
    private final EIGIService service;

    public DatabaseLoaderTask(EIGIService service) {
        this.service = service;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute() is called without arguments, and importFoods needs none.
        return importFoods();
    }

    protected String importFoods(String... params) {
        String lastField = "";
        String line;
        BufferedReader br = null;
        int recordCount = 0;
        Date prevBroadcast = new Date();
        try {
            // The asset is read as UTF-8; if opening it fails, the outer catch logs the error and
            // the method still clears the started flag.
            br = new BufferedReader(new InputStreamReader(service.getAssets().open("gifoods2.1.0.4b.csv"), "UTF8"));
            try {
                ContentValues entry = new ContentValues();
                // The first line is the header and is discarded.
                line = br.readLine(); // skip header
                String[] div;
                int semicolon;
                while ((line = br.readLine()) != null) {
                    // Broadcast progress every second
                    Date curDate = new Date();
                    // Sends at most one progress broadcast per second, carrying the number of
                    // records saved so far in serviceCount.
                    if (curDate.getTime() - prevBroadcast.getTime() > 1000) {
                        prevBroadcast = curDate;
                        Intent intent = new Intent("com.jalbemex.eigi.NEW_STATUS");
                        intent.putExtra("serviceCount", recordCount);
                        service.sendBroadcast(intent);
                    }
                    try {
                        // Fields are quoted and separated by quote, semicolon, quote, so the split
                        // leaves the opening quote on the first field and the closing quote on the
                        // last; div[10] is not stored.
                        div = line.split("\";\"");
                        entry.clear();
                        // substring(1) strips the leading quote before the id is parsed.
                        entry.put("_id", Integer.parseInt(div[0].substring(1)));
                        entry.put("name", div[1]);
                        entry.put("manu", div[2]);
                        entry.put("gi", Integer.parseInt(div[3]));
                        entry.put("sss", Integer.parseInt(div[4]));
                        entry.put("cps", Integer.parseInt(div[5]));
                        entry.put("gl", Integer.parseInt(div[6]));
                        entry.put("cntry", div[7]);
                        entry.put("pcid", Integer.parseInt(div[8]));
                        String yot = div[9];
                        // An empty yot field is stored as 0 instead of failing the parse.
                        entry.put("yot", TextUtils.isEmpty(yot) ? 0 : Integer.parseInt(yot));
                        entry.put("pot", div[11]);
                        entry.put("nt", div[12]);
                        lastField = div[13];
                        semicolon = lastField.lastIndexOf(";");
                        // If the last field ends in a semicolon, everything before it is kept;
                        // otherwise the final character, the closing quote, is dropped, so abc"
                        // gives abc.
                        entry.put("sod", (semicolon == lastField.length() - 1) ? lastField.substring(0, semicolon) : lastField.substring(0, lastField.length() - 1));

                        saveFood(entry);
                        recordCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Database info is updated only when exactly 2429 records were saved; any other
                // count leaves it unchanged.
                if (recordCount == 2429) service.updateDbInfo(recordCount);

                Intent intent = new Intent("com.jalbemex.eigi.NEW_STATUS");
                intent.putExtra("serviceCount", recordCount);
                service.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the reader whether or not the loop threw.
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on every path out of the method, since each exception is caught above.
        EIGIService.started = false;
        return null;
    }

    /**
     * Updating first and inserting only when no row changed means a repeated import replaces rows
     * by _id instead of adding duplicates.
     */
    void saveFood(ContentValues entry) {
        ContentResolver cr = service.getContentResolver();
        int updated = cr.update(GIFoodsProvider.CONTENT_URI,
                entry, "_id = " + entry.getAsString("_id"), null);
        if (updated == 0)
            cr.insert(GIFoodsProvider.CONTENT_URI, entry);
    }
}
