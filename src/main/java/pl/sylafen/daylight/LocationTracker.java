/*
 * Keeps the last known coordinates, starting at 0,0, and manages one location listener.
 * startUpdates picks a provider from the stored accuracy preference and registers a new
 * LocationUpdateListener, which writes the package-private latitude and longitude fields directly
 * on each fix; stopUpdates unregisters it.
 */
package pl.sylafen.daylight;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationTracker
{

	private LocationManager locationManager;
	private LocationListener listener;
	private DayLightApp app;
	private String userLocationTag = "USER_LOCATION";
	double latitude;
	double longitude;

	public LocationTracker(final DayLightApp app)
	{
		this.app = app;
		this.latitude = 0.0;
		this.longitude = 0.0;
		this.locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	public double getLatitude()
	{
		return this.latitude;
	}

	public void setLocation(double latitude, double longitude)
	{
		// Out-of-range pairs are ignored, so (91, 10) keeps the previous coordinates.
		if (latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180)
		{
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	/**
	 * Replaces any earlier listener. Accuracy 1 (the default) is coarse, every 5 min or 100 m.
	 * Accuracy 2 is fine, every 15 s or 10 m. Any other value leaves the default criteria with no
	 * time or distance limit. Returns false when no provider is enabled, true otherwise.
	 */
	public boolean startUpdates(final DayLightApp app, final Runnable callback)
	{
		// Without a location service nothing is registered, yet the method still returns true.
		if (this.locationManager != null)
		{
			// The old listener is removed so at most one registration is active.
			if (this.listener != null)
				this.locationManager.removeUpdates(this.listener);
			this.listener = new LocationUpdateListener(this, app, callback);
			// Reads from the app argument, not the stored field, as does the new listener.
			int accuracy = app.preferences.getInt("pref_location_accuracy", 1);
			int minimumTime = 0;
			float minimumDistance = 0.0f;
			final Criteria criteria = new Criteria();
			switch (accuracy)
			{
				case 1:
					criteria.setPowerRequirement(Criteria.POWER_LOW);
					criteria.setAccuracy(Criteria.ACCURACY_COARSE);
					// 300000 ms, five minutes.
					minimumTime = 5 * 60 * 1000;
					minimumDistance = 1.0f * 100;
					break;
				case 2:
					criteria.setPowerRequirement(Criteria.POWER_HIGH);
					criteria.setAccuracy(Criteria.ACCURACY_FINE);
					minimumTime = 15000;
					minimumDistance = 10.0f;
					break;
			}
			criteria.setAltitudeRequired(false);
			// With enabledOnly true only enabled providers are considered; null means none
			// matched.
			final String bestAvailable = this.locationManager.getBestProvider(criteria, true);
			if (bestAvailable == null)
				return false;
			this.locationManager.requestLocationUpdates(bestAvailable, minimumTime, minimumDistance, this.listener);

		}
		return true;
	}

	public double getLongitude()
	{
		return this.longitude;
	}

	public void stopUpdates()
	{
		// The listener reference is kept, so a later startUpdates removes it once more before
		// replacing it.
		if (this.locationManager != null && this.listener != null)
		{
			this.locationManager.removeUpdates(this.listener);
		}
	}
}
