// Stand-in for the Google Maps Android API (for running under Robolectric, without Google Play services).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: the point to centre the view on and the zoom level. Made by CameraUpdateFactory. */
public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
