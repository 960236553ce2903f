package pl.sylafen.daylight.Activites;

import android.app.DatePickerDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.text.format.DateFormat;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	private final TimeZone zone = TimeZone.getDefault();
	private DayLightApp app;
	private ActivityController<ACT_Main> controller;

	@Before
	public void setUp()
	{
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
		app = (DayLightApp) RuntimeEnvironment.getApplication();
		app.preferences.edit().putInt("pref_location_type", 1).putFloat("pref_location_latitude", 52.23f).putFloat("pref_location_longitude", 21.01f).commit();
	}

	@After
	public void tearDown()
	{
		TimeZone.setDefault(zone);
	}

	private ACT_Main start()
	{
		controller = Robolectric.buildActivity(ACT_Main.class).setup();
		idle();
		return controller.get();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String text(ACT_Main main, int id)
	{
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String date(ACT_Main main, Calendar day)
	{
		return DateFormat.getLongDateFormat(main).format(day.getTime());
	}

	@Test
	public void screen()
	{
		ACT_Main main = start();
		ActionBar bar = main.getSupportActionBar();
		Calendar day = Calendar.getInstance();
		assertEquals(date(main, day), text(main, R.id.value_date));
		assertEquals(3, bar.getTabCount());
		String sunrise = text(main, R.id.value_today_sunrise) + text(main, R.id.value_next_day_sunrise);
		assertTrue(sunrise, sunrise.matches("\\d\\d:\\d\\d.+"));
		assertFalse(text(main, R.id.value_1).isEmpty());
		main.pager.setCurrentItem(2);
		idle();
		assertEquals(2, bar.getSelectedNavigationIndex());
		assertFalse(text(main, R.id.value_current_day_length).isEmpty());
		bar.getTabAt(0).select();
		idle();
		assertEquals(0, main.pager.getCurrentItem());

		main.findViewById(R.id.btn_next_day).performClick();
		day.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(date(main, day), text(main, R.id.value_date));
		assertNotEquals(sunrise, text(main, R.id.value_today_sunrise) + text(main, R.id.value_next_day_sunrise));
		main.findViewById(R.id.btn_previous_day).performClick();
		main.findViewById(R.id.btn_previous_day).performClick();
		day.add(Calendar.DAY_OF_MONTH, -2);
		assertEquals(date(main, day), text(main, R.id.value_date));

		int[] items = {R.id.action_settings, R.id.action_themes, R.id.action_location};
		Class<?>[] screens = {ACT_Preferences.class, ACT_Themes.class, ACT_Location.class};
		for (int i = 0; i < 3; i++)
		{
			shadowOf(main).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Back from those screens, what they stored is read again.
		sunrise = text(main, R.id.value_today_sunrise);
		app.preferences.edit().putFloat("pref_location_longitude", -74.01f).putString("pref_default_theme", "light").commit();
		controller.pause().resume();
		idle();
		TextView value = (TextView) main.findViewById(R.id.value_today_sunrise);
		assertNotEquals(sunrise, value.getText().toString());
		assertEquals(app.preferences.getInt("pref_light_mainValue", 0), value.getCurrentTextColor());
	}

	@Test
	public void datePicker()
	{
		ACT_Main main = start();
		main.findViewById(R.id.value_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), dialog.getDatePicker().getMonth());
		dialog.updateDate(2024, 2, 20);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(3, main.currentDate.month);
		assertEquals(20, main.currentDate.day);
		assertEquals(2024, main.currentDate.year);
		assertEquals(date(main, new GregorianCalendar(2024, 2, 20)), text(main, R.id.value_date));
		assertEquals("05:38", text(main, R.id.value_today_sunrise));
	}

	@Test
	public void locationTracking()
	{
		app.preferences.edit().putInt("pref_location_type", 0).commit();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With location switched off the stored place is shown; the updates start once it is on.
		shadowOf(manager).setLocationEnabled(false);
		ACT_Main main = start();
		String sunrise = text(main, R.id.value_today_sunrise);
		assertFalse(sunrise.isEmpty());
		controller.pause();
		shadowOf(manager).setLocationEnabled(true);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		controller.resume();
		idle();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(40.71);
		fix.setLongitude(-74.01);
		shadowOf(manager).simulateLocation(fix);
		idle();
		assertEquals(40.71f, app.preferences.getFloat("pref_location_latitude", 0), 0);
		assertEquals(-74.01f, app.preferences.getFloat("pref_location_longitude", 0), 0);
		assertNotEquals(sunrise, text(main, R.id.value_today_sunrise));
		controller.pause();
		fix.setElapsedRealtimeNanos(Duration.ofHours(1).toNanos());
		fix.setLatitude(-33.87);
		shadowOf(manager).simulateLocation(fix);
		idle();
		assertEquals(40.71f, app.preferences.getFloat("pref_location_latitude", 0), 0);
	}

	@Test
	public void autoTheme()
	{
		app.hasLightSensor = true;
		app.preferences.edit().putString("pref_default_theme", "auto").commit();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensors).addSensor(light);
		ACT_Main main = start();
		TextView sunrise = (TextView) main.findViewById(R.id.value_today_sunrise);
		int dark = app.preferences.getInt("pref_dark_mainValue", 0);
		int bright = app.preferences.getInt("pref_light_mainValue", 0);
		assertNotEquals(dark, bright);
		float[] readings = {49, 50, 10};
		int[] colours = {dark, bright, dark};
		assertEquals(dark, sunrise.getCurrentTextColor());
		for (int i = 0; i < 3; i++)
		{
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{readings[i]}).build());
			assertEquals(colours[i], sunrise.getCurrentTextColor());
		}
	}
}
