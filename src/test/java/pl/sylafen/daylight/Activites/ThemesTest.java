/*
 * Robolectric tests of ACT_Themes, whose pager holds a light page (0) and a dark page (1), each
 * with five colour buttons. Each button's tag holds its preference key. start() builds the
 * activity and idles so the pager's fragments exist, and button() finds them by the tag
 * FragmentPagerAdapter gives each page. pick() drives a button's colour-picker dialog to a new
 * colour and presses OK or Cancel. Only OK must store the colour, and the revert menu item must
 * restore every default only on confirmation. After each change, every button must show its stored
 * colour with contrastColor text.
 */
package pl.sylafen.daylight.Activites;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvofen.picker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest
{
	/**
	 * The five colour buttons each page holds; the same ids appear on both pages, so a lookup
	 * needs both page and id.
	 */
	private static final int[] BUTTONS = {R.id.btn_background, R.id.btn_main_label, R.id.btn_sub_label, R.id.btn_main_value, R.id.btn_sub_value};
	private final SharedPreferences prefs = ((DayLightApp) RuntimeEnvironment.getApplication()).preferences;

	private ACT_Themes start()
	{
		ACT_Themes themes = Robolectric.buildActivity(ACT_Themes.class).setup().get();
		idle();
		return themes;
	}

	private static Button button(ACT_Themes themes, int page, int id)
	{
		// FragmentPagerAdapter tags each page's fragment as "android:switcher:<pager
		// id>:<position>", so page 0 or 1 picks the light or dark fragment.
		return (Button) themes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(id);
	}

	// Each button shows its stored colour with contrasting text.
	private void assertButtonsShowStored(ACT_Themes themes)
	{
		// Both pages are checked, which needs the pager to keep both fragments' views alive at
		// once.
		for (int page = 0; page < 2; page++)
			for (int id : BUTTONS)
			{
				Button b = button(themes, page, id);
				int stored = prefs.getInt((String) b.getTag(), 0);
				assertEquals(stored, ((ColorDrawable) b.getBackground()).getColor());
				// A detached fragment is enough here, since contrastColor only maps one colour to
				// another.
				assertEquals(new ThemeFragment().contrastColor(stored), b.getCurrentTextColor());
			}
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Returns the picker's colour after the dialog button is pressed. The picker must open on the
	 * button's current colour and change on the touch. This way a Cancel test proves that a really
	 * different colour was thrown away.
	 */
	private static int pick(Button b, int which)
	{
		b.performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The picker is taken as the first child of the dialog's custom view.
		ColorPickerView picker = (ColorPickerView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		int before = ((ColorDrawable) b.getBackground()).getColor();
		assertEquals(before, picker.getColor());
		long t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at the picker's centre, with downTime and eventTime both now, must
		// be enough to select a new colour.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 2, picker.getHeight() / 2, 0));
		assertNotEquals(before, picker.getColor());
		dialog.getButton(which).performClick();
		idle();
		return picker.getColor();
	}

	@Test
	public void pickingAColourStoresAndRepaintsOnOkOnly()
	{
		ACT_Themes themes = start();
		Button mainValue = button(themes, 0, R.id.btn_main_value);
		assertEquals("pref_light_mainValue", mainValue.getTag());
		int picked = pick(mainValue, AlertDialog.BUTTON_POSITIVE);
		assertEquals(picked, prefs.getInt("pref_light_mainValue", 0));
		Button background = button(themes, 0, R.id.btn_background);
		int old = prefs.getInt("pref_light_background", 0);
		pick(background, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(old, prefs.getInt("pref_light_background", 0));
		// Only the main value button shows a new colour; the background button, cancelled, must
		// still show the old one.
		assertButtonsShowStored(themes);
	}

	@Test
	public void revertRepaintsDefaultsOnYesAndKeepsOnCancel()
	{
		// Non-default values are stored before start, so the buttons first show them rather than
		// the defaults.
		prefs.edit().putInt("pref_light_subLabel", Color.RED).putInt("pref_dark_background", Color.YELLOW).commit();
		ACT_Themes themes = start();
		assertButtonsShowStored(themes);
		// Cancel is tried before Yes, because after Yes the stored value equals the default and
		// Cancel could no longer be told from a revert.
		for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE})
		{
			shadowOf(themes).clickMenuItem(R.id.revert_default_colors);
			ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
			idle();
			assertEquals(which == AlertDialog.BUTTON_NEGATIVE ? Color.YELLOW : themes.getResources().getColor(R.color.dark_background), prefs.getInt("pref_dark_background", 0));
			assertButtonsShowStored(themes);
		}
		// The revert covers both themes: the light sub-label is reset as well as the dark
		// background.
		assertEquals(themes.getResources().getColor(R.color.light_label_sub), prefs.getInt("pref_light_subLabel", 0));
	}

	@Test
	public void contrastColourIsBlackOnlyAboveMidGrey()
	{
		ThemeFragment fragment = new ThemeFragment();
		// Grey 0x89 gives black and 0x88 gives white, so the switch lies between them; the
		// zero-alpha 0x00898989 still gives black, so alpha does not change the choice here.
		assertEquals(Color.BLACK, fragment.contrastColor(0xFFFFFF00));
		assertEquals(Color.BLACK, fragment.contrastColor(0x00898989));
		assertEquals(Color.WHITE, fragment.contrastColor(0xFF888888));
		assertEquals(Color.WHITE, fragment.contrastColor(0xFF0000FF));
	}
}
