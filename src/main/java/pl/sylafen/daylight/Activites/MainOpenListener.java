package pl.sylafen.daylight.Activites;

import android.view.View;

/**
 * Forwards every click to ACT_Main.onOpenClicked() without checking anything first.
 */
class MainOpenListener implements View.OnClickListener {

    final ACT_Main main;

    MainOpenListener(ACT_Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.onOpenClicked();
    }
}
