package pl.sylafen.daylight;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

/**
 * Sun times for one position, and the text forms the tabs show. Months are 1-based as in
 * SimpleDate, and times are local decimal hours.
 */
public class SunCalculator
{

	private final DayLightApp app;
	private final double latitude;
	private final double longitude;
	private final SolarCalculator solar = new SolarCalculator();

	public SunCalculator(final DayLightApp app, final double latitude, final double longitude)
	{
		this.app = app;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Sunrise, noon and sunset of the date at this position. Polar day or night gives NaN times.
	 */
	public DaylightTimes getDaylightTimes(final int year, final int month, final int day)
	{
		this.solar.update(year, month, day, this.latitude, this.longitude);
		return this.solar.getTimes();
	}

	/**
	 * The day of the year with the shortest daylight here, in December in the north and in June
	 * in the south.
	 */
	public SimpleDate getShortestDay(final int year)
	{
		return this.findDay(year, -1.0);
	}

	/**
	 * The day of the year with the longest daylight here.
	 */
	public SimpleDate getLongestDay(final int year)
	{
		return this.findDay(year, 1.0);
	}

	/**
	 * Scans every day of the year for the greatest day length times sign. The first such day wins,
	 * days with NaN times are skipped, and January 1 is returned if every day has them.
	 */
	private SimpleDate findDay(final int year, final double sign)
	{
		final SimpleDate best = new SimpleDate(year, 1, 1);
		double bestValue = Double.NEGATIVE_INFINITY;
		for (int month = 1; month <= 12; month++)
		{
			for (int day = 1; day <= SimpleDate.daysInMonth(year, month); day++)
			{
				this.solar.update(year, month, day, this.latitude, this.longitude);
				final double value = sign * (this.solar.getSunset() - this.solar.getSunrise());
				if (value > bestValue)
				{
					bestValue = value;
					best.set(year, month, day);
				}
			}
		}
		return best;
	}

	/**
	 * Clock time rounded to the minute and wrapped into the day: 6.5 gives "06:30", 24.25 gives
	 * "00:15".
	 */
	public String formatHour(final double hours)
	{
		final long minutes = ((Math.round(hours * 60.0) % 1440) + 1440) % 1440;
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * 7, 5, 9 gives "07:05:09".
	 */
	public String formatTime(final int hour, final int minute, final int second)
	{
		return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
	}

	/**
	 * 6, 30, 0 gives 6.5.
	 */
	public double decimalTime(final int hour, final int minute, final int second)
	{
		return hour + minute / 60.0 + second / 3600.0;
	}

	/**
	 * Rounded to whole seconds, with a minus sign when negative: 12.5 gives "12:30:00", -0.05
	 * gives "-0:03:00". What rounds to zero gives "0:00:00".
	 */
	public String formatDuration(final double hours)
	{
		final long seconds = Math.round(Math.abs(hours) * 3600.0);
		final String sign = (hours < 0 && seconds > 0) ? "-" : "";
		return sign + String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * As formatDuration, but always signed: 0.25 gives "+0:15:00", -1.5 gives "-1:30:00".
	 */
	public String formatDifference(final double hours)
	{
		final String duration = this.formatDuration(hours);
		return duration.startsWith("-") ? duration : "+" + duration;
	}

	/**
	 * The date in the device's short date format.
	 */
	public String formatDate(final int year, final int month, final int day)
	{
		final Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month - 1, day);
		return DateFormat.getDateFormat(this.app).format(date.getTime());
	}

	/**
	 * Days between the two dates without sign: 2026-12-21 and 2026-12-16 give "5".
	 */
	public String formatDaysBetween(final SimpleDate a, final SimpleDate b)
	{
		return String.valueOf(Math.abs(SimpleDate.daysBetween(a, b)));
	}
}
