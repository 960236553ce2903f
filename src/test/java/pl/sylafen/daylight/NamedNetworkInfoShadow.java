/*
 * Robolectric shadow for NetworkInfo whose getTypeName returns the name ConnectivityManager gives
 * the info's type number, so detectHardware sees names as on a device.
 */
package pl.sylafen.daylight;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric host fix: its network infos have no type name, where a device's say "WIFI" or
 * "MOBILE", which DayLightApp.detectHardware reads. Registered in robolectric.properties.
 */
@Implements(NetworkInfo.class)
public class NamedNetworkInfoShadow extends ShadowNetworkInfo
{
	@Implementation
	protected String getTypeName()
	{
		// getType comes from the shadow's stored type; for example, TYPE_WIFI gives "WIFI".
		return ConnectivityManager.getNetworkTypeName(getType());
	}
}
