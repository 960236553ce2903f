/*
 * Loads the default SharedPreferences at startup, then records version changes and probes the
 * device. onCreate sets preferences first because checkVersionUpgrade and resetColorDefaults do
 * nothing while it is null. The public fields are shared with other classes, and detectHardware
 * can be called again to refresh the hardware and connection flags.
 */
package pl.sylafen.daylight;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

public class DayLightApp extends Application
{

	public SharedPreferences preferences;

	public boolean hasLightSensor;
	public boolean hasGpsLocation;
	public boolean hasNetworkLocation;
	public boolean hasActiveConnection;

	/**
	 * app_flag_first_run holds the last versionCode seen, 0 when absent, so a fresh install or an
	 * upgrade (stored 3, installed 4) stores the new code and then writes color defaults only if
	 * they were never set, since force is false.
	 */
	private void checkVersionUpgrade()
	{
		if (this.preferences != null)
		{
			try
			{
				PackageInfo info = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
				if (info != null && this.preferences.getInt("app_flag_first_run", 0) < info.versionCode)
				{
					// commit writes synchronously, so the new code is stored before the defaults
					// are written.
					this.preferences.edit().putInt("app_flag_first_run", info.versionCode).commit();
					resetColorDefaults(false);
				}
			} catch (Exception ex)
			{
				Log.d("STARTUP", "Unable to determinate application version code");
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void detectHardware()
	{
		final PackageManager manager = this.getPackageManager();
		this.hasLightSensor = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);
		this.hasNetworkLocation = manager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
		this.hasGpsLocation = manager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

		// Reset first so a repeated call reflects only current connections; any connected WIFI or
		// MOBILE network sets it, and other network types are ignored.
		this.hasActiveConnection = false;
		final ConnectivityManager cmgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo[] netInfo = cmgr.getAllNetworkInfo();
		for (final NetworkInfo ni : netInfo)
		{
			if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected())
				this.hasActiveConnection = true;
		}
	}

	public void resetColorDefaults(boolean force)
	{
		Resources res = getResources();
		if (this.preferences != null && res != null)
		{
			try
			{
				// -1 in pref_light_background marks the colors as never set; that single key
				// decides for all ten, and force rewrites them regardless.
				if (this.preferences.getInt("pref_light_background", -1) == -1 || force)
				{
					//Light Theme defaults
					this.preferences.edit().putInt("pref_light_background", res.getColor(R.color.light_background)).apply();
					this.preferences.edit().putInt("pref_light_mainLabel", res.getColor(R.color.light_label_main)).apply();
					this.preferences.edit().putInt("pref_light_subLabel", res.getColor(R.color.light_label_sub)).apply();
					this.preferences.edit().putInt("pref_light_mainValue", res.getColor(R.color.light_value_main)).apply();
					this.preferences.edit().putInt("pref_light_subValue", res.getColor(R.color.light_value_sub)).apply();
					//Dark Theme defaults
					this.preferences.edit().putInt("pref_dark_background", res.getColor(R.color.dark_background)).apply();
					this.preferences.edit().putInt("pref_dark_mainLabel", res.getColor(R.color.dark_label_main)).apply();
					this.preferences.edit().putInt("pref_dark_subLabel", res.getColor(R.color.dark_label_sub)).apply();
					this.preferences.edit().putInt("pref_dark_mainValue", res.getColor(R.color.dark_value_main)).apply();
					this.preferences.edit().putInt("pref_dark_subValue", res.getColor(R.color.dark_value_sub)).apply();
				}
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		this.checkVersionUpgrade();
		this.detectHardware();
	}
}
