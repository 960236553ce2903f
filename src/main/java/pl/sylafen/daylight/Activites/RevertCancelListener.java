package pl.sylafen.daylight.Activites;

import android.content.DialogInterface;

class RevertCancelListener implements DialogInterface.OnClickListener {

    final ACT_Themes themes;

    RevertCancelListener(ACT_Themes themes) {
        this.themes = themes;
    }

    /**
     * Does nothing. The dialog closes on its own after the button is pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
