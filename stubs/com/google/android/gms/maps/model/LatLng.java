// Stand-in for the Google Maps Android API (for running under Robolectric, without Google Play services).
package com.google.android.gms.maps.model;

/** A point on the map in degrees. Values are kept as given (no clamping or wrapping). */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	/**
	 * The real LatLng clamps latitude to ±90 and wraps longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
