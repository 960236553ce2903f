/*
 * Robolectric tests of startup: first the colour defaults DayLightApp stores on its first run,
 * then the ACT_Startup splash. After a timer the splash opens ACT_Location (request code 3) when
 * no location is stored, or ACT_Main (request code 1) when one is. splash() seeds the location
 * preference before building the activity, idle() advances the main looper clock so the timer
 * fires, and next() takes the next started-for-result intent and checks its screen and code.
 * Results fed back with receiveResult drive the splash on: OK from location opens main, cancel
 * closes it, and main's return finishes it.
 */
package pl.sylafen.daylight.Activites;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
	private final DayLightApp app = (DayLightApp) RuntimeEnvironment.getApplication();

	private ACT_Startup splash(boolean located)
	{
		// Location type 1 is what the splash treats as a stored location (see
		// storedLocationGoesStraightToMain). It is committed before the activity is built, so it
		// is in place whenever the splash reads it.
		if (located)
			app.preferences.edit().putInt("pref_location_type", 1).commit();
		return Robolectric.buildActivity(ACT_Startup.class).setup().get();
	}

	private static void idle(long millis)
	{
		// Runs the main-looper tasks that fall due within this span of simulated time, so the
		// splash's delayed start is reached without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static IntentForResult next(Activity activity, Class<?> screen, int requestCode)
	{
		// Takes the intent off Robolectric's record, so each call sees the next start; if nothing
		// was started this is null and the next line throws.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	@Test
	public void appStoresVersionAndDefaultColours()
	{
		Resources res = app.getResources();
		assertEquals(1, app.preferences.getInt("app_flag_first_run", 0));
		// Pairs of preference part and colour resource part: for example, pref_light_mainLabel
		// must equal the colour light_label_main.
		String[] keys = {"background", "background", "mainLabel", "label_main", "subLabel", "label_sub", "mainValue", "value_main", "subValue", "value_sub"};
		for (String theme : new String[] {"light", "dark"})
			for (int i = 0; i < keys.length; i += 2)
				assertEquals(res.getColor(res.getIdentifier(theme + "_" + keys[i + 1], "color", app.getPackageName())), app.preferences.getInt("pref_" + theme + "_" + keys[i], 0));
		app.preferences.edit().putInt("pref_light_background", 0xFF123456).commit();
		// With false, an already stored colour is kept, so 0xFF123456 survives; with true, the
		// default is written over it.
		app.resetColorDefaults(false);
		assertEquals(0xFF123456, app.preferences.getInt("pref_light_background", 0));
		app.resetColorDefaults(true);
		assertEquals(res.getColor(R.color.light_background), app.preferences.getInt("pref_light_background", 0));
	}

	@Test
	public void splashOpensLocationSetupThenMainAndClosesAfterMain()
	{
		ACT_Startup splash = splash(false);
		// Nothing is started at 900 ms but something is by 1000 ms, which pins the splash timer to
		// that window.
		idle(900);
		assertNull(shadowOf(splash).getNextStartedActivityForResult());
		idle(100);
		ShadowActivity shadow = shadowOf(splash);
		// Delivers RESULT_OK to the splash as if the location screen had returned, which must make
		// it start the main screen.
		shadow.receiveResult(next(splash, ACT_Location.class, 3).intent, Activity.RESULT_OK, null);
		IntentForResult main = next(splash, ACT_Main.class, 1);
		// The splash stays alive under the main screen and closes only once main returns.
		assertFalse(splash.isFinishing());
		shadow.receiveResult(main.intent, Activity.RESULT_OK, null);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void cancelledLocationSetupClosesTheApp()
	{
		ACT_Startup splash = splash(false);
		idle(1000);
		shadowOf(splash).receiveResult(next(splash, ACT_Location.class, 3).intent, Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivityForResult());
	}

	@Test
	public void storedLocationGoesStraightToMain()
	{
		ACT_Startup splash = splash(true);
		idle(1000);
		next(splash, ACT_Main.class, 1);
	}

	@Test
	public void backDuringSplashOpensNothing()
	{
		ACT_Startup splash = splash(true);
		// Back is pressed before the timer fires; the 2000 ms idle passes the timer, yet no
		// activity of any kind may be started.
		splash.onBackPressed();
		idle(2000);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
