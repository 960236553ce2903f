package pl.sylafen.daylight.Activites;

import android.view.View;

class MainNextDayListener implements View.OnClickListener {

    final ACT_Main main;

    MainNextDayListener(ACT_Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ACT_Main has no date. Otherwise the date is shifted and the
        // screen refreshed.
        if (main.currentDate != null) {
            main.currentDate.add(1, 3);
            main.refreshDate();
        }
    }
}
