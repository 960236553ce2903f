/*
 * Receives fixes for a LocationTracker: it copies the coordinates into it, saves them to
 * preferences, then runs the optional callback, so the callback already sees the new values.
 * Status and provider changes are ignored.
 */
package pl.sylafen.daylight;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener
{
	final LocationTracker owner;
	final DayLightApp app;
	final Runnable callback;

	LocationUpdateListener(LocationTracker owner, DayLightApp app, Runnable callback)
	{
		this.owner = owner;
		this.app = app;
		this.callback = callback;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		owner.longitude = location.getLongitude();
		owner.latitude = location.getLatitude();
		if (this.app != null)
		{
			try
			{
				// Saved as floats under the two location keys with apply, while the tracker keeps
				// the full doubles; a failure here is printed and the callback still runs.
				this.app.preferences.edit()
						.putFloat("pref_location_latitude", (float) owner.latitude)
						.putFloat("pref_location_longitude", (float) owner.longitude)
						.apply();
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		if (this.callback != null)
			this.callback.run();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

	@Override
	public void onProviderEnabled(String provider) { }

	@Override
	public void onProviderDisabled(String provider) { }
}
