package pl.sylafen.daylight.Activites;

import android.view.View;

/**
 * Forwards every click to ACT_Location.confirm() without checking anything first.
 */
class LocationConfirmListener implements View.OnClickListener {

    final ACT_Location location;

    LocationConfirmListener(ACT_Location location) {
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        location.confirm();
    }
}
