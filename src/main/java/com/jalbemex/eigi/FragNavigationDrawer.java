/*
 * Navigation drawer fragment that builds the menu, reports the chosen entry to its host activity,
 * and drives the DrawerLayout and the action-bar toggle. Each menu view is tagged with one
 * SELECTED_ constant and shares one DrawerItemClickListener. Selection goes through selectItem,
 * which records the position, closes the drawer and forwards the number to the activity's
 * ItemSelectionListener. The host must implement ItemSelectionListener and be an ActivityMain. It
 * must call setUp after the view exists, because setUp reads mainActivity and the ads-free views
 * set in onCreateView, and it creates the toggle that the menu and configuration callbacks use.
 */
package com.jalbemex.eigi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class FragNavigationDrawer extends Fragment {
    /**
     * вещь в избранном
     */
    public static final int SELECTED_FAVORITES = 2;
    /**
     * настройки
     */
    public static final int SELECTED_SETTINGS = 5;
    /**
     * Помощь
     */
    public static final int SELECTED_HELP = 6;
    /**
     * О программе
     */
    public static final int SELECTED_ABOUT = 7;
    /**
     * информация об участии в сообществе
     */
    public static final int SELECTED_COMMUNITY = 8;
    /**
     * быстрое сравнение вещей
     */
    public static final int SELECTED_FAST_COMP = 9;
    /**
     * Информация об отказе от рекламы
     */
    public static final int SELECTED_ADS_FREE = 1;
    /**
     * Полный список вещей
     */
    public static final int SELECTED_FULL_LIST = 3;
    /**
     * Местная история посещённых вещей
     */
    public static final int SELECTED_HISTORY = 4;

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference that tracks whether the user has already learned the drawer;
     * until then the drawer is opened on launch.
     */
    static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private ItemSelectionListener callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle drawerToggle;

    /**
     * The drawer container and the view found by the id given to setUp. Both stay null until setUp
     * runs, which is why the drawer methods check drawerLayout first.
     */
    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Last position passed to selectItem. It starts at 0, a value that none of the SELECTED_
     * constants uses.
     */
    private int selectedPosition = 0;

    /**
     * Read from default shared preferences under PREF_USER_LEARNED_DRAWER; while false, setUp
     * opens the drawer automatically.
     */
    boolean userLearnedDrawer;
    /**
     * True when the fragment is recreated from saved state, so setUp does not reopen the drawer
     * after recreation.
     */
    private boolean fromSavedInstance;

    private ScrollView scrollView;
    /**
     * One listener is shared by all items; the tag on the clicked view carries the position.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Host activity, cast in onCreateView; setUp reads its settings.noAds flag.
     */
    private ActivityMain mainActivity;
    private View adsFreeView;
    private View adsFreeSepView;
    private View helpView;

    public FragNavigationDrawer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default of false makes a first launch open the drawer.
        userLearnedDrawer = PreferenceManager
                .getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 if the key is absent.
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstance = true;
        }

        // This runs before setUp, so drawerLayout is still null. Only the callbacks receive the
        // position; onAttach sets them, and the framework calls it before onCreate.
        selectItem(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not an ActivityMain.
        mainActivity = (ActivityMain) getActivity();

        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        itemClickListener = new DrawerItemClickListener(this);

        helpView = scrollView.findViewById(R.id.d_help);
        adsFreeView = scrollView.findViewById(R.id.d_ads_free);
        adsFreeSepView = scrollView.findViewById(R.id.d_ads_free_sep);



        // Each view's tag is its constant; for example, the favorites view is tagged 2.
        bindItem(adsFreeView, SELECTED_ADS_FREE);
        bindItem(scrollView.findViewById(R.id.d_favorites), SELECTED_FAVORITES);
        bindItem(scrollView.findViewById(R.id.d_full_list), SELECTED_FULL_LIST);
        bindItem(scrollView.findViewById(R.id.d_history), SELECTED_HISTORY);
        bindItem(scrollView.findViewById(R.id.d_fast_comp), SELECTED_FAST_COMP);
        bindItem(scrollView.findViewById(R.id.d_community), SELECTED_COMMUNITY);
        bindItem(scrollView.findViewById(R.id.d_settings), SELECTED_SETTINGS);
        bindItem(scrollView.findViewById(R.id.d_help), SELECTED_HELP);
        bindItem(scrollView.findViewById(R.id.d_about), SELECTED_ABOUT);


        return scrollView;
    }

    private void bindItem(View view, int position) {
        // The int is autoboxed to an Integer tag.
        view.setTag(position);
        view.setOnClickListener(itemClickListener);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // drawerView comes from the activity's layout, not from this fragment's own view.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The ads-free entry is shown only while the noAds setting is off.
        setAdsFreeVisible(!mainActivity.settings.noAds);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The two string ids describe the open and closed states of the toggle.
        drawerToggle = new NavDrawerToggle(this,
                getActivity(),
                this.drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // Auto-open happens only on a first launch that is not restored from saved state.
        if (!userLearnedDrawer && !fromSavedInstance) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // Posting to the layout makes the runnable run later on the UI thread, after setUp has
        // returned.
        this.drawerLayout.post(new DrawerStateSyncRunnable(this));
        // Registering the toggle as the drawer listener lets it follow open and close events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    void selectItem(int position) {
        selectedPosition = position;
        // The drawer is closed only once setUp has run.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        // callbacks is null after onDetach; the selection is then only recorded.
        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }
    }

    public void setHelpVisible(boolean helpVisible) {
        helpView.setVisibility(helpVisible ? View.VISIBLE : View.GONE);
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is rethrown with a message that names the required interface.
            callbacks = (ItemSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ItemSelectionListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selections made after detaching do not reach the old activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the drawer is open, the action bar is reset to standard mode and shows its title.
        if (drawerLayout != null && isDrawerOpen()) {
            setupActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer. drawerToggle is null
        // until setUp runs.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    public void setAdsFreeVisible(boolean visible) {
        // The separator is hidden and shown together with its entry.
        if (visible) {
            adsFreeView.setVisibility(View.VISIBLE);
            adsFreeSepView.setVisibility(View.VISIBLE);
        } else {
            adsFreeView.setVisibility(View.GONE);
            adsFreeSepView.setVisibility(View.GONE);
        }
    }
}
