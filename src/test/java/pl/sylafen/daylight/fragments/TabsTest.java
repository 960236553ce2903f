/*
 * Robolectric tests of ACT_Main's three tabs for a stored location. open() sets the default time
 * zone and the location preferences, then builds ACT_Main. It sets its date to 20 June 2026 and
 * clicks next day, so the tabs are refreshed through the activity's own path for 21 June. It then
 * selects the tab page and idles. text() reads a TextView from the first fragment of the given
 * class in the activity's fragment manager. label() builds a tab's expected date label the way the
 * tab formats it. restoreZone puts back the default zone after each test.
 */
package pl.sylafen.daylight.fragments;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import pl.sylafen.daylight.Activites.ACT_Main;
import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;
import pl.sylafen.daylight.SimpleDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest
{
	private final TimeZone zone = TimeZone.getDefault();
	private ACT_Main main;

	@After
	public void restoreZone()
	{
		TimeZone.setDefault(zone);
	}

	private void open(String zoneId, float latitude, float longitude, int page)
	{
		TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
		((DayLightApp) RuntimeEnvironment.getApplication()).preferences.edit().putInt("pref_location_type", 1).putFloat("pref_location_latitude", latitude).putFloat("pref_location_longitude", longitude).commit();
		main = Robolectric.buildActivity(ACT_Main.class).setup().get();
		main.currentDate = new SimpleDate(2026, 6, 20);
		// The click both moves the date to 21 June and makes the tabs refresh, which a direct
		// field write alone would not show.
		main.findViewById(R.id.btn_next_day).performClick();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private String text(Class<?> tab, int id)
	{
		// If no fragment of that class exists the method gives null, and the caller's comparison
		// fails.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments())
			if (tab.isInstance(fragment))
				return ((TextView) fragment.getView().findViewById(id)).getText().toString();
		return null;
	}

	private String label(int format, int year, int month, int day)
	{
		// GregorianCalendar months are 0-based, hence month - 1; the date is formatted in the
		// app's locale format and put into the string resource.
		return main.getString(format, DateFormat.getDateFormat(main).format(new GregorianCalendar(year, month - 1, day).getTime()));
	}

	@Test
	public void informationShowsSunTimesAndDayToDayChanges()
	{
		open("Europe/Warsaw", 52.23f, 21.01f, 0);
		Class<?> tab = InformationFragment.class;
		assertEquals("04:14 21:01", text(tab, R.id.value_today_sunrise) + " " + text(tab, R.id.value_today_sunset));
		// The differences print without a plus sign on the positive side.
		assertEquals("-0:00:10 0:00:13", text(tab, R.id.value_prev_day_sunrise) + " " + text(tab, R.id.value_next_day_sunrise));
		assertEquals("-0:00:16 0:00:13", text(tab, R.id.value_prev_day_sunset) + " " + text(tab, R.id.value_next_day_sunset));
	}

	@Test
	public void calculationsCountFromTheLastSunEventByTheClock()
	{
		open("Europe/Warsaw", 52.23f, 21.01f, 1);
		CalculationsFragment tab = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments())
			if (fragment instanceof CalculationsFragment)
				tab = (CalculationsFragment) fragment;
		// By day from today's sunrise, before it from the previous day's sunset, after sunset till the next day's sunrise.
		int[] hours = {12, 2, 23};
		int[] labels = {R.string.label_from_sunrise_time, R.string.label_from_sunset_time, R.string.label_from_sunset_time};
		// At 23:00 the next sunrise is 22 June's, one minute later than the 04:14 of 21 June.
		String[] times = {"04:14 21:01", "21:01 04:14", "21:01 04:15"};
		for (int i = 0; i < hours.length; i++)
		{
			// Called directly, as the time picker would, with hours, minutes and seconds.
			tab.onTimeChanged(hours[i], 0, 0);
			assertEquals(main.getString(labels[i]), text(CalculationsFragment.class, R.id.label_1));
			assertEquals(times[i], text(CalculationsFragment.class, R.id.value_t1) + " " + text(CalculationsFragment.class, R.id.value_t2));
		}
	}

	@Test
	public void statisticsNameTheSolsticesOfEachHemisphere()
	{
		open("Europe/Warsaw", 52.23f, 21.01f, 2);
		Class<?> tab = StatisticsFragment.class;
		assertTrue(text(tab, R.id.value_current_day_length).startsWith("16:46:"));
		assertEquals(label(R.string.label_days_till_next, 2026, 12, 22), text(tab, R.id.label_shortest_next_day_diff));
		// On 21 June the shortest-day count is 181 days back, and 21 June is itself the longest
		// day, so it is labelled as "since last" with today's date.
		assertEquals(label(R.string.label_days_since_last, 2026, 6, 21), text(tab, R.id.label_longest_prev_day_diff));
		assertEquals("181", text(tab, R.id.value_shortest_prev_day_diff));
		// A second ACT_Main is built and main now points to it, so later text() calls read the
		// Sydney activity.
		open("Australia/Sydney", -33.9f, 151.2f, 2);
		// In the south, 21 June is the shortest day and the next longest day is 22 December.
		assertEquals(label(R.string.label_days_since_last, 2026, 6, 21), text(tab, R.id.label_shortest_prev_day_diff));
		assertEquals(label(R.string.label_days_till_next, 2026, 12, 22), text(tab, R.id.label_longest_next_day_diff));
	}
}
