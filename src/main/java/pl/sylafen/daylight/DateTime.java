package pl.sylafen.daylight;

/**
 * Bare field holder with no validation. Unset fields stay 0.
 */
public class DateTime
{
	public int hour;
	public int minute;
	public int day;
	public int month;
	public int year;
	public int background;
	public int mainLabel;
	public int subLabel;
	public int mainValue;
	public int subValue;
}
