/*
 * Holds one day's sunrise, noon and sunset in the caller's unit (hours from SolarCalculator); day
 * length is sunset minus sunrise, so 6.5 and 19.0 give 12.5.
 */
package pl.sylafen.daylight;

public class DaylightTimes
{
	private double sunrise;
	private double sunset;
	private double noon;

	public DaylightTimes(double sunrise, double noon, double sunset)
	{
		this.set(sunrise, noon, sunset);
	}

	public double getSunrise()
	{
		return this.sunrise;
	}

	public void set(double sunrise, double noon, double sunset)
	{
		this.sunrise = sunrise;
		this.noon = noon;
		this.sunset = sunset;
	}

	public double getSunset()
	{
		return this.sunset;
	}

	public double getDayLength()
	{
		return this.sunset - this.sunrise;
	}
}
