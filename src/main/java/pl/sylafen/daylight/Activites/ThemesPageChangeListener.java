package pl.sylafen.daylight.Activites;

import android.support.v4.view.ViewPager;

class ThemesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ACT_Themes themes;
    final android.support.v7.app.ActionBar actionBar;

    ThemesPageChangeListener(ACT_Themes themes, android.support.v7.app.ActionBar actionBar) {
        this.themes = themes;
        this.actionBar = actionBar;
    }

    /**
     * Passes every page position the pager reports to the action bar unchanged, so tabs follow
     * swipes.
     */
    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
