/*
 * Robolectric tests of the fast GI comparison screen, which is opened from the drawer after each
 * launch. They check each category's foods against the bulk_comp.txt asset, the result shown for a
 * tapped food, and that the result is restored after leaving the screen. They also add and delete
 * an own food through a dialog with a RangeSlider, and hand the shown name to the search screen.
 * The slider is driven by raw touch events whose x positions mirror RangeSlider's value mapping,
 * assuming a 0..150 range.
 */
package com.jalbemex.eigi;

import static com.jalbemex.eigi.AppHost.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodCompDisp;
import com.jalbemex.eigi.tools.RangeSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/** The fast GI comparison. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ComputerTest {
    private ActivityMain main;

    @Before
    public void openComparison() throws Exception {
        // Set before launch, so the preference is already in place when the app starts.
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
        main = launch().get();
        // Every test starts on the comparison screen.
        click(main, R.id.d_fast_comp);
    }

    @Test
    public void categoryBlocksListTheirFoodsAndTheSelectedRangeIsShownAndKept() throws Exception {
        assertTrue(shown(main) instanceof FoodComputerFragment);
        assertEquals(main.getString(R.string.fast_computer), main.getSupportActionBar().getTitle());
        // The asset holds one name;gIMin;gIMax line per food, category after category, so a single
        // reader is consumed across the whole loop.
        BufferedReader asset = new BufferedReader(new InputStreamReader(main.getAssets().open("bulk_comp.txt")));
        Spinner spinner = (Spinner) main.findViewById(R.id.spn_cat);
        // Expected food count for each spinner category, in spinner order.
        int[] counts = {29, 25, 13, 17, 6, 15, 17};
        for (int category = 0; category < counts.length; category++) {
            spinner.setSelection(category);
            idle();
            List<GIFoodCompDisp> foods = items(main);
            assertEquals(counts[category], foods.size());
            for (GIFoodCompDisp food : foods)
                assertEquals(asset.readLine(), food.name + ";" + food.gIMin + ";" + food.gIMax);
            // Selecting a category shows its first food.
            assertEquals(foods.get(0).name, text(main, R.id.txt_food));
        }

        spinner.setSelection(0);
        idle();
        tapRow(main, 3);
        assertEquals("Banana, ripe", text(main, R.id.txt_food));
        // Banana, ripe is row 3 of category 0. It is shown as the range 46 to 62 in the gi_medium
        // colour, with the bar's primary progress at the low end and its secondary progress at the
        // high end.
        assertEquals(String.format(main.getString(R.string.min_max), 46, 62), text(main, R.id.txt_result));
        assertEquals(main.getResources().getColor(R.color.gi_medium), ((TextView) main.findViewById(R.id.txt_food)).getCurrentTextColor());
        ProgressBar bar = (ProgressBar) main.findViewById(R.id.progressBar);
        assertEquals(46, bar.getProgress());
        assertEquals(62, bar.getSecondaryProgress());
        // The selected row is stored, and it is what brings the same food back after the full list
        // has been visited.
        assertEquals(3, prefs().getInt("rCompItem", -1));

        click(main, R.id.d_full_list);
        click(main, R.id.d_fast_comp);
        assertEquals("Banana, ripe", text(main, R.id.txt_food));
        assertEquals(0, ((Spinner) main.findViewById(R.id.spn_cat)).getSelectedItemPosition());
    }

    @Test
    public void ownFoodIsAddedWithTheSliderRangeMarkedAndDeletedAfterConfirming() throws Exception {
        click(main, R.id.f_add_new);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Saving with an empty name keeps the dialog open and shows a snackbar.
        assertTrue("an empty name is refused", dialog.isShowing());
        assertTrue(snackbars(main).contains(main.getString(R.string.name_not_empty)));

        TextView min = (TextView) dialog.findViewById(R.id.txt_min);
        TextView max = (TextView) dialog.findViewById(R.id.txt_max);
        ViewGroup layout = (ViewGroup) min.getParent();
        // The slider is taken as the last child of the layout that holds the min and max labels.
        RangeSlider<?> slider = (RangeSlider<?>) layout.getChildAt(layout.getChildCount() - 1);
        // Drags are given in slider values; each press picks the nearer thumb, and the labels
        // follow the drag.
        drag(slider, 20, 10);
        drag(slider, 40, 90);
        assertEquals(main.getString(R.string.min_gi_) + "10", min.getText().toString());
        assertEquals(main.getString(R.string.max_gi_) + "90", max.getText().toString());
        // Pressing at 10 takes the min thumb, and dragging it to 140 stops at the max thumb's 90.
        drag(slider, 10, 140);
        assertEquals("the low end stops at the high end", main.getString(R.string.min_gi_) + "90", min.getText().toString());
        // Both thumbs now sit at 90, which is a tie. As 2 * 90 > 0 + 150, the min thumb is taken,
        // so this drag brings the low end back to 10.
        drag(slider, 90, 10);

        ((EditText) dialog.findViewById(R.id.edt_name)).setText("My muesli");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The own food is stored with its name and the range 10 to 90.
        assertEquals("My muesli=.=0=.=10=.=90", prefs().getString("rCMainAList", null));
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // It is appended as row 29, after the 29 built-in foods of category 0, and marked with an
        // asterisk; built-in rows keep their places.
        assertEquals(30, list.getCount());
        TextView row = (TextView) list.getAdapter().getView(29, null, list).findViewById(R.id.txt_name);
        assertEquals("My muesli *", row.getText().toString());
        assertEquals("Cherries", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.txt_name)).getText().toString());

        tapRow(main, 29);
        // Selecting an own food turns the add button into a clear button.
        assertEquals(R.drawable.ic_clear, drawableRes(((ImageView) main.findViewById(R.id.f_add_new)).getDrawable()));
        click(main, R.id.f_add_new);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(29, list.getCount());
        assertEquals("", prefs().getString("rCMainAList", null));
        // Deleting removes the stored entry and moves the stored selection to 28, the new last
        // row.
        assertEquals(28, prefs().getInt("rCompItem", -1));
    }

    private static void drag(RangeSlider<?> slider, int from, int to) {
        // RangeSlider measures its height as three thumb radii, so a third of the height recovers
        // the radius.
        float radius = (slider.getHeight() / 3f);
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at from, then move and up at to, all with one timestamp: the press selects a thumb
        // and the move drags it.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x(slider, radius, from), x(slider, radius, to), x(slider, radius, to)};
        for (int i = 0; i < 3; i++)
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], y, 0));
    }

    private static float x(RangeSlider<?> slider, float radius, int value) {
        // Same mapping as RangeSlider.toX for a 0..150 range: with radius 24 and width 600, the
        // value 75 maps to 24 + 0.5 * 552 = 300.
        return radius + value / 150f * (slider.getWidth() - 2 * radius);
    }

    @Test
    public void searchButtonSearchesTheFoodListForTheShownName() throws Exception {
        tapRow(main, 3);
        click(main, R.id.f_search);
        assertTrue(shown(main) instanceof SearchFragment);
        // The search text is the tapped food's name without the comma.
        assertEquals("Banana ripe", text(main, R.id.s_text));
        assertEquals(main.getString(R.string.search_result), main.getSupportActionBar().getTitle());
    }
}
