/*
 * Computes sunrise, solar noon and sunset for one date and position as clock hours in timeZone,
 * which defaults to the device zone. update stores the date and coordinates and recomputes at
 * once, so the getters and getTimes return cached results, and a changed timeZone applies only
 * from the next update. The no-argument constructor computes for fixed values so results exist
 * before the first update.
 */
package pl.sylafen.daylight;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SolarCalculator
{

	private static double SUN_ALTITUDE = -0.833;

	private int year;
	private int month;
	private int day;
	private double latitude;
	private double longitude;
	private double sunriseHours;
	private double noonHours;
	private double sunsetHours;
	TimeZone timeZone = TimeZone.getDefault();

	public SolarCalculator()
	{
		this.update(1900, 1, 1, 1.0, 1.0);
	}

	public SolarCalculator(final int year, final int month, final int day, final double latitude, final double longitude)
	{
		this.update(year, month, day, latitude, longitude);
	}

	private void setLocation(final double latitude, final double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	private void setDate(final int year, final int month, final int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}

	private void computeTimes()
	{
		final double pi2 = 6.28318530718;
		final double obliquity = 0.409093;
		final double degree = 0.017453293;
		final double radToDeg = 57.29577951;

		// Day count from the formula's epoch divided by 36525, the days in a Julian century; month
		// is 1-based here.
		final double julian_c = ((367 * this.year - 7 * (this.year + (this.month + 9) / 12) / 4 + 275 * this.month / 9 + this.day - 730531.5)) / 36525.0;
		// Angles are in radians; % pi2 keeps them within one turn, negative for negative julian_c,
		// which the sines do not mind.
		final double mean_long_sun =  (4.8949504201433000 + 628.331969753199000 * julian_c) % pi2;
		final double mean_anom_sun =  (6.2400408000000000 + 628.301950100000000 * julian_c) % pi2;
		final double eq_cen_sun = (0.033423 * Math.sin(mean_anom_sun) + 0.00034907 * Math.sin(mean_anom_sun * 2.0));
		final double true_long_sun = mean_long_sun + eq_cen_sun;
		final double equation_of_time = 0.0430398 * Math.sin(2.0 * true_long_sun) - 0.00092502 * Math.sin(4.0 * true_long_sun) - eq_cen_sun;
		final double solar_dec = Math.asin(Math.sin(obliquity - julian_c * 0.0002269) * Math.sin(true_long_sun));

		final double altitude_corr_refraction = Math.sin(SUN_ALTITUDE * degree) - Math.sin(this.latitude * degree) * Math.sin(solar_dec);
		// Cosine of the hour angle at which the sun reaches SUN_ALTITUDE degrees. Outside -1 to 1
		// the sun never reaches it that day, Math.acos gives NaN, and since 0.0 * NaN is NaN, noon
		// becomes NaN too.
		final double hour_rad = altitude_corr_refraction / (Math.cos(this.latitude * degree) * Math.cos(solar_dec));
		// The offset at noon of the requested date, with its fraction, so +5:30 gives 5.5 and a
		// summer date gets summer time whenever it is computed.
		final double tf = this.timeZoneOffsetHours();

		// Radians to degrees, then 15 degrees per hour; sunrise subtracts the half-day angle and
		// sunset adds it, so noon lies midway.
		this.sunriseHours = (Math.PI - (equation_of_time + this.longitude * degree + 1.0 * Math.acos(hour_rad))) * radToDeg / 15.0 + tf;
		this.noonHours = (Math.PI - (equation_of_time + this.longitude * degree + 0.0 * Math.acos(hour_rad))) * radToDeg / 15.0 + tf;
		this.sunsetHours =(Math.PI - (equation_of_time + this.longitude * degree - 1.0 * Math.acos(hour_rad))) * radToDeg / 15.0 + tf;
	}

	private double timeZoneOffsetHours()
	{
		// GregorianCalendar months are 0-based, hence month - 1; the offset is in milliseconds, so
		// dividing by 3600000 gives hours.
		return this.timeZone.getOffset(new GregorianCalendar(this.year, this.month - 1, this.day, 12, 0).getTimeInMillis()) / 3600000.0;
	}

	public double getSunrise()
	{
		return this.sunriseHours;
	}

	public void update(final int year, final int month, final int day, final double latitude, final double longitude)
	{
		this.setDate(year, month, day);
		this.setLocation(latitude, longitude);
		this.computeTimes();
	}

	public double getSunset()
	{
		return this.sunsetHours;
	}

	public DaylightTimes getTimes()
	{
		return new DaylightTimes(this.sunriseHours, this.noonHours, this.sunsetHours);
	}
}
