/*
 * Drives the main food screen under Robolectric at a fixed phone-sized configuration. It checks
 * the imported 46-food list, each sort order, the category and country filter dialog, search
 * intents, the detail view, favorites and the history list. Each test starts the main activity
 * through the shared launch helper and reads state back through the same helpers: the rows shown,
 * snackbar texts, stored preferences and the fragment on screen. Several tests destroy the
 * controller and launch again to check what a later start reads from preferences. Actions whose
 * effects are checked are followed by idle() before rows or views are read.
 */
package com.jalbemex.eigi;

import static com.jalbemex.eigi.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodInfo;
import com.jalbemex.eigi.data.HistoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The food list, its sorting, filters and search, the details, favorites and history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoodListTest {

    /**
     * Marks the navigation drawer as already learned before every test, so launches start with the
     * drawer closed over the list; ScreensTest shows the drawer opening when this flag is missing.
     */
    @Before
    public void learnedDrawer() {
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
    }

    @Test
    public void startOpensTheMainScreenInTheStoredTheme() throws Exception {
        // With no theme stored, the light subclass starts with altColors off; storing
        // prefThemeLight as false makes the next launch pick the dark subclass with altColors on.
        ActivityMain light = launch().get();
        assertTrue(light instanceof ActivityMainLight);
        assertFalse(light.altColors);

        prefs().edit().putBoolean("prefThemeLight", false).commit();
        ActivityMain dark = launch().get();
        assertTrue(dark instanceof ActivityMainDark);
        assertTrue(dark.altColors);
        screenshot(dark.getWindow().getDecorView(), "main-dark");
    }

    @Test
    public void importFillsTheListAndReportsProgress() throws Exception {
        ActivityMain main = launch().get();
        // The import yields 46 rows, the same count the provider query returns in RulesTest, and
        // announces that count in a snackbar; the title is the all-food one because no filter or
        // search is active yet.
        assertEquals(46, rows(main).length);
        assertTrue(snackbars(main).contains("46 foods loaded"));
        assertEquals(main.getString(R.string.all_food_list), main.getSupportActionBar().getTitle());
    }

    @Test
    public void eachSortItemOrdersTheListTicksItselfAndIsKept() throws Exception {
        ActivityController<? extends ActivityMain> controller = launch();
        ActivityMain main = controller.get();
        // The first four items sort ascending by GI, name, country and category, and the next four
        // reverse the same columns, so order % 4 picks the column for compare and order < 4 picks
        // the direction.
        int[] items = {R.id.sort_e, R.id.sort_n, R.id.sort_cou, R.id.sort_cat,
                R.id.sort_e_inv, R.id.sort_n_inv, R.id.sort_cou_inv, R.id.sort_cat_inv};
        for (int order = 0; order < items.length; order++) {
            shadowOf(main).clickMenuItem(items[order]);
            idle();
            GIFoodInfo[] rows = rows(main);
            for (int i = 1; i < rows.length; i++) {
                // The sign of each neighbour comparison must be at most zero for ascending orders
                // and at least zero for reversed ones, so equal keys pass either way. For example,
                // order 5 (sort_n_inv) uses column 1, the name, and needs each name to be no
                // smaller than the one after it.
                int sign = Integer.signum(compare(rows[i - 1], rows[i], order % 4));
                assertTrue("order " + order + " at row " + i, order < 4 ? sign <= 0 : sign >= 0);
            }
            // The item just clicked must show as checked, and its index in the items array is the
            // value stored under hSort, so the array order has to match the stored numbers.
            assertTrue(optionsMenu(main).findItem(items[order]).isChecked());
            assertEquals(order, prefs().getInt("hSort", -1));
        }
        // After a full restart the last choice, reversed category at index 7, is restored: its
        // item is checked and the first row carries the largest category id, 10.
        controller.pause().stop().destroy();
        ActivityMain again = launch().get();
        assertTrue(optionsMenu(again).findItem(R.id.sort_cat_inv).isChecked());
        assertEquals(10, rows(again)[0].CatId);
    }

    /**
     * Compares two foods by one column: 0 is GI, 1 is name, 2 is country, and any other value is
     * category id. Names and countries use String.compareTo, so the comparison is case-sensitive.
     */
    private static int compare(GIFoodInfo a, GIFoodInfo b, int column) {
        switch (column) {
            case 0: return Integer.compare(a.GI, b.GI);
            case 1: return a.Name.compareTo(b.Name);
            case 2: return a.Country.compareTo(b.Country);
            default: return Integer.compare(a.CatId, b.CatId);
        }
    }

    /**
     * Builds a fresh options menu the way the framework would, creating it and then preparing it,
     * so the checked state reflects what the activity sets from the current sort.
     */
    private static Menu optionsMenu(ActivityMain main) {
        Menu menu = new MenuBuilder(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    @Test
    public void filterDialogShowsCountsAndAppliesCategoryAndCountryOnCancel() throws Exception {
        ActivityMain main = launch().get();
        // Category box 0 is the all box, and each other box carries its row count in brackets; box
        // 6, fruits, shows 4.
        click(main, R.id.img_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup categories = (ViewGroup) dialog.findViewById(R.id.catPanel);
        assertEquals("(4) " + main.getString(R.string.fruits), ((CheckBox) categories.getChildAt(6)).getText());
        CheckBox all = (CheckBox) categories.getChildAt(0);
        assertTrue(all.isChecked() && ((CheckBox) categories.getChildAt(3)).isChecked());
        ((CheckBox) categories.getChildAt(3)).setChecked(false);
        assertFalse("unchecking one box unchecks all", all.isChecked());
        // Checking and then unchecking the all box clears every category box. After that only
        // boxes 6 and 10 end up ticked, which the stored value below confirms.
        all.setChecked(true);
        all.setChecked(false);
        ((CheckBox) categories.getChildAt(6)).setChecked(true);
        ((CheckBox) categories.getChildAt(10)).setChecked(true);
        // The filter is applied when the dialog is cancelled, not through a button. The ticked
        // category ids are stored under hNewCat as the comma list 6,10, and the list shrinks to
        // the 8 foods of those two categories.
        dialog.cancel();
        idle();
        assertEquals("6,10", prefs().getString("hNewCat", null));
        for (GIFoodInfo food : rows(main))
            assertTrue(food.CatId == 6 || food.CatId == 10);
        assertEquals(8, rows(main).length);
        assertEquals(main.getString(R.string.filtered_list), main.getSupportActionBar().getTitle());
        // The filter icon shows its on drawable while a filter applies, and it returns to the
        // plain drawable once every box is ticked again at the end of the test.
        ImageView filter = (ImageView) main.findViewById(R.id.img_filter);
        assertEquals(R.drawable.ic_filter_on, drawableRes(filter.getDrawable()));

        // Reopening the dialog restores the stored choice: the all box is off and only categories
        // 6 and 10 are ticked.
        click(main, R.id.img_filter);
        dialog = ShadowDialog.getLatestDialog();
        categories = (ViewGroup) dialog.findViewById(R.id.catPanel);
        assertFalse(((CheckBox) categories.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) categories.getChildAt(6)).isChecked() && ((CheckBox) categories.getChildAt(10)).isChecked());
        assertFalse(((CheckBox) categories.getChildAt(7)).isChecked());
        ViewGroup countries = (ViewGroup) dialog.findViewById(R.id.cntryPanel);
        ((CheckBox) countries.getChildAt(0)).setChecked(false);
        // Country boxes are found by tag, which is the country name, and a click toggles the box.
        // The stored value lists the names quoted and comma-separated, here Australia before
        // Canada although Canada was clicked first.
        countries.findViewWithTag("Canada").performClick();
        countries.findViewWithTag("Australia").performClick();
        dialog.cancel();
        idle();
        assertEquals("'Australia','Canada'", prefs().getString("hCntr", null));
        for (GIFoodInfo food : rows(main))
            assertTrue(food.Country.equals("Canada") || food.Country.equals("Australia"));
        // With the category filter still stored, 6 rows remain, and every one of them is from
        // Canada or Australia.
        assertEquals(6, rows(main).length);

        click(main, R.id.img_filter);
        countries = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.cntryPanel);
        assertTrue(((CheckBox) countries.findViewWithTag("Canada")).isChecked());
        assertFalse(((CheckBox) countries.findViewWithTag("USA")).isChecked());
        ((CheckBox) countries.getChildAt(0)).setChecked(true);
        ViewGroup panel = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.catPanel);
        ((CheckBox) panel.getChildAt(0)).setChecked(true);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        // Ticking both all boxes and cancelling brings back all 46 rows and the plain filter icon.
        assertEquals(46, rows(main).length);
        assertEquals(R.drawable.ic_filter, drawableRes(filter.getDrawable()));
    }

    @Test
    public void searchShowsMatchesQueryAndClearsAndSuggestionOpensFood() throws Exception {
        ActivityController<? extends ActivityMain> controller = launch();
        ActivityMain main = controller.get();
        // A search intent delivered to the running activity through newIntent narrows the list to
        // names containing the query, compared here in lower case. It also shows the query in the
        // search status bar and sets the search title.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "rice"));
        idle();
        GIFoodInfo[] rows = rows(main);
        assertEquals(4, rows.length);
        for (GIFoodInfo food : rows)
            assertTrue(food.Name.toLowerCase().contains("rice"));
        assertEquals("rice", text(main, R.id.s_text));
        assertEquals(main.getString(R.string.search_result), main.getSupportActionBar().getTitle());

        // The cancel button in the search status bar restores all 46 rows and hides the bar.
        click(main, R.id.s_cancel);
        assertEquals(46, rows(main).length);
        assertEquals(View.GONE, main.findViewById(R.id.search_status).getVisibility());

        // A query with no match yields one placeholder row with _id -1 whose name begins with the
        // no-result text followed by the query. Tapping that row opens the food computer instead
        // of a detail page.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz"));
        idle();
        rows = rows(main);
        assertEquals(1, rows.length);
        assertEquals(-1, rows[0]._id);
        assertTrue(rows[0].Name.startsWith(main.getString(R.string.no_result) + " zzz"));
        tapRow(main, 0);
        assertTrue(shown(main) instanceof FoodComputerFragment);

        // A view intent whose data ends in a food id opens that food's details; id 4 is the white
        // bread row.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.jalbemex.provider.gifoods/gifoods/4")));
        idle();
        assertTrue(shown(main) instanceof DetailFragment);
        assertEquals("Enriched white bread", text(main, R.id.txt_name));
    }

    /**
     * Finds the first row whose name equals the given one in the list now shown, taps it and
     * returns its _id. If no row matches, it fails the test with the name as the message.
     */
    private static int openRow(ActivityMain main, String name) {
        List<GIFoodInfo> rows = items(main);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).Name.equals(name)) {
                tapRow(main, i);
                return rows.get(i)._id;
            }
        throw new AssertionError(name);
    }

    @Test
    public void detailsShowEveryFieldWithLevelColoursAndShareThem() throws Exception {
        ActivityMain main = launch().get();
        openRow(main, "Enriched white bread");
        assertEquals(main.getString(R.string.details), main.getSupportActionBar().getTitle());
        // GI 73 is at or above 70, the top band of AppUtils.categorize, so the number gets the
        // high background and the level text gets the high colour. The GL of 10 is coloured
        // medium, between the low 9 and high 20 checked in the next test.
        TextView gi = (TextView) main.findViewById(R.id.txt_gi);
        assertEquals("73", gi.getText().toString());
        assertEquals(R.drawable.back_level_high, drawableRes(gi.getBackground()));
        TextView level = (TextView) main.findViewById(R.id.txt_level);
        assertEquals(main.getString(R.string.level_high), level.getText().toString());
        assertEquals(main.getResources().getColor(R.color.gi_high), level.getCurrentTextColor());
        assertEquals(main.getString(R.string.cat_bakery), text(main, R.id.txt_cat));
        assertEquals(R.drawable.ic_cat_bakery, drawableRes(((ImageView) main.findViewById(R.id.img_cat)).getDrawable()));
        assertEquals("USA", text(main, R.id.txt_cnt));
        assertEquals("30", text(main, R.id.txt_srv));
        assertEquals("14", text(main, R.id.txt_cars));
        // The expected value 46 agrees with 14 scaled from 30 to 100 and truncated (46.7), and in
        // the next test a zero value in txt_srv gives 0 here.
        assertEquals("46", text(main, R.id.txt_carh));
        assertEquals("10", text(main, R.id.txt_gl));
        assertEquals(main.getResources().getColor(R.color.gi_medium), ((TextView) main.findViewById(R.id.txt_gl)).getCurrentTextColor());
        // The year follows the tested_in text directly, with no separator added.
        assertEquals(main.getString(R.string.tested_in) + "1999", text(main, R.id.txt_year));
        assertEquals("Wonder", text(main, R.id.txt_prod));
        assertEquals("Glucose", text(main, R.id.txt_sod));
        screenshot(main.getWindow().getDecorView(), "details");

        // The activity started for sharing carries the send intent in EXTRA_INTENT. Its subject is
        // the GI and the level text, and its body starts with the GI, the name, and the category
        // line, each line ending in a newline.
        shadowOf(main).clickMenuItem(R.id.act_share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("73 " + main.getString(R.string.level_high), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("73\nEnriched white bread\n" + main.getString(R.string.gif_type)
                + main.getString(R.string.cat_bakery) + "\n"));
        assertTrue(shared, shared.contains(main.getString(R.string.gif_carh) + "46\n"));
    }

    @Test
    public void detailsOfZeroServingEmptyYearAndMakerAndTheGlBands() throws Exception {
        ActivityMain main = launch().get();
        // Each row is {id, sss, gl} for a food inserted through the provider. The GL values 0, 9
        // and 20 map to the none, low and high colours in bands, which bracket the medium 10 of
        // the bread above.
        int[][] foods = {{900, 0, 0}, {901, 100, 9}, {902, 100, 20}};
        int[] bands = {R.color.gi_none, R.color.gi_low, R.color.gi_high};
        for (int i = 0; i < foods.length; i++) {
            ContentValues food = new ContentValues();
            food.put("_id", foods[i][0]);
            food.put("name", "Test food " + i);
            // An empty maker and country and a zero year exercise the blank cases that are checked
            // after the loop.
            food.put("manu", "");
            food.put("gi", 50);
            food.put("sss", foods[i][1]);
            food.put("cps", 20);
            food.put("gl", foods[i][2]);
            food.put("cntry", "");
            food.put("pcid", 5);
            food.put("yot", 0);
            main.getContentResolver().insert(GIFoodsProvider.CONTENT_URI, food);
            // openFood takes the inserted _id directly, without going through the list.
            main.openFood(foods[i][0]);
            idle();
            assertEquals(main.getResources().getColor(bands[i]), ((TextView) main.findViewById(R.id.txt_gl)).getCurrentTextColor());
        }
        // Food 900 has sss 0 and shows 0 in the carbohydrate field. Its zero year hides the year
        // line, its empty maker shows the ns text, and GI 50 falls in the low band.
        main.openFood(900);
        idle();
        assertEquals("0", text(main, R.id.txt_carh));
        assertEquals(View.GONE, main.findViewById(R.id.txt_year).getVisibility());
        assertEquals(main.getString(R.string.ns), text(main, R.id.txt_prod));
        assertEquals(main.getString(R.string.level_low), text(main, R.id.txt_level));
    }

    @Test
    public void starTogglesAFavoriteThatTheFavoritesListShows() throws Exception {
        // Tapping the star adds the food's id to the hDFavs string, switches to the on icon and
        // confirms with a snackbar. The favorites drawer item then lists only that food, with the
        // filter icon hidden.
        ActivityMain main = launch().get();
        int id = openRow(main, "Honey");
        click(main, R.id.img_favorite);
        assertEquals(R.drawable.ic_grade_on, drawableRes(((ImageView) main.findViewById(R.id.img_favorite)).getDrawable()));
        assertTrue(prefs().getString("hDFavs", "").contains(String.valueOf(id)));
        assertTrue(snackbars(main).contains(main.getString(R.string.add_favs)));

        click(main, R.id.d_favorites);
        assertEquals(main.getString(R.string.favorites), main.getSupportActionBar().getTitle());
        GIFoodInfo[] rows = rows(main);
        assertEquals(1, rows.length);
        assertEquals("Honey", rows[0].Name);
        assertEquals(View.GONE, main.findViewById(R.id.img_filter).getVisibility());

        // Opening the food from the favorites list and tapping the star again removes it, so the
        // favorites list shows one placeholder row with _id -1 and the no-favorites text.
        tapRow(main, 0);
        click(main, R.id.img_favorite);
        assertEquals(R.drawable.ic_star, drawableRes(((ImageView) main.findViewById(R.id.img_favorite)).getDrawable()));
        click(main, R.id.d_favorites);
        rows = rows(main);
        assertEquals(1, rows.length);
        assertEquals(-1, rows[0]._id);
        assertEquals(main.getString(R.string.no_favorites), rows[0].Name);
    }

    @Test
    public void historyListsNewestFirstWithinItsSizeAndClears() throws Exception {
        // With hHistSize 3, opening Honey, Croissant, Honey and Peanuts keeps three entries,
        // newest first: Peanuts, Honey, Croissant. The oldest entry, the first Honey visit, is
        // dropped, and both Honey visits are recorded because duplicates are kept by default.
        prefs().edit().putString("hHistSize", "3").commit();
        ActivityController<? extends ActivityMain> controller = launch();
        ActivityMain main = controller.get();
        for (String name : new String[]{"Honey", "Croissant", "Honey", "Peanuts"}) {
            openRow(main, name);
            // Back returns from the detail to the list before the next row is tapped.
            main.onBackPressed();
            idle();
        }
        click(main, R.id.d_history);
        assertEquals(main.getString(R.string.history_entries), main.getSupportActionBar().getTitle());
        List<HistoryInfo> history = items(main);
        assertEquals(3, history.size());
        assertEquals("Peanuts", history.get(0).Name);
        assertEquals("Honey", history.get(1).Name);
        assertEquals("Croissant", history.get(2).Name);
        tapRow(main, 2);
        assertEquals("Croissant", text(main, R.id.txt_name));

        // After a restart the stored history is read back. Croissant is now the newest entry
        // because tapping row 2 opened it again.
        controller.pause().stop().destroy();
        prefs().edit().putBoolean("hNoHDup", true).commit();
        main = launch().get();
        click(main, R.id.d_history);
        history = items(main);
        assertEquals("saved across starts", "Croissant", history.get(0).Name);
        assertEquals(3, history.size());
        tapRow(main, 0);
        main.onBackPressed();
        idle();
        click(main, R.id.d_history);
        assertEquals("no duplicates", 3, items(main).size());

        // In the history list, the search-status cancel button clears the history. One placeholder
        // row with the no-history text remains, and hHistList is stored as an empty string.
        click(main, R.id.s_cancel);
        history = items(main);
        assertEquals(1, history.size());
        assertEquals(main.getString(R.string.no_history), history.get(0).Name);
        assertEquals("", prefs().getString("hHistList", null));
    }
}
