package pl.sylafen.daylight.Activites;

import android.view.View;

/**
 * Forwards every click to ACT_Location.useCurrentLocation() without checking anything first.
 */
class LocationUseCurrentListener implements View.OnClickListener {

    final ACT_Location location;

    LocationUseCurrentListener(ACT_Location location) {
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        location.useCurrentLocation();
    }
}
