package pl.sylafen.daylight.Activites;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapLocationListener implements GoogleMap.OnMyLocationChangeListener {

	final ACT_Map map;

	MapLocationListener(ACT_Map map) {
		this.map = map;
	}

	@Override
	public void onMyLocationChange(Location location) {
		// Only the first report moves the view. No report does once a saved point or a tap has
		// already placed it.
		if (map.awaitingLocation) {
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 10.0F));
			map.awaitingLocation = false;
		}
	}
}
