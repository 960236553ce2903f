// Stand-in for the Google Maps Android API (for running under Robolectric, without Google Play services).
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a MapFragment: keeps markers and the camera, turns view pixels into points with a
 * plain linear projection, and passes the device's location fixes to a listener.
 */
public final class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	private static final String TAG = "GoogleMap";
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	final List<Marker> markers = new ArrayList<Marker>();
	LatLng target = new LatLng(0, 0);
	float zoom = 2;
	boolean myLocationEnabled;
	OnMapClickListener clickListener;
	OnMyLocationChangeListener locationListener;

	private View view;
	private Context context;
	private boolean resumed;
	private LocationManager locationManager;

	private final LocationListener fixListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (myLocationEnabled && locationListener != null) {
				locationListener.onMyLocationChange(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	GoogleMap() {
	}

	/** The placeholder looks the same for every map type. */
	public void setMapType(int type) {
	}

	/**
	 * The real setMyLocationEnabled throws SecurityException without a location permission; here a
	 * missing permission is only logged once updates are requested.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationUpdates();
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		locationListener = listener;
		updateLocationUpdates();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void clear() {
		markers.clear();
		redraw();
	}

	/**
	 * Only the position is read from the options; the title, icon and other settings the real API
	 * draws are ignored.
	 */
	public Marker addMarker(MarkerOptions options) {
		final Marker[] made = new Marker[1];
		made[0] = new Marker(options.getPosition(), new Runnable() {
			@Override
			public void run() {
				markers.remove(made[0]);
				redraw();
			}
		});
		markers.add(made[0]);
		redraw();
		return made[0];
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		redraw();
	}

	// Projection: the view centre is the camera target; one pixel is 360 / (256 * 2^zoom) degrees on
	// both axes; longitude grows to the right and latitude grows upward.

	double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, zoom));
	}

	LatLng fromPixel(float x, float y, int width, int height) {
		double d = degreesPerPixel();
		// The real map uses a Mercator projection, in which the latitude scale changes away from
		// the equator; here both axes use one fixed scale.
		return new LatLng(target.latitude - (y - height / 2.0) * d, target.longitude + (x - width / 2.0) * d);
	}

	float pixelX(LatLng point, int width) {
		return (float) (width / 2.0 + (point.longitude - target.longitude) / degreesPerPixel());
	}

	float pixelY(LatLng point, int height) {
		return (float) (height / 2.0 - (point.latitude - target.latitude) / degreesPerPixel());
	}

	/** A tap at pixel (x, y) of a view of the given size. */
	void click(float x, float y, int width, int height) {
		if (clickListener != null) {
			clickListener.onMapClick(fromPixel(x, y, width, height));
		}
	}

	void attach(View view) {
		this.view = view;
	}

	void resume(Context context) {
		this.context = context;
		resumed = true;
		updateLocationUpdates();
	}

	void pause() {
		resumed = false;
		updateLocationUpdates();
	}

	private void redraw() {
		if (view != null) {
			view.invalidate();
		}
	}

	private void updateLocationUpdates() {
		boolean wanted = resumed && context != null && myLocationEnabled && locationListener != null;
		if (wanted && locationManager == null) {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager == null) {
				return;
			}
			locationManager = manager;
			List<String> existing = manager.getAllProviders();
			for (String provider : PROVIDERS) {
				if (existing.contains(provider)) {
					try {
						manager.requestLocationUpdates(provider, 0, 0, fixListener, Looper.getMainLooper());
					} catch (SecurityException e) {
						Log.w(TAG, "No permission for location updates from " + provider, e);
					}
				}
			}
		} else if (!wanted && locationManager != null) {
			try {
				locationManager.removeUpdates(fixListener);
			} catch (SecurityException e) {
				Log.w(TAG, "Could not stop location updates", e);
			}
			locationManager = null;
		}
	}
}
