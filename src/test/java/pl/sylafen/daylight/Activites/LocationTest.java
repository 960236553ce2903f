package pl.sylafen.daylight.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest
{
	private final DayLightApp app = (DayLightApp) RuntimeEnvironment.getApplication();

	// First start: the splash opens location setup after its one-second timer; its handling of
	// the result is StartupTest's.
	private ACT_Location open()
	{
		ACT_Startup startup = Robolectric.buildActivity(ACT_Startup.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		IntentForResult started = shadowOf(startup).getNextStartedActivityForResult();
		assertEquals(3, started.requestCode);
		return Robolectric.buildActivity(ACT_Location.class, started.intent).setup().get();
	}

	private void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	private void type(Activity activity, String latitude, String longitude)
	{
		((EditText) activity.findViewById(R.id.value_latitude)).setText(latitude);
		((EditText) activity.findViewById(R.id.value_longitude)).setText(longitude);
	}

	private void assertResult(Activity activity, int resultCode)
	{
		assertEquals(resultCode, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmStoresTypedPoint()
	{
		ACT_Location location = open();
		type(location, " 52.23", "21.01 ");
		click(location, R.id.btn_confirm);
		assertEquals(52.23f, app.preferences.getFloat("pref_location_latitude", 0), 0);
		assertEquals(21.01f, app.preferences.getFloat("pref_location_longitude", 0), 0);
		assertEquals(1, app.preferences.getInt("pref_location_type", -1));
		assertResult(location, Activity.RESULT_OK);
	}

	@Test
	public void confirmWithEmptyFieldWarnsAndStays()
	{
		ACT_Location location = open();
		click(location, R.id.btn_confirm);
		assertEquals(location.getString(R.string.warning_invalid_location), ShadowToast.getTextOfLatestToast());
		type(location, "52.23", "");
		ShadowToast.reset();
		click(location, R.id.btn_confirm);
		assertNotNull(ShadowToast.getLatestToast());
		assertFalse(location.isFinishing());
		assertFalse(app.preferences.contains("pref_location_type"));
	}

	@Test
	public void useCurrentStoresTypeZero()
	{
		ACT_Location location = open();
		click(location, R.id.btn_use_current);
		assertEquals(0, app.preferences.getInt("pref_location_type", -1));
		assertResult(location, Activity.RESULT_OK);
	}

	@Test
	public void cancelStoresNothing()
	{
		ACT_Location location = open();
		type(location, "52.23", "21.01");
		click(location, R.id.btn_cancel);
		assertFalse(app.preferences.contains("pref_location_type"));
		assertResult(location, Activity.RESULT_CANCELED);
	}

	@Test
	public void pointPickedOnMapFillsFields()
	{
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			ACT_Location location = open();
			shadowOf(location).clickMenuItem(R.id.pick_on_map);
			IntentForResult map = shadowOf(location).getNextStartedActivityForResult();
			assertEquals(ACT_Map.class.getName(), map.intent.getComponent().getClassName());
			shadowOf(location).receiveResult(map.intent, Activity.RESULT_OK, new Intent()
					.putExtra("lat", String.format("%f", 52.2297)).putExtra("lon", String.format("%f", 21.0122)));
			assertEquals("52,229700", ((EditText) location.findViewById(R.id.value_latitude)).getText().toString());
			assertEquals("21,012200", ((EditText) location.findViewById(R.id.value_longitude)).getText().toString());
			click(location, R.id.btn_confirm);
			assertEquals(52.2297f, app.preferences.getFloat("pref_location_latitude", 0), 0);
			assertEquals(21.0122f, app.preferences.getFloat("pref_location_longitude", 0), 0);
		}
		finally
		{
			Locale.setDefault(old);
		}
	}
}
