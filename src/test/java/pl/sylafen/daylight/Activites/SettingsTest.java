package pl.sylafen.daylight.Activites;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private final DayLightApp app = (DayLightApp) RuntimeEnvironment.getApplication();

	private ActivityController<ACT_Main> startMain()
	{
		app.preferences.edit().putInt("pref_location_type", 1).putFloat("pref_location_latitude", 52.23f).putFloat("pref_location_longitude", 21.01f).commit();
		ActivityController<ACT_Main> main = Robolectric.buildActivity(ACT_Main.class).setup();
		idle();
		return main;
	}

	// Opens Settings from the main screen's menu and clicks the given row of its list.
	private ACT_Preferences clickInSettings(ActivityController<ACT_Main> main, int row)
	{
		shadowOf(main.get()).clickMenuItem(R.id.action_settings);
		ACT_Preferences settings = Robolectric.buildActivity(ACT_Preferences.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		idle();
		settings.getListView().performItemClick(null, row, 0);
		idle();
		return settings;
	}

	private void back(ActivityController<ACT_Main> main, ACT_Preferences settings)
	{
		idle();
		settings.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		main.pause().resume();
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void choosingLightShowsLightColoursAndStaysChosen()
	{
		ActivityController<ACT_Main> main = startMain();
		ACT_Preferences settings = clickInSettings(main, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		back(main, settings);

		TextView sunrise = (TextView) main.get().findViewById(R.id.value_today_sunrise);
		assertEquals(app.preferences.getInt("pref_light_mainValue", 0), sunrise.getCurrentTextColor());
		ACT_Preferences again = Robolectric.buildActivity(ACT_Preferences.class).setup().get();
		ListPreference theme = (ListPreference) again.findPreference("pref_default_theme");
		assertEquals("light", theme.getValue());
		assertEquals("Light", theme.getEntry());
	}

	@Test
	public void tintOffGivesFlatBackgroundAndBrokenColoursFallBackToDark()
	{
		ActivityController<ACT_Main> main = startMain();
		assertTrue(main.get().findViewById(R.id.layout_information).getBackground() instanceof GradientDrawable);
		ACT_Preferences settings = clickInSettings(main, 1);
		app.preferences.edit().putString("pref_default_theme", "light").putString("pref_light_background", "x").commit();
		back(main, settings);

		assertFalse(app.preferences.getBoolean("pref_theme_background_tint_effect", true));
		ColorDrawable flat = (ColorDrawable) main.get().findViewById(R.id.layout_information).getBackground();
		assertEquals(app.getResources().getColor(R.color.dark_background), flat.getColor());
		assertEquals(app.getResources().getColor(R.color.dark_value_main), ((TextView) main.get().findViewById(R.id.value_today_sunrise)).getCurrentTextColor());
	}

	@Test
	public void thresholdDialogOkStoresBarAndDefaultStoresFifty()
	{
		app.hasLightSensor = true;
		ACT_Preferences settings = Robolectric.buildActivity(ACT_Preferences.class).setup().get();
		idle();
		int[] expected = {50, 37};
		for (int i = 0; i < 2; i++)
		{
			settings.getListView().performItemClick(null, 2, 0);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			SeekBar bar = dialog.findViewById(R.id.seekBar);
			assertEquals(expected[i], bar.getProgress());
			bar.setProgress(37);
			dialog.getButton(i == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			idle();
			assertEquals(i == 0 ? 37f : 50f, app.preferences.getFloat("pref_theme_auto_change_threshold", -1f), 0f);
		}
	}
}
