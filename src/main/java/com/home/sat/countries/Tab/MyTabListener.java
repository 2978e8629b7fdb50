/*
 * Puts the held fragment into the activity's content area when its action-bar tab is selected.
 * Unselect and reselect do nothing, because the replace on the next selection removes the previous
 * fragment.
 */
package com.home.sat.countries.Tab;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.util.Log;

public class MyTabListener implements ActionBar.TabListener {
    Fragment fragment;
    private static String TAG="TabListener";

    public MyTabListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        Log.i(TAG, "OnTabSelect");
        ft.replace(android.R.id.content, fragment);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
