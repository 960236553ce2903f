package pl.sylafen.daylight.Activites;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.sylafen.daylight.ColorScheme;
import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

/**
 * Splash screen. After one second it opens location setup if no location type is stored, otherwise
 * the main screen. It finishes when either of those returns.
 */
public class ACT_Startup extends ActionBarActivity {

	private RelativeLayout startupLayout;
	private TextView titleLabel;
	private TextView authorLabel;
	private TextView authorValue;
	private TextView versionValue;
	private CountDownTimer countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		startupLayout = (RelativeLayout) findViewById(R.id.layout_startup);
		titleLabel = (TextView) findViewById(R.id.label_app_title);
		authorLabel = (TextView) findViewById(R.id.label_author);
		authorValue = (TextView) findViewById(R.id.value_author);
		versionValue = (TextView) findViewById(R.id.value_version);
		countdownTimer = new StartupCountdownTimer(this, 1000L, 1000L);
		countdownTimer.start();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so the views looked up there are already set.
		applyThemeColors();

		if (versionValue != null) {
			versionValue.setText(String.format(getResources().getString(R.string.label_version), getResources().getString(R.string.app_version)));
		}
	}

	private void applyThemeColors() {
		ColorScheme scheme = new ColorScheme();
		DayLightApp app = (DayLightApp) getApplication();
		Resources res = app.getResources();

		// "auto" and any unknown value use the dark colours.
		switch (app.preferences.getString("pref_default_theme", "dark")) {
			case "light":
				scheme.background = app.preferences.getInt("pref_light_background", res.getColor(R.color.light_background));
				scheme.mainLabel = app.preferences.getInt("pref_light_mainLabel", res.getColor(R.color.light_label_main));
				scheme.subLabel = app.preferences.getInt("pref_light_subLabel", res.getColor(R.color.light_label_sub));
				scheme.mainValue = app.preferences.getInt("pref_light_mainValue", res.getColor(R.color.light_value_main));
				scheme.subValue = app.preferences.getInt("pref_light_subValue", res.getColor(R.color.light_value_sub));
				break;
			case "dark":
			case "auto":
			default:
				scheme.background = app.preferences.getInt("pref_dark_background", res.getColor(R.color.dark_background));
				scheme.mainLabel = app.preferences.getInt("pref_dark_mainLabel", res.getColor(R.color.dark_label_main));
				scheme.subLabel = app.preferences.getInt("pref_dark_subLabel", res.getColor(R.color.dark_label_sub));
				scheme.mainValue = app.preferences.getInt("pref_dark_mainValue", res.getColor(R.color.dark_value_main));
				scheme.subValue = app.preferences.getInt("pref_dark_subValue", res.getColor(R.color.dark_value_sub));
				break;
		}

		if (startupLayout != null) {
			startupLayout.setBackgroundColor(scheme.background);
		}

		if (titleLabel != null) {
			titleLabel.setTextColor(scheme.mainLabel);
		}

		if (authorLabel != null) {
			authorLabel.setTextColor(scheme.subLabel);
		}

		if (authorValue != null) {
			authorValue.setTextColor(scheme.mainValue);
		}

		if (versionValue != null) {
			versionValue.setTextColor(scheme.subValue);
		}
	}

	final void openMain() {
		// Request codes 1 and 3 must match the cases in onActivityResult.
		startActivityForResult(new Intent(getApplicationContext(), ACT_Main.class), 1);
	}

	final void openLocation() {
		startActivityForResult(new Intent(getApplicationContext(), ACT_Location.class), 3);
	}

	final int getLocationType() {
		// -1 means no location type has been stored yet.
		return ((DayLightApp) getApplication()).preferences.getInt("pref_location_type", -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 1: // ACT_Main
				finish();
				break;
			case 3: // ACT_Location
				// Only RESULT_OK from location setup continues to the main screen. Any other
				// result closes the splash.
				if (resultCode == RESULT_OK) {
					openMain();
				} else {
					finish();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Cancelling keeps onFinish from opening another screen after the splash has closed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
}
