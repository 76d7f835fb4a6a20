package com.jalbemex.eigi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Refreshes the options menu whenever the drawer settles open or closed, and records the first
 * time the user opens it.
 */
class NavDrawerToggle extends ActionBarDrawerToggle {

    final FragNavigationDrawer drawer;

    public NavDrawerToggle(FragNavigationDrawer drawer, Activity activity, DrawerLayout drawerLayout, int openResId, int closeResId) {
        super(activity, drawerLayout, openResId, closeResId);
        this.drawer= drawer;
    }

    // Called when a drawer has settled into a completely closed state.
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);

        // Runs only while the fragment is added, because getActivity() returns null once it is
        // detached.
        if (drawer.isAdded()) {
            drawer.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        }
    }

    // Called when a drawer has settled into a completely open state.
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        if (drawer.isAdded()) {

            // The flag is written at most once. Later opens find userLearnedDrawer already true
            // and skip the write.
            if (!drawer.userLearnedDrawer) {
                // Remember that the user has opened the drawer.
                drawer.userLearnedDrawer = true;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(drawer.getActivity());
                sp.edit().putBoolean(FragNavigationDrawer.PREF_USER_LEARNED_DRAWER, true).apply();
            }

            drawer.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        }
    }
}
