package pl.sylafen.daylight;

/**
 * The five colours of a theme. Bare field holder with no validation. Unset fields stay 0.
 */
public class ColorScheme
{
	public int mainValue;
	public int subValue;
	public int subLabel;
	public int mainLabel;
	public int background;
}
