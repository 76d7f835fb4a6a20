/*
 * Fills the detail layout from one food row of GIFoodsProvider and lets the user share it or mark
 * it as a favorite. onCreateView binds the activity, root view and GI text view, then calls
 * loadDetails. loadDetails queries the row whose _id is the activity's current food, colors the GI
 * and glycemic-load values by level, fills each field and records the food in the history.
 * shareDetails later builds its message by reading back the text those views hold, so it depends
 * on loadDetails having filled them. The favorite flag is shared with FavoriteClickListener, which
 * flips it on each tap.
 */
package com.jalbemex.eigi;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodInfo;
import com.jalbemex.eigi.tools.AppUtils;
import com.jalbemex.eigi.tools.GiDisplayTables;

/**
 * Shows the row for activity.settings.currentFood and offers share and favorite actions on it.
 */
public class DetailFragment extends Fragment {

    /**
     * Host activity cast to ActivityMain, set in onCreateView. FavoriteClickListener reads it to
     * reach settings and showMessage.
     */
    ActivityMain activity;
    private View rootView;
    private TextView giText;
    /**
     * Whether the shown food is a favorite. loadDetails sets it, and FavoriteClickListener flips
     * it after each tap.
     */
    boolean favorite;

    /**
     * Builds a plain-text ACTION_SEND intent from the labels already on screen, not from the
     * database, and offers it through a chooser.
     */
    private void shareDetails() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String name = ((TextView) rootView.findViewById(R.id.txt_name)).getText().toString();
        // The subject joins the GI number and the level name with one space.
        String subject = giText.getText().toString()+" "+((TextView) rootView.findViewById(R.id.txt_level)).getText().toString();
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body starts with the GI and the name, then has one labeled line per field, each
        // ending in a newline, and closes with a blank line and the share_pow text.
        String textToShare = giText.getText().toString() + '\n' + name + '\n';
        textToShare += getText(R.string.gif_type) + ((TextView) rootView.findViewById(R.id.txt_cat)).getText().toString() + '\n';
        textToShare += getText(R.string.gif_cnt) + ((TextView) rootView.findViewById(R.id.txt_cnt)).getText().toString() + '\n';
        textToShare += getText(R.string.gif_srv) + ((TextView) rootView.findViewById(R.id.txt_srv)).getText().toString() + '\n';
        textToShare += getText(R.string.gif_cars) + ((TextView) rootView.findViewById(R.id.txt_cars)).getText().toString() + '\n';
        textToShare += getText(R.string.gif_carh) + ((TextView) rootView.findViewById(R.id.txt_carh)).getText().toString() + '\n';
        textToShare += getText(R.string.gif_gl) + ((TextView) rootView.findViewById(R.id.txt_gl)).getText().toString() + '\n';
        textToShare += "\n" + getResources().getString(R.string.share_pow);
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_ch)));
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public DetailFragment() {
    }

    /**
     * Only the first row of the query is used. If no row matches, the views keep their previous
     * content, and the cursor is still closed at the end.
     */
    public void loadDetails() {
        String selectedId;
        GIFoodInfo gif = new GIFoodInfo();
        int foodId = activity.settings.currentFood;
        selectedId = Integer.toString(foodId);

        // The id is an int, so the selection is built by concatenation without selection
        // arguments.
        String where = "_id="+selectedId;
        Cursor cursor = activity.getContentResolver().query(GIFoodsProvider.CONTENT_URI, null, where, null, null);
        if (cursor.moveToFirst()) {

            int gi = cursor.getInt(cursor.getColumnIndex("gi"));
            // lvl indexes the GiDisplayTables arrays for the background, the color and the level
            // name.
            int lvl = AppUtils.categorize(gi);
            giText.setBackgroundResource(GiDisplayTables.levelBackgrounds[lvl]);
            giText.setText(String.valueOf(gi));
            final ImageView imgFavorite = (ImageView) rootView.findViewById(R.id.img_favorite);
            favorite = activity.settings.isFavorite(String.valueOf(foodId));
            if (favorite) {
                imgFavorite.setImageResource(R.drawable.ic_grade_on);
            } else {
                imgFavorite.setImageResource(R.drawable.ic_star);
            }
            // The listener gets this fragment and foodId so it can read and flip favorite and
            // update settings for this food.
            imgFavorite.setOnClickListener(new FavoriteClickListener(this,
                     imgFavorite,foodId));
            String name = cursor.getString(cursor.getColumnIndex("name"));

            gif._id = foodId;
            gif.Name = name;
            gif.GI = gi;
            // Adds id, name and GI of the shown food to the history.
            activity.settings.addToHistory(gif);
            TextView txtl = (TextView) rootView.findViewById(R.id.txt_level);

            int resourceId;
            // altColors chooses between two parallel color tables indexed by the same level.
            if (activity.altColors) {
                resourceId = GiDisplayTables.levelColorsAlt[lvl];
            } else {
                resourceId = GiDisplayTables.levelColors[lvl];
            }
            txtl.setTextColor(getResources().getColor(resourceId));
            txtl.setText(GiDisplayTables.levelNames[lvl]);
            ((TextView) rootView.findViewById(R.id.txt_name)).setText(name);

            // The pcid value is used directly as an index into both the category name and icon
            // arrays.
            int prdCatId = cursor.getInt(cursor.getColumnIndex("pcid"));
            ((TextView) rootView.findViewById(R.id.txt_cat)).setText(GiDisplayTables.categoryNames[prdCatId]);
            ((ImageView) rootView.findViewById(R.id.img_cat)).setImageResource(GiDisplayTables.categoryIcons[prdCatId]);
            String country = cursor.getString(cursor.getColumnIndex("cntry"));
            ((TextView) rootView.findViewById(R.id.txt_cnt)).setText(country);

            int servingSize = cursor.getInt(cursor.getColumnIndex("sss"));
            ((TextView) rootView.findViewById(R.id.txt_srv)).setText(String.valueOf(servingSize));

            int carbSource = cursor.getInt(cursor.getColumnIndex("cps"));
            ((TextView) rootView.findViewById(R.id.txt_cars)).setText(String.valueOf(carbSource));

            int yearOfTest = cursor.getInt(cursor.getColumnIndex("yot"));
            TextView yot = (TextView) rootView.findViewById(R.id.txt_year);
            // A year of 0 hides the line and clears its text, so no year is shown for untested
            // foods.
            if (yearOfTest == 0) {
                yot.setVisibility(View.GONE);
                yot.setText(null);
            } else {
                yot.setVisibility(View.VISIBLE);
                yot.setText(getText(R.string.tested_in) + String.valueOf(yearOfTest));
            }

            String manufacturer = cursor.getString(cursor.getColumnIndex("manu"));
            // A null or empty manufacturer shows the ns string instead.
            String prod = TextUtils.isEmpty(manufacturer) ? activity.getString(R.string.ns) : manufacturer;
            ((TextView) rootView.findViewById(R.id.txt_prod)).setText(prod);

            // pot is reused below for the nt and sod columns.
            String pot = cursor.getString(cursor.getColumnIndex("pot"));
            ((TextView) rootView.findViewById(R.id.txt_tpt)).setText(pot);

            pot = cursor.getString(cursor.getColumnIndex("nt"));
            ((TextView) rootView.findViewById(R.id.txt_sot)).setText(pot);

            pot = cursor.getString(cursor.getColumnIndex("sod"));
            ((TextView) rootView.findViewById(R.id.txt_sod)).setText(pot);

            int car_h;
            // A zero serving size would divide by zero, so carbs per 100 is shown as 0.
            if (servingSize == 0) {
                car_h = 0;
                ((TextView) rootView.findViewById(R.id.txt_carh)).setText("0");
            } else {
                // Integer math truncates: carbSource 30 over servingSize 150 gives 3000 / 150 =
                // 20, and 25 over 60 gives 2500 / 60 = 41.
                car_h = (carbSource * 100) / servingSize;
                ((TextView) rootView.findViewById(R.id.txt_carh)).setText(String.valueOf(car_h));
            }

            int glycemicLoad = cursor.getInt(cursor.getColumnIndex("gl"));
            TextView glt = (TextView) rootView.findViewById(R.id.txt_gl);

            glt.setText(String.valueOf(glycemicLoad));
            TextView txtGl = (TextView) rootView.findViewById(R.id.lbl_gl);
            // Glycemic load gets its own level, separate from the GI one: 0 gives 0, other values
            // below 10 give 1, 10 to 19 give 2, and 20 and up give 3, so 15 gives level 2.
            if (glycemicLoad == 0) {
                lvl = 0;
            } else if (glycemicLoad < 10) {
                lvl = 1;
            } else if (glycemicLoad < 20) {
                lvl = 2;
            } else {
                lvl = 3;
            }
            if (activity.altColors) {
                resourceId = GiDisplayTables.levelColorsAlt[lvl];
            } else {
                resourceId = GiDisplayTables.levelColors[lvl];
            }
            glt.setTextColor(getResources().getColor(resourceId));
            // The value and its label both take the same level color.
            txtGl.setTextColor(getResources().getColor(resourceId));
        }
        cursor.close();
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Add this line in order for this fragment to handle menu events.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the details menu items to the menu the host has already built.
        inflater.inflate(R.menu.details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();
        // The view is inflated without attaching, because the fragment manager adds the returned
        // view to container.
        View rootView = inflater.inflate(R.layout.detail, container, false);
        this.rootView = rootView;
        giText = (TextView) rootView.findViewById(R.id.txt_gi);
        // loadDetails needs activity, rootView and giText, so it runs only after all three are
        // set.
        loadDetails();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only act_share is handled here. Other items go to super, and its result is returned.
        int id = item.getItemId();
        boolean isOK = true;
        if (id == R.id.act_share) {
            shareDetails();
        } else {
            isOK = super.onOptionsItemSelected(item);
        }
        return isOK;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the host again if activity is still unset, since setTitleText needs it.
        if (activity==null) {
            activity = (ActivityMain)getActivity();
        }
        // Runs on every resume, so returning to this fragment restores the details title.
        activity.setTitleText(getString(R.string.details));
    }
}
