package pl.sylafen.daylight.Activites;

import android.support.v4.view.co;

/**
 * Passes every page position the pager reports to the action bar unchanged, so tabs follow swipes.
 */
class MainPageChangeListener extends co {

    final ACT_Main main;
    final android.support.v7.app.a actionBar;

    MainPageChangeListener(ACT_Main main, android.support.v7.app.a actionBar) {
        this.main = main;
        this.actionBar = actionBar;
    }

    @Override
    public void a(int position) {
        actionBar.a(position);
    }
}
