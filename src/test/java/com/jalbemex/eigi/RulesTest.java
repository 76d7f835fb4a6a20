/*
 * Checks AppSettings and FoodSelectionPrefs against SharedPreferences without a UI, the GI banding
 * of AppUtils.categorize, and the content provider after a launch has imported the foods. The
 * settings tests write through save methods or through raw preference strings and read back
 * through fresh objects. Each check therefore covers both the stored string format and the
 * in-memory lists.
 */
package com.jalbemex.eigi;

import static com.jalbemex.eigi.AppHost.*;
import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.jalbemex.eigi.data.GIFoodCompAdded;
import com.jalbemex.eigi.data.GIFoodInfo;
import com.jalbemex.eigi.tools.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Rules of the stored settings, the food import and the provider. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds a minimal food whose GI is 40 plus its id, so a loaded entry's GI shows which food it
     * came from; for example, id 4 gives 44.
     */
    private static GIFoodInfo food(int id, String name) {
        GIFoodInfo food = new GIFoodInfo();
        food._id = id;
        food.Name = name;
        food.GI = 40 + id;
        return food;
    }

    /**
     * Joins the history names in list order into one string, so a whole list can be compared at
     * once.
     */
    private static String names(AppSettings settings) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < settings.history.size(); i++)
            names.append(settings.history.get(i).Name);
        return names.toString();
    }

    @Test
    public void historyKeepsTheNewestWithinItsSizeSkipsBadEntriesAndDuplicatesWhenAsked() {
        SharedPreferences prefs = prefs();
        AppSettings settings = new AppSettings();
        settings.historySize = 3;
        // Five foods with when stamps from 1000 to 5000 go into a history of size 3. Loaded back
        // with the same size, only F3 to F5 remain, oldest first in the list, and the middle
        // entry, F4, keeps its GI of 44.
        for (int i = 1; i <= 5; i++) {
            settings.addToHistory(food(i, "F" + i));
            settings.history.get(i - 1).when = i * 1000;
        }
        settings.saveHistory(prefs);
        prefs.edit().putString("hHistSize", "3").commit();
        AppSettings loaded = new AppSettings();
        loaded.loadSettings(prefs);
        assertEquals("oldest first, newest three", "F3F4F5", names(loaded));
        assertEquals(44, loaded.history.get(1).GI);

        // Entries are split by %.% and fields by =.=, in the order id, GI, name, when. The entry
        // bad lacks fields and B has a non-numeric GI, so both are skipped. Of A, C and D, size 2
        // keeps C (300) and D (250), ordered by time so D comes before C even though C appears
        // first in the string.
        prefs.edit().putString("hHistSize", "2")
                .putString("hHistList", "1=.=50=.=A=.=100%.%bad%.%2=.=x=.=B=.=200%.%3=.=60=.=C=.=300%.%4=.=61=.=D=.=250").commit();
        loaded.loadSettings(prefs);
        assertEquals("DC", names(loaded));

        // With noHistoryDuplicates set, adding food 3 again leaves the list unchanged; without it,
        // a second C is appended at the newest end.
        loaded.noHistoryDuplicates = true;
        loaded.addToHistory(food(3, "C"));
        assertEquals("DC", names(loaded));
        loaded.noHistoryDuplicates = false;
        loaded.addToHistory(food(3, "C"));
        assertEquals("DCC", names(loaded));
    }

    @Test
    public void anOldCategoryBecomesTheCategoryFilterOnce() {
        SharedPreferences prefs = prefs();
        // A stored hCat int is turned into the string filter newCategory on load. Once newCategory
        // has been saved, a later load keeps the saved value instead of converting hCat again.
        prefs.edit().putInt("hCat", 4).commit();
        AppSettings settings = new AppSettings();
        settings.loadSettings(prefs);
        assertEquals("4", settings.newCategory);
        settings.newCategory = "2,5";
        settings.saveSettings(prefs);
        settings.loadSettings(prefs);
        assertEquals("the filter chosen later stays", "2,5", settings.newCategory);
    }

    @Test
    public void channelReadCountsAndOwnFoodsSurviveSaveAndLoad() {
        SharedPreferences prefs = prefs();
        AppSettings settings = new AppSettings();
        // With nothing stored, the counts list is empty; a saved list, including a negative value,
        // loads back equal and in the same order.
        settings.loadCommunityCounts(prefs);
        assertTrue(settings.communityCounts.isEmpty());
        settings.communityCounts.addAll(Arrays.asList(3, -1, 12));
        settings.saveCommunityCounts(prefs);
        AppSettings loaded = new AppSettings();
        loaded.loadCommunityCounts(prefs);
        assertEquals(Arrays.asList(3, -1, 12), loaded.communityCounts);

        FoodSelectionPrefs computer = new FoodSelectionPrefs();
        // The food computer list loaded with the application context holds 122 entries, and the
        // foods added by the user are saved separately under rCMainAList.
        computer.loadFoodSelection(prefs, RuntimeEnvironment.getApplication());
        assertEquals(122, computer.foodComps.size());
        GIFoodCompAdded own = new GIFoodCompAdded();
        own.name = "Porridge";
        own.cat = 1;
        own.gIMin = 50;
        own.gIMax = 60;
        computer.addedFoods.add(own);
        computer.saveAddedFoods(prefs);
        // An extra entry whose second field is not a number is appended to the stored string. On
        // reload it is skipped, so only Porridge comes back, with name, cat, gIMin and gIMax
        // intact.
        prefs.edit().putString("rCMainAList", prefs.getString("rCMainAList", "") + "%.%Bad=.=x=.=1=.=2").commit();
        FoodSelectionPrefs loaded2 = new FoodSelectionPrefs();
        loaded2.loadFoodSelection(prefs, RuntimeEnvironment.getApplication());
        assertEquals(1, loaded2.addedFoods.size());
        GIFoodCompAdded back = loaded2.addedFoods.get(0);
        assertEquals("Porridge 1 50 60", back.name + " " + back.cat + " " + back.gIMin + " " + back.gIMax);
    }

    @Test
    public void giLevelsBandAtFiftyFiveAndSeventy() {
        // Pairs each GI with its expected band: 0 and below give 0, 1 to 55 give 1, 56 to 69 give
        // 2, and 70 and above give 3.
        int[] gi = {-1, 0, 1, 55, 56, 69, 70, 110};
        int[] level = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < gi.length; i++)
            assertEquals("GI " + gi[i], level[i], AppUtils.categorize(gi[i]));
    }

    @Test
    public void importStoresEveryFieldAndTheProviderAnswersItsUris() throws Exception {
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
        // Launching the main activity fills the provider with the 46 imported foods; the drawer
        // flag is set so the drawer does not open first.
        launch();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor all = resolver.query(GIFoodsProvider.CONTENT_URI, null, null, null, null);
        assertEquals(46, all.getCount());
        all.close();

        // A single-food URI ends in the food's _id. Honey, id 49, has an empty maker, year 0,
        // category 9 and the nt and sod texts shown.
        Cursor honey = resolver.query(Uri.withAppendedPath(GIFoodsProvider.CONTENT_URI, "49"), null, null, null, null);
        assertTrue(honey.moveToFirst());
        assertEquals(1, honey.getCount());
        assertEquals("Honey", honey.getString(honey.getColumnIndex("name")));
        assertEquals("", honey.getString(honey.getColumnIndex("manu")));
        assertEquals(0, honey.getInt(honey.getColumnIndex("yot")));
        assertEquals(9, honey.getInt(honey.getColumnIndex("pcid")));
        assertEquals("10 healthy", honey.getString(honey.getColumnIndex("nt")));
        assertEquals("Glucose", honey.getString(honey.getColumnIndex("sod")));
        honey.close();

        // The suggestion URI takes the typed text as its last segment; the uppercase HON still
        // finds Honey, and the intent data id column carries the _id.
        Cursor suggestions = resolver.query(Uri.withAppendedPath(GIFoodsProvider.SEARCH_SUGGEST_URI, "HON"), null, null, null, null);
        assertTrue(suggestions.moveToFirst());
        assertEquals("Honey", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals("49", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
        suggestions.close();

        // A single-food URI reports the provider's item MIME type and the suggestion URI reports
        // the SearchManager suggestion type. A path the provider does not know makes update throw
        // IllegalArgumentException, and deleting one food by id reports one row.
        assertEquals("vnd.android.cursor.item/vnd.jalbemex.gifoods", resolver.getType(Uri.withAppendedPath(GIFoodsProvider.CONTENT_URI, "49")));
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(GIFoodsProvider.SEARCH_SUGGEST_URI));
        try {
            resolver.update(Uri.parse("content://com.jalbemex.provider.gifoods/other"), new ContentValues(), null, null);
            fail("an unknown URI is refused");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(1, resolver.delete(Uri.withAppendedPath(GIFoodsProvider.CONTENT_URI, "49"), null, null));
    }
}
