/*
 * Supplies the shared lifecycle for tabs that refresh on a clock. onResume reloads resources,
 * raises both update flags and posts this fragment's ClockTicker on one Handler shared by all
 * instances, then calls applyTheme, setLocation and updateStatistics. onPause lowers the flags and
 * removes the ticker. The ticker reads and clears the flags and calls back into updateStatistics
 * and onTimeChanged. Subclasses must assign activity before onResume runs.
 */
package pl.sylafen.daylight.fragments;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.sylafen.daylight.Activites.ACT_Main;
import pl.sylafen.daylight.Activites.TabFragment;
import pl.sylafen.daylight.ColorScheme;
import pl.sylafen.daylight.R;
import pl.sylafen.daylight.SunCalculator;

/**
 * Base for tabs driven by one shared clock. Subclasses supply the calculation, theming, location
 * and time hooks. onResume and onPause start and stop the tick.
 */
public abstract class BaseFragment extends TabFragment {

	/**
	 * Assigned by the subclass; onResume dereferences it for the color type and the location.
	 */
	protected ACT_Main activity;

	protected SunCalculator calculator;
	protected double latitude;
	protected double longitude;
	protected boolean tintEffect;

	/**
	 * Written by ClockTicker and by the lifecycle methods; onResume sets both so the first tick
	 * refreshes the date and the time.
	 */
	public boolean needsDateUpdate;
	public boolean needsTimeUpdate;


	protected Resources resources;


	// Recursively collects all views in the hierarchy whose tag equals the given one
	protected static ArrayList<View> collectTaggedViews(ViewGroup layout, String tag) {
		// The search is depth-first, and a child group's matches are added before the group
		// itself. The root layout is never tested, and a tag matches only if it equals the given
		// String.
		ArrayList<View> list = new ArrayList<View>();

		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup)
				list.addAll(collectTaggedViews((ViewGroup) child, tag));
			Object view_tag = child.getTag();
			if (view_tag != null && view_tag.equals(tag))
				list.add(child);
		}
		return list;
	}


	public abstract void initCalculator();

	public abstract void updateStatistics();


	public abstract void setLocation(double lat, double lon);

	public abstract void applyTheme(int color_type);


	public abstract void onTimeChanged(int current_hour, int current_minute, int current_second);


	protected ColorScheme loadColorScheme(int color_type) {
		ColorScheme cs = new ColorScheme();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		Resources res = this.getResources();
		try {
			// Type 1 selects the light keys, while 0 and any other value select the dark ones. A
			// key that is not set falls back to its resource color.
			switch (color_type) {
			case 1:
				cs.background = prefs.getInt("pref_light_background", res.getColor(R.color.light_background));
				cs.mainLabel = prefs.getInt("pref_light_mainLabel", res.getColor(R.color.light_label_main));
				cs.subLabel = prefs.getInt("pref_light_subLabel", res.getColor(R.color.light_label_sub));
				cs.mainValue = prefs.getInt("pref_light_mainValue", res.getColor(R.color.light_value_main));
				cs.subValue = prefs.getInt("pref_light_subValue", res.getColor(R.color.light_value_sub));
				break;
			case 0:
			default:
				cs.background = prefs.getInt("pref_dark_background", res.getColor(R.color.dark_background));
				cs.mainLabel = prefs.getInt("pref_dark_mainLabel", res.getColor(R.color.dark_label_main));
				cs.subLabel = prefs.getInt("pref_dark_subLabel", res.getColor(R.color.dark_label_sub));
				cs.mainValue = prefs.getInt("pref_dark_mainValue", res.getColor(R.color.dark_value_main));
				cs.subValue = prefs.getInt("pref_dark_subValue", res.getColor(R.color.dark_value_sub));
				break;
			}
		} catch (Exception ex) {
			cs.background = res.getColor(R.color.dark_background);
			cs.mainLabel = res.getColor(R.color.dark_label_main);
			cs.subLabel = res.getColor(R.color.dark_label_sub);
			cs.mainValue = res.getColor(R.color.dark_value_main);
			cs.subValue = res.getColor(R.color.dark_value_sub);
		}
		return cs;
	}


	/**
	 * Because it is static, every fragment posts onto the same handler, which is bound to the
	 * looper of the thread that first runs onResume.
	 */
	public static Handler refreshHandler;
	private Runnable tickRunnable = new ClockTicker(this);

	@Override
	public void onResume() {
		super.onResume();
		
		this.resources = this.getResources();

		this.needsDateUpdate = true;
		this.needsTimeUpdate = true;

		if (refreshHandler == null)
			refreshHandler = new Handler();
		// post only queues the tick, so it runs after onResume has applied the theme and location.
		refreshHandler.post(this.tickRunnable);

		this.applyTheme(this.activity.getColorType());

		this.setLocation(this.activity.getLocation().getLatitude(), this.activity.getLocation().getLongitude());
		this.updateStatistics();
	}

	@Override
	public void onPause() {
		super.onPause();

		this.needsDateUpdate = false;
		this.needsTimeUpdate = false;

		if (refreshHandler != null)
			refreshHandler.removeCallbacks(this.tickRunnable);
	}

}
