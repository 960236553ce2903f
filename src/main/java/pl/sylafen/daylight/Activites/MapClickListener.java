package pl.sylafen.daylight.Activites;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapClickListener implements GoogleMap.OnMapClickListener {

	final ACT_Map map;

	MapClickListener(ACT_Map map) {
		this.map = map;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (map.marker != null) {
			map.marker.remove();
		}

		// A tap replaces the stored marker and stops later location reports from moving the view.
		map.awaitingLocation = false;
		map.marker = map.map.addMarker(new MarkerOptions().position(latLng));
		map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0F));
	}
}
