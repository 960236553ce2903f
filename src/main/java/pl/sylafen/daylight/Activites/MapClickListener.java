package pl.sylafen.daylight.Activites;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapClickListener implements com.google.android.gms.maps.f {

	final ACT_Map map;

	MapClickListener(ACT_Map map) {
		this.map = map;
	}

	@Override
	public void a(LatLng latLng) {
		if (map.marker != null) {
			map.marker.a();
		}

		// A tap replaces the stored marker and stops later location reports from moving the view.
		map.awaitingLocation = false;
		map.marker = map.map.a(new MarkerOptions().a(latLng));
		map.map.a(com.google.android.gms.maps.b.a(latLng, 10.0F));
	}
}
