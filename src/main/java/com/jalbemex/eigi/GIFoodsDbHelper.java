/*
 * Creates and upgrades the SQLite database that holds the food table, whose columns match the keys
 * the CSV importer puts for each row.
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GIFoodsDbHelper extends SQLiteOpenHelper {

    public GIFoodsDbHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int ver) {
        super(context, name, factory, ver);
    }

    /**
     * Uses the fixed file gifoods.db at schema version 2 with no cursor factory.
     */
    public GIFoodsDbHelper(Context context) {
        super(context, "gifoods.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table gifoods (_id integer primary key autoincrement, name TEXT, manu TEXT, gi INTEGER, sss INTEGER, cps INTEGER, gl INTEGER, cntry TEXT, pcid INTEGER, yot INTEGER, pot TEXT, nt TEXT, sod TEXT);");
    }

    /**
     * Any version change drops the table and creates it again empty, so all existing rows are
     * lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          int oldVersion,
                          int newVersion) {
        Log.w("GIFoodsProvider",
                "Upgrading database from version " +
                        oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS gifoods");
        onCreate(sqLiteDatabase);
    }
}
