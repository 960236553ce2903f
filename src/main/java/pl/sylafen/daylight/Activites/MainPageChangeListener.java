package pl.sylafen.daylight.Activites;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

/**
 * Passes every page position the pager reports to the action bar unchanged, so tabs follow swipes.
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ACT_Main main;
    final ActionBar actionBar;

    MainPageChangeListener(ACT_Main main, ActionBar actionBar) {
        this.main = main;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
