// Stand-in for the Google Maps Android API (for running under Robolectric, without Google Play services).
package com.google.android.gms.maps.model;

/** A marker shown on a map; made by GoogleMap.addMarker. */
public final class Marker {

	/**
	 * Real markers also hold a title, snippet and icon; here only a position.
	 */
	private final LatLng position;
	private final Runnable onRemove;

	/** Made by the map; onRemove takes the marker off that map. */
	public Marker(LatLng position, Runnable onRemove) {
		this.position = position;
		this.onRemove = onRemove;
	}

	public void remove() {
		onRemove.run();
	}

	public LatLng getPosition() {
		return position;
	}
}
