/*
 * Tests of SimpleDate's day arithmetic and of SunCalculator's formatting and sun times. at() sets
 * the JVM's default time zone before building a calculator for a place, so the times come out in
 * that zone's local clock. restoreZone puts the zone captured when the test instance was made back
 * after every test, so later tests are not shifted. Dates are given with months 1 to 12.
 */
package pl.sylafen.daylight;

import android.text.format.DateFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SunCalculatorTest
{
	private final TimeZone zone = TimeZone.getDefault();
	private final DayLightApp app = (DayLightApp) RuntimeEnvironment.getApplication();

	@After
	public void restoreZone()
	{
		TimeZone.setDefault(zone);
	}

	/**
	 * A negative step goes through subtract with its magnitude; the result is printed with a
	 * 1-based month and no zero padding.
	 */
	private static String step(int year, int month, int day, int days)
	{
		SimpleDate date = new SimpleDate(year, month, day);
		if (days < 0)
			date.subtract(-days, 3);
		else
			date.add(days, 3);
		return date.year + "-" + date.month + "-" + date.day;
	}

	private SunCalculator at(String zoneId, double latitude, double longitude)
	{
		TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
		return new SunCalculator(app, latitude, longitude);
	}

	@Test
	public void dayStepsCrossMonthYearAndLeapDay()
	{
		assertEquals("2024-2-29", step(2024, 2, 28, 1));
		assertEquals("2023-3-1", step(2023, 2, 28, 1));
		assertEquals("2027-1-1", step(2026, 12, 31, 1));
		assertEquals("2024-2-29", step(2024, 3, 1, -1));
		assertEquals("2025-12-31", step(2026, 1, 1, -1));
		// 30 January plus 35 days: 1 day to 31 January, 28 more to 28 February, 1 more to 1 March,
		// and the last 5 reach 6 March.
		assertEquals("2026-3-6", step(2026, 1, 30, 35));
		assertEquals("2026-2-26", step(2026, 3, 3, -5));
	}

	@Test
	public void daysBetweenIsSignedAndCrossesYearEnds()
	{
		SimpleDate a = new SimpleDate(2026, 12, 16), b = new SimpleDate(2026, 12, 21);
		// daysBetween counts from the first date to the second, so swapping the dates flips the
		// sign.
		assertEquals(5, SimpleDate.daysBetween(a, b));
		assertEquals(-5, SimpleDate.daysBetween(b, a));
		assertEquals(3, SimpleDate.daysBetween(new SimpleDate(2025, 12, 30), new SimpleDate(2026, 1, 2)));
		// 2024 is a leap year, so 366 + 365 = 731 days separate the two, negative because the
		// second date is earlier.
		assertEquals(-731, SimpleDate.daysBetween(new SimpleDate(2026, 1, 1), new SimpleDate(2024, 1, 1)));
	}

	@Test
	public void formatsTimesDurationsAndDates()
	{
		SunCalculator calc = at("Europe/Warsaw", 52.23, 21.01);
		assertEquals("06:30", calc.formatHour(6.5));
		assertEquals("07:05:09", calc.formatTime(7, 5, 9));
		assertEquals(6.5, calc.decimalTime(6, 30, 0), 1e-9);
		assertEquals("12:30:00", calc.formatDuration(12.5));
		// -0.05 h is -3 minutes; formatDuration shows the minus sign but, as the 12.5 case shows,
		// no plus sign, unlike formatDifference.
		assertEquals("-0:03:00", calc.formatDuration(-0.05));
		assertEquals("+0:15:00", calc.formatDifference(0.25));
		assertEquals("-1:30:00", calc.formatDifference(-1.5));
		// The result is 5 even though the second date is the earlier one.
		assertEquals("5", calc.formatDaysBetween(new SimpleDate(2026, 12, 21), new SimpleDate(2026, 12, 16)));
		// formatDate takes month 2 for February, while GregorianCalendar takes the 0-based 1.
		assertEquals(DateFormat.getDateFormat(app).format(new GregorianCalendar(2026, 1, 3).getTime()), calc.formatDate(2026, 2, 3));
	}

	@Test
	public void solsticesFollowTheHemisphere()
	{
		// The shortest and longest days swap months between the hemispheres: in 2026, Warsaw has
		// its shortest day in December, Sydney in June.
		SunCalculator north = at("Europe/Warsaw", 52.23, 21.01), south = at("Australia/Sydney", -33.9, 151.2);
		assertEquals(12, north.getShortestDay(2026).month);
		assertEquals(6, north.getLongestDay(2026).month);
		assertEquals(6, south.getShortestDay(2026).month);
		assertEquals(12, south.getLongestDay(2026).month);
	}

	@Test
	public void timesUseTheZoneOffsetOfTheDate()
	{
		SunCalculator warsaw = at("Europe/Warsaw", 52.23, 21.01);
		// Warsaw is on UTC+2 in June and UTC+1 in December; each date must use its own offset.
		DaylightTimes june = warsaw.getDaylightTimes(2026, 6, 21), december = warsaw.getDaylightTimes(2026, 12, 21);
		assertEquals("04:14", warsaw.formatHour(june.getSunrise()));
		assertEquals("21:01", warsaw.formatHour(june.getSunset()));
		// Only hours and minutes are compared, for example "16:46".
		assertEquals("16:46", warsaw.formatDuration(june.getDayLength()).substring(0, 5));
		// 7.72 h is about 07:43 and 15.42 h about 15:25; the 0.03 h tolerance is about 1.8
		// minutes.
		assertEquals(7.72, december.getSunrise(), 0.03);
		assertEquals(15.42, december.getSunset(), 0.03);
		SunCalculator delhi = at("Asia/Kolkata", 28.61, 77.21);
		// 5.4 h is about 05:24 in Kolkata's UTC+5:30 zone.
		assertEquals(5.4, delhi.getDaylightTimes(2026, 6, 21).getSunrise(), 0.03);
	}
}
