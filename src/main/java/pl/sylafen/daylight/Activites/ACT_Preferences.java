package pl.sylafen.daylight.Activites;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

/**
 * Settings screen built from R.xml.preferences. Leaving it with back always reports RESULT_OK.
 */
@SuppressWarnings("deprecation")
public class ACT_Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

		findPreference("pref_theme_auto_change_threshold").setOnPreferenceClickListener(new ThresholdClickListener(this));

		//region Disable Auto Theme if no Light Sensor is present
		if (!((DayLightApp) getApplication()).hasLightSensor) {
			String[] titles = getResources().getStringArray(R.array.pref_default_theme_titles);
			String[] values = getResources().getStringArray(R.array.pref_default_theme_values);
			// Each shortened list drops the first entry, so N titles become N-1. An empty resource
			// array would give length -1 and throw NegativeArraySizeException.
			CharSequence[] entries = new CharSequence[titles.length - 1];
			CharSequence[] entryValues = new CharSequence[values.length - 1];

			for (int i = 0; i < titles.length - 1; i++) {
				entries[i] = titles[i + 1];
				entryValues[i] = values[i + 1];
			}

			ListPreference listPreference = (ListPreference) getPreferenceManager().findPreference("pref_default_theme");
			listPreference.setEntries(entries);
			listPreference.setEntryValues(entryValues);
			listPreference.setDefaultValue("dark");

			// Without a light sensor there is no reading to compare against, so the threshold
			// cannot be set.
			getPreferenceScreen().findPreference("pref_theme_auto_change_threshold").setEnabled(false);
		}
		//endregion
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// A view that the platform has already built is returned unchanged. Only names it leaves
		// unhandled reach the switch.
		final View v = super.onCreateView(name, context, attrs);

		if (v != null) {
			return v;
		}

		// Below API 21 use the support library widgets
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			switch (name) {
				case "EditText":
					return new AppCompatEditText(this, attrs);
				case "Spinner":
					return new AppCompatSpinner(this, attrs);
				case "CheckBox":
					return new AppCompatCheckBox(this, attrs);
				case "RadioButton":
					return new AppCompatRadioButton(this, attrs);
				case "CheckedTextView":
					return new AppCompatCheckedTextView(this, attrs);
			}
		}

		// Returning null leaves creation of the view to the inflater.
		return null;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows a 0-100 bar that starts at the stored threshold, or 50 if none is stored. The negative
	 * button resets the value instead of cancelling.
	 */
	final void showThresholdDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.pref_theme_auto_change_threshold_title);
		View v = View.inflate(this, R.layout.dlg_pref_light_threshold, null);
		builder.setView(v);
		SeekBar seekBar = (SeekBar) v.findViewById(R.id.seekBar);
		DayLightApp app = (DayLightApp) getApplication();

		if (app != null && seekBar != null) {
			float defaultThreshold = app.preferences.getFloat("pref_theme_auto_change_threshold", 50.0F);
			final float minThreshold = 0.0F;
			final float maxThreshold = 100.0F;

			seekBar.setMax((int) Math.floor(maxThreshold));
			// Floor drops the fraction, so a stored 37.8 starts the bar at 37.
			seekBar.setProgress((int)Math.floor(defaultThreshold - minThreshold));
		}

		builder.setNegativeButton(getResources().getString(R.string.dlg_btn_default), new ThresholdResetListener(this, app));
		builder.setPositiveButton(getResources().getString(android.R.string.ok), new ThresholdSaveListener(this, seekBar, app));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
