package pl.sylafen.daylight.Activites;

import android.view.View;

/**
 * Forwards every click to ACT_Location.cancel() without checking anything first.
 */
class LocationCancelListener implements View.OnClickListener {

    final ACT_Location location;

    LocationCancelListener(ACT_Location location) {
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        location.cancel();
    }
}
