package pl.sylafen.daylight.Activites;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

class ThemesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ACT_Themes themes;
    final ActionBar actionBar;

    ThemesPageChangeListener(ACT_Themes themes, ActionBar actionBar) {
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
