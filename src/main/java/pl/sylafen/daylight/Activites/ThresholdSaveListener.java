package pl.sylafen.daylight.Activites;

import android.content.DialogInterface;
import android.widget.SeekBar;

import pl.sylafen.daylight.DayLightApp;

class ThresholdSaveListener implements DialogInterface.OnClickListener {

	final ACT_Preferences preferences;
	final SeekBar bar;
	final DayLightApp app;

	ThresholdSaveListener(ACT_Preferences preferences, SeekBar bar, DayLightApp app) {
		this.preferences = preferences;
		this.bar = bar;
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (bar != null) {
			// Progress is a whole number from 0 to 100, so a saved threshold never has a fraction:
			// 37 is stored as 37.0. Without a bar or an app, nothing is saved.
			float threshold = bar.getProgress();

			if (app != null) {
				app.preferences.edit().putFloat("pref_theme_auto_change_threshold", threshold).apply();
			}
		}
	}
}
