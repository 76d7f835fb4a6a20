/*
 * Counts rows of the food database for each distinct value of the pcid or cntry column, opening
 * and closing the database around each query.
 */
package com.jalbemex.eigi.data;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.jalbemex.eigi.db.FoodDatabase;

import java.util.ArrayList;

public class DBTools {
    public static ArrayList<GroupItem> getCats(FoodDatabase database)
    {
        return getCount(database, "pcid");
    }

    public static ArrayList<GroupItem> getCntrs(FoodDatabase database)
    {
        return getCount(database, "cntry");
    }

    /**
     * Returns one GroupItem per distinct value, in that column's sort order; if open fails, the
     * empty list is returned. For example, rows with pcid values 2, 2 and 5 give items (2, count
     * 2) and (5, count 1).
     */
    private static ArrayList<GroupItem> getCount(FoodDatabase db, String groupId)
    {
        ArrayList<GroupItem> groups = new ArrayList<>();
        try{
            db.open();
        }catch (SQLException e){
            e.printStackTrace();
            return groups;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(
                    new String[] {
                            groupId,
                            "COUNT(*) AS CNTS"
                    },
                    null,
                    groupId,
                    groupId
            );

            if(cursor != null && cursor.moveToFirst()){
                do{
                    GroupItem group = new GroupItem();
                    // pcid groups are read as integer ids into nameId; other groups are read as
                    // text into name.
                    if (groupId == "pcid") {
                        group.nameId = cursor.getInt(0);
                    } else {
                        group.name = cursor.getString(0);
                    }
                    group.count = cursor.getInt(1);
                    groups.add(group);
                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            // Read errors are logged and the items gathered so far are returned; the closes run
            // either way.
            Log.e("DBTools.getCount", e.getMessage());
        }finally{
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return groups;
    }
}
