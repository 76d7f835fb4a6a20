/*
 * Holds the app's user settings, favorites, view history and counters in one shared object.
 * loadSettings fills it from SharedPreferences, and several save methods each write back and
 * commit their own group of keys. Favorites are flattened into comma-separated ids. History is
 * flattened into entries joined by "%.%", each with four fields joined by "=.=". On load the
 * history is sorted oldest first and trimmed to historySize, so the newest entries sit at the end
 * of the list, where addToHistory appends and historyToString starts reading.
 */
package com.jalbemex.eigi;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalbemex.eigi.data.GIFoodInfo;
import com.jalbemex.eigi.data.HistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class AppSettings extends BaseModel {
    private static AppSettings instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one set of fields.
     */
    public static AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings();
        return instance;
    }

    AppSettings() {
    }
    /** Help type */
    public int helpType = -1;
    /** Version of the database used by the app */
    public String dbVersion = "";
    /** Database info */
    public String dbInfo = "";
    public boolean checkOrientation = false;
    /** Sort order */
    public int sort = 0;
    /** Old category value */
    public int category;
    /** History size */
    public int historySize = 10;
    /** Search filter: category */
    public String newCategory;
    /** Search filter: countries */
    public String countryFilter;
    /** Favorite food IDs */
    public ArrayList<String> favorites = new ArrayList<>();
    /** History */
    public ArrayList<HistoryInfo> history = new ArrayList<>();
    /**
     * Both flags default to true when their keys are absent; loadSettings reads them and no save
     * method in this class writes them.
     */
    public boolean backMenuEnabled;
    public boolean amazonEnabled;
    /** Current food */
    public int currentFood;
    /** No ads */
    public boolean noAds = false;
    /** Disallow adding food with the same id twice to history */
    public boolean noHistoryDuplicates;
    /** Interstitial presenting count */
    public int interstitialCount;
    /** Community counts */
    public ArrayList<Integer> communityCounts = new ArrayList<>();

    /**
     * Writes the newest entries first by walking the list from its end, stopping after historySize
     * entries; for example 12 entries with historySize 10 write entries 11 down to 2. An empty
     * history gives an empty string.
     */
    private String historyToString() {
        if (history.isEmpty())
            return "";
        String[] vals = new String[historySize];
        int max = history.size() - 1;

        for (int i = max, j = 0; i >= 0 && j != historySize; i--, j++)
            vals[j] = history.get(i)._id + "=.=" + history.get(i).GI + "=.=" +
                    history.get(i).Name + "=.=" + history.get(i).when;

        return TextUtils.join("%.%", vals);
    }

    /**
     * Rebuilds history from the stored string; an entry with fewer than four fields or a
     * non-numeric id, GI or time is skipped and the rest still load. An empty string gives one
     * empty entry, which the length check drops.
     */
    private void parseHistory(String histString) {
        String[] entries = histString.split("%.%");
        HistoryInfo entry;
        history.clear();
        if (entries == null || entries.length == 0)
            return;

        for (int j = 0; j < entries.length; j++) {
            try {
                String[] data = entries[j].split("=.=");
                if (data == null || data.length < 4)
                    continue;
                entry = new HistoryInfo();
                entry._id = Integer.parseInt(data[0]);
                entry.GI = Integer.parseInt(data[1]);
                entry.Name = data[2];
                entry.when = Long.parseLong(data[3]);
                history.add(entry);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Sorting oldest first lets the trim below remove only the oldest entries; for example 13
        // entries with historySize 10 clears indices 0 to 2.
        Collections.sort(history, new HistoryDateComparator(this));
        // Keeps the newest historySize entries, which sit at the end.
        int s = history.size();
        if (s > historySize)
            history.subList(0, s - historySize).clear();
    }

    /**
     * Stores the counts as one comma-joined string under hCommCnts, the form loadCommunityCounts
     * reads.
     */
    public void saveCommunityCounts(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hCommCnts", TextUtils.join(",", communityCounts));
        editor.commit();
    }

    public void loadCommunityCounts(SharedPreferences prefs) {
        // Reads back what saveCommunityCounts wrote, e.g. 3,0,12.
        communityCounts.clear();
        String counts = prefs.getString("hCommCnts", "");
        // An absent key gives an empty string and an empty list; every other piece is parsed with
        // Integer.parseInt.
        if (!counts.isEmpty())
            for (String count : counts.split(","))
                communityCounts.add(Integer.parseInt(count));
    }

    /**
     * Stamps the entry with the current time in milliseconds. With noHistoryDuplicates set, an
     * existing entry with the same _id only gets its time updated and keeps its list position;
     * otherwise the new entry is appended at the end, the newest side.
     */
    void addToHistory(GIFoodInfo food) {
        HistoryInfo h = new HistoryInfo();
        h._id = food._id;
        h.GI = food.GI;
        h.Name = food.Name;
        h.when = new Date().getTime();
        if (noHistoryDuplicates) {
            for (HistoryInfo i : history)
                if (i._id == h._id) {
                    i.when = h.when;
                    return;
                }
        }
        history.add(h);
    }

    boolean isFavorite(String id) {
        return favorites.contains(id);
    }

    public void saveInterstitialCount(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hInterstitCount", interstitialCount);
        editor.commit();
    }

    /**
     * Appends without checking whether the id is already present.
     */
    void addFavorite(String id) {
        favorites.add(id);
    }

    void loadSettings(SharedPreferences prefs) {
        helpType = prefs.getInt("hHelpType", -1);
        dbVersion = prefs.getString("hDBVer", "");
        dbInfo = prefs.getString("hDBInfo", "");
        // Stored as a string, for example "20", and parsed here; it must be set before
        // parseHistory below, which trims to it.
        historySize = Integer.parseInt(
                prefs.getString("hHistSize", "10"));
        checkOrientation = prefs.getBoolean("hCheckOrient", false);
        backMenuEnabled = prefs.getBoolean("hCheckBackMenu", true);
        amazonEnabled = prefs.getBoolean("hCheckAmazon", true);
        noHistoryDuplicates = prefs.getBoolean("hNoHDup", false);
        sort = prefs.getInt("hSort", 0);
        category = prefs.getInt("hCat", 0);
        // Any non-zero old category becomes the filter, e.g. 4 gives "4", and replaces hNewCat.
        // saveSettings then writes hCat as 0, so this runs once.
        if (category != 0) {
            // Migrate an old category value
            newCategory = String.valueOf(category);
            category = 0;
        } else
            newCategory = prefs.getString("hNewCat", "");

        countryFilter = prefs.getString("hCntr", "");
        // Favorites come back as comma-separated ids in their stored order.
        String[] favoriteIds = prefs.getString("hDFavs", "").split(",");
        favorites.clear();
        if (favoriteIds != null)
            for (int i = 0; i < favoriteIds.length; i++) {
                favorites.add(favoriteIds[i]);
            }

        parseHistory(prefs.getString("hHistList", ""));

        // Defaults to food 1 when no value was saved.
        currentFood = prefs.getInt("hCurFood", 1);
        noAds = prefs.getBoolean("hNoAds", false);
        interstitialCount = prefs.getInt("hInterstitCount", 0);
    }

    /**
     * Removes only the first matching id.
     */
    void removeFavorite(String id) {
        favorites.remove(id);
    }

    /**
     * Writes only the database info, sort, both category keys, country filter and current food;
     * favorites, history, no-ads and the counters have their own save methods. commit writes
     * synchronously.
     */
    void saveSettings(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hDBVer", dbVersion);
        editor.putString("hDBInfo", dbInfo);
        editor.putInt("hSort", sort);
        editor.putInt("hCat", category);
        editor.putString("hNewCat", newCategory);
        editor.putString("hCntr", countryFilter);
        editor.putInt("hCurFood", currentFood);
        editor.commit();
    }

    /**
     * Writes just the two database keys, which saveSettings also writes.
     */
    public void saveDbInfo(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hDBVer", dbVersion);
        editor.putString("hDBInfo", dbInfo);
        editor.commit();
    }

    void saveNoAds(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hNoAds", noAds);
        editor.commit();
    }

    void saveFavorites(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String vals = favorites.isEmpty() ? "" :
                TextUtils.join(",", favorites);
        editor.putString("hDFavs", vals);
        editor.commit();
    }

    /**
     * Stores the output of historyToString, at most historySize entries, newest first;
     * parseHistory sorts them again on load.
     */
    void saveHistory(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hHistList", historyToString());
        editor.commit();
    }
}
