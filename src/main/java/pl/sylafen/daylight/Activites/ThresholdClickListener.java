package pl.sylafen.daylight.Activites;

import android.preference.Preference;

class ThresholdClickListener implements Preference.OnPreferenceClickListener {

	final ACT_Preferences preferences;

	ThresholdClickListener(ACT_Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		preferences.showThresholdDialog();
		// Returning false leaves the click unhandled, so the preference's own click handling also
		// runs.
		return false;
	}
}
