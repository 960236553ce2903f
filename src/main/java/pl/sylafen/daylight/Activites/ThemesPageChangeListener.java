package pl.sylafen.daylight.Activites;

import android.support.v4.view.co;

class ThemesPageChangeListener extends co {

    final ACT_Themes themes;
    final android.support.v7.app.a actionBar;

    ThemesPageChangeListener(ACT_Themes themes, android.support.v7.app.a actionBar) {
        this.themes = themes;
        this.actionBar = actionBar;
    }

    /**
     * Passes every page position the pager reports to the action bar unchanged, so tabs follow
     * swipes.
     */
    @Override
    public void a(int position) {
        actionBar.a(position);
    }
}
