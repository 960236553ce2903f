package pl.sylafen.daylight.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

/**
 * Map screen where the user places a single marker; its position goes back to the caller as "lat"
 * and "lon" string extras.
 */
public class ACT_Map extends ActionBarActivity {

	private DayLightApp app;
	Marker marker;
	GoogleMap map;
	boolean awaitingLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        app = (DayLightApp) getApplication();
		// Cleared once the view has been moved to a point, so later location reports leave the
		// view where it is.
		awaitingLocation = true;

		// Any failure while setting up the map is only logged, and the screen stays open.
		try {
			if (map == null) {
				map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
			}

			map.setMapType(1);
			map.setMyLocationEnabled(true);
			map.setOnMyLocationChangeListener(new MapLocationListener(this));
			map.clear();

			if (app != null) {
				float lat = app.preferences.getFloat("pref_location_latitude", 0.0F);
				float lon = app.preferences.getFloat("pref_location_longitude", 0.0F);

				// A stored 0 on either axis counts as unset, so the saved point is shown only when
				// both values are non-zero.
				if (lat != 0.0F && lon != 0.0F) {
					LatLng ll = new LatLng(lat, lon);
					marker = map.addMarker(new MarkerOptions().position(ll));
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 10.0F));
					awaitingLocation = false;
				}
			}

			map.setOnMapClickListener(new MapClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendResult() {
		if (marker != null) {
			LatLng ll = marker.getPosition();
			Intent intent = new Intent();
			// "%f" uses the default locale with six decimals, e.g. 52.2297 becomes "52.229700" or
			// "52,229700".
			intent.putExtra("lat", String.format("%f", ll.latitude));
			intent.putExtra("lon", String.format("%f", ll.longitude));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Toast.makeText(this, "First point a place on the map.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Sent even when a marker has already been placed.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act_map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.send) {
			sendResult();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (app != null && !app.hasActiveConnection) {
			Toast.makeText(getApplicationContext(), R.string.warning_no_internet_connection, Toast.LENGTH_LONG).show();
		}
	}
}
