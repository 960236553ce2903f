/*
 * Sends a click on any of ThemeFragment's five colour buttons to showColorPicker, which opens the
 * picker for that button.
 */
package pl.sylafen.daylight.Activites;

import android.view.View;
import android.widget.Button;

class ThemeButtonListener implements View.OnClickListener
{
	final ThemeFragment themeFragment;

	ThemeButtonListener(ThemeFragment themeFragment)
	{
		this.themeFragment = themeFragment;
	}

	@Override
	public void onClick(View v)
	{
		// Zawsze jest to Button
		themeFragment.showColorPicker((Button) v);
	}
}
