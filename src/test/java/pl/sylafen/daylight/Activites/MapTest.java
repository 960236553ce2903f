package pl.sylafen.daylight.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest
{
	private void tap(View view, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void tapPlacesMarkerAndSendReturnsIt()
	{
		((DayLightApp) RuntimeEnvironment.getApplication()).preferences.edit()
				.putFloat("pref_location_latitude", 52.23f).putFloat("pref_location_longitude", 21.01f).commit();
		ACT_Map activity = Robolectric.buildActivity(ACT_Map.class).setup().get();
		View view = activity.getFragmentManager().findFragmentById(R.id.map).getView();
		int w = view.getWidth(), h = view.getHeight();
		assertTrue(w > 0 && h > 0);
		// The stored point is the centre at zoom 10; the tap lands 100 px right and 50 px down.
		double d = 360 / (256 * Math.pow(2, 10));
		float x = w / 2f + 100, y = h / 2f + 50;
		tap(view, x, y);
		shadowOf(activity).clickMenuItem(R.id.send);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals(String.format("%f", 52.23f - (y - h / 2.0) * d), data.getStringExtra("lat"));
		assertEquals(String.format("%f", 21.01f + (x - w / 2.0) * d), data.getStringExtra("lon"));
	}

	@Test
	public void sendWithoutMarkerWarnsAndBackCancels()
	{
		ACT_Map activity = Robolectric.buildActivity(ACT_Map.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.send);
		assertEquals("First point a place on the map.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
