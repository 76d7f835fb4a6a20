/*
 * Wraps the app's SQLite food database, opened through GIFoodsDbHelper, and runs queries on its
 * gifoods table.
 */
package com.jalbemex.eigi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalbemex.eigi.GIFoodsDbHelper;

public class FoodDatabase {

    private SQLiteDatabase database;
    private GIFoodsDbHelper dbHelper;
    private Context context;

    public FoodDatabase(Context mContext) {
        context = mContext;
        dbHelper = new GIFoodsDbHelper(context);
    }

    /**
     * Call open first, since database is only set there; no selection arguments or having clause
     * are passed.
     */
    public Cursor query(String[] columns, String selection, String groupBy, String sortOrder) {
        return database.query("gifoods", columns, selection,
                null, groupBy, null, sortOrder);
    }

    /**
     * Returns this so open and query can be chained.
     */
    public FoodDatabase open() throws SQLException {
        database = dbHelper.getWritableDatabase();
        return this;
    }

    // Closing database connection
    public void close() {
        dbHelper.close();
    }
}
