/*
 * Handles a colour chosen in the picker: repaints the button that opened it, gives it contrasting
 * text and saves the colour to the default shared preferences.
 */
package pl.sylafen.daylight.Activites;

import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.calvofen.picker.OnColorSelectedListener;

class ColorPickedCallback implements OnColorSelectedListener
{
	final ThemeFragment themeFragment;
	final Button button;

	ColorPickedCallback(ThemeFragment themeFragment, Button button)
	{
		this.themeFragment = themeFragment;
		this.button = button;
	}

	@Override
	public void onColorSelected(int color)
	{
		button.setBackground(new ColorDrawable(color));
		button.setTextColor(themeFragment.contrastColor(color));

		try
		{	String tag = (String) button.getTag();
			PreferenceManager.getDefaultSharedPreferences(themeFragment.getActivity()).edit().putInt(tag, color).apply();
		}
		catch(Exception e) { e.printStackTrace(); }
	}
}
