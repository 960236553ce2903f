package pl.sylafen.daylight.Activites;

import android.content.DialogInterface;

import pl.sylafen.daylight.DayLightApp;

class ThresholdResetListener implements DialogInterface.OnClickListener {

	final ACT_Preferences preferences;
	final DayLightApp app;

	ThresholdResetListener(ACT_Preferences preferences, DayLightApp app) {
		this.preferences = preferences;
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (app != null) {
			// 50 matches the default that showThresholdDialog reads. Without an app, nothing is
			// reset.
			app.preferences.edit().putFloat("pref_theme_auto_change_threshold", 50.0F).apply();
		}
	}
}
