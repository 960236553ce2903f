/*
 * Shows the length of the current day against the winter and summer dates of the same year, along
 * with day counts since the last and until the next shortest and longest day. onCreateView stores
 * the activity and onViewCreated looks up the text views. setLocation and initCalculator rebuild
 * the SunCalculator and call updateStatistics, which reads the activity's currentDate. applyTheme
 * colors every view from a ColorScheme, and it can paint a radial tint instead of a flat
 * background. Every view write is null-checked, so the refresh methods may run before the views
 * are found.
 */
package pl.sylafen.daylight.fragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import pl.sylafen.daylight.Activites.ACT_Main;
import pl.sylafen.daylight.ColorScheme;
import pl.sylafen.daylight.DaylightTimes;
import pl.sylafen.daylight.R;
import pl.sylafen.daylight.SimpleDate;
import pl.sylafen.daylight.SunCalculator;

public class StatisticsFragment extends BaseFragment {


	/**
	 * Its background is replaced by applyTheme, either with a tint gradient or with a flat color.
	 */
	private ScrollView layoutStatistics;

	private TextView labelCurrentDayLength;
	private TextView valueCurrentDayLength;
	private TextView labelShortestDayLengthDiff;
	private TextView valueShortestDayLengthDiff;
	private TextView labelLongestDayLengthDiff;
	private TextView valueLongestDayLengthDiff;

	private TextView labelShortestDayLength;
	private TextView valueShortestDayLength;
	private TextView labelShortestPrevDayDiff;
	private TextView valueShortestPrevDayDiff;
	private TextView labelShortestNextDayDiff;
	private TextView valueShortestNextDayDiff;

	private TextView labelLongestDayLength;
	private TextView valueLongestDayLength;
	private TextView labelLongestPrevDayDiff;
	private TextView valueLongestPrevDayDiff;
	private TextView labelLongestNextDayDiff;
	private TextView valueLongestNextDayDiff;

	/**
	 * Holds every view tagged "separator" anywhere in the inflated layout. These are gathered once
	 * in onViewCreated and painted with the subLabel color.
	 */
	private ArrayList<View> separators;


	@Override
	public void initCalculator() {
		// When app is null nothing is built, and calculator stays as it was.
		if(app != null){
			this.calculator = new SunCalculator(this.app, this.latitude, this.longitude);
			// The tint is on when the preference has never been set.
			this.tintEffect = this.app.preferences.getBoolean("pref_theme_background_tint_effect", true);
			this.updateStatistics();
		}
	}

	@Override
	public void updateStatistics() {
		// Returns without changes until both a date and a calculator exist, so an early call does
		// nothing.
		if (this.activity.currentDate == null || this.calculator == null) return;

		// Winter and summer solstice of the current year
		DaylightTimes min_times = this.calculator.getDaylightTimes(this.activity.currentDate.year, 12, 22);
		DaylightTimes current_times = this.calculator.getDaylightTimes(this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day);
		DaylightTimes max_times = this.calculator.getDaylightTimes(this.activity.currentDate.year, 6, 22);

		// These dates of the current year decide whether the last and next occurrences fall in
		// this year or in a neighbouring year.
		SimpleDate shortestDay = this.calculator.getShortestDay(this.activity.currentDate.year);
		SimpleDate longestDay = this.calculator.getLongestDay(this.activity.currentDate.year);

		// Length rows use the fixed winter and summer dates computed above, not shortestDay and
		// longestDay.
		if (this.valueCurrentDayLength != null)
			this.valueCurrentDayLength.setText(this.calculator.formatDuration(current_times.getDayLength()));
		if (this.valueShortestDayLength != null)
			this.valueShortestDayLength.setText(this.calculator.formatDuration(min_times.getDayLength()));
		if (this.valueLongestDayLength != null)
			this.valueLongestDayLength.setText(this.calculator.formatDuration(max_times.getDayLength()));

		// Each difference is today's length minus the reference length. The sign shows whether
		// today is longer or shorter than each date: against the summer date the result is
		// negative whenever today is shorter.
		if (this.valueShortestDayLengthDiff != null)
			this.valueShortestDayLengthDiff.setText(this.calculator.formatDifference(current_times.getDayLength() - min_times.getDayLength()));
		if (this.valueLongestDayLengthDiff != null)
			this.valueLongestDayLengthDiff.setText(this.calculator.formatDifference(current_times.getDayLength() - max_times.getDayLength()));

		if (this.valueShortestPrevDayDiff != null && this.labelShortestPrevDayDiff != null) {
			// Month is compared first, then day. Example: today 3/10 with shortestDay 12/21 gives
			// 3 < 12, so the last shortest day is the one found for year - 1.
			if (this.activity.currentDate.month < shortestDay.month || (this.activity.currentDate.month == shortestDay.month && this.activity.currentDate.day < shortestDay.day)) {
				this.valueShortestPrevDayDiff.setText(this.calculator.formatDaysBetween(this.calculator
						.getShortestDay(this.activity.currentDate.year - 1), new SimpleDate(this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				SimpleDate date = this.calculator.getShortestDay(this.activity.currentDate.year - 1);
				this.labelShortestPrevDayDiff.setText(String.format(
						resources.getString(R.string.label_days_since_last),
						this.calculator.formatDate(date.year, date.month, date.day)));
			} else {
				// Today is on or after this year's shortest day, so that day is the most recent
				// one and is also named in the label.
				this.valueShortestPrevDayDiff.setText(this.calculator.formatDaysBetween(
						shortestDay,
						new SimpleDate(this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				this.labelShortestPrevDayDiff.setText(String.format(
						resources.getString(R.string.label_days_since_last),
						this.calculator.formatDate(shortestDay.year, shortestDay.month, shortestDay.day)));
			}
		}

		if (this.valueShortestNextDayDiff != null && this.labelShortestNextDayDiff != null) {
			// This mirrors the branch above. Example: today 12/28 with shortestDay 12/21 means the
			// same month and 28 > 21, so the next one is taken from year + 1. On or before the
			// date, this year's day is used.
			if (this.activity.currentDate.month > shortestDay.month || (this.activity.currentDate.month == shortestDay.month && this.activity.currentDate.day > shortestDay.day)) {
				this.valueShortestNextDayDiff.setText(this.calculator.formatDaysBetween(this.calculator
						.getShortestDay(this.activity.currentDate.year + 1), new SimpleDate(this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				SimpleDate date = this.calculator.getShortestDay(this.activity.currentDate.year + 1);
				this.labelShortestNextDayDiff.setText(String.format(
						resources.getString(R.string.label_days_till_next),
						this.calculator.formatDate(date.year, date.month, date.day)));
			} else {
				this.valueShortestNextDayDiff.setText(this.calculator.formatDaysBetween(shortestDay, new SimpleDate(
						this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				this.labelShortestNextDayDiff.setText(String.format(
						resources.getString(R.string.label_days_till_next),
						this.calculator.formatDate(shortestDay.year, shortestDay.month, shortestDay.day)));
			}
		}

		if (this.valueLongestPrevDayDiff != null && this.labelLongestPrevDayDiff != null) {
			// Same rule as for the shortest day, pivoting on this year's longest day. Example:
			// today 5/1 with longestDay 6/21 gives 5 < 6, so the previous year's longest day is
			// counted from.
			if (this.activity.currentDate.month < longestDay.month || (this.activity.currentDate.month == longestDay.month && this.activity.currentDate.day < longestDay.day)) {
				this.valueLongestPrevDayDiff.setText(this.calculator.formatDaysBetween(this.calculator
						.getLongestDay(this.activity.currentDate.year - 1), new SimpleDate(this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				SimpleDate date = this.calculator.getLongestDay(this.activity.currentDate.year - 1);
				this.labelLongestPrevDayDiff.setText(String.format(
						resources.getString(R.string.label_days_since_last),
						this.calculator.formatDate(date.year, date.month, date.day)));
			} else {
				this.valueLongestPrevDayDiff.setText(this.calculator.formatDaysBetween(longestDay, new SimpleDate(
						this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				this.labelLongestPrevDayDiff.setText(String.format(
						resources.getString(R.string.label_days_since_last),
						this.calculator.formatDate(longestDay.year, longestDay.month, longestDay.day)));
			}
		}
		if (this.valueLongestNextDayDiff != null && this.labelLongestNextDayDiff != null) {
			// If today is past this year's longest day, the next one is looked up for year + 1;
			// otherwise this year's date is used.
			if (this.activity.currentDate.month > longestDay.month || (this.activity.currentDate.month == longestDay.month && this.activity.currentDate.day > longestDay.day)) {
				this.valueLongestNextDayDiff.setText(this.calculator.formatDaysBetween(this.calculator
						.getLongestDay(this.activity.currentDate.year + 1), new SimpleDate(this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				SimpleDate date = this.calculator.getLongestDay(this.activity.currentDate.year + 1);
				this.labelLongestNextDayDiff.setText(String.format(
						resources.getString(R.string.label_days_till_next),
						this.calculator.formatDate(date.year, date.month, date.day)));
			} else {
				this.valueLongestNextDayDiff.setText(this.calculator.formatDaysBetween(longestDay, new SimpleDate(
						this.activity.currentDate.year, this.activity.currentDate.month, this.activity.currentDate.day)));
				this.labelLongestNextDayDiff.setText(String.format(
						resources.getString(R.string.label_days_till_next),
						this.calculator.formatDate(longestDay.year, longestDay.month, longestDay.day)));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here because onViewCreated runs after this method, and its initCalculator and
        // updateStatistics read activity.currentDate. onResume in the base class also needs it.
        this.activity = (ACT_Main) this.getActivity();
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

	@Override
	public void setLocation(double latitude, double longitude) {
		// The fields are kept for initCalculator, which builds the calculator again.
		this.latitude = latitude;
		this.longitude = longitude;
		// If app is null, only the coordinates are stored, and initCalculator applies them later.
		if(app != null){
			this.calculator = new SunCalculator(this.app, latitude, longitude);
			this.updateStatistics();
		}
	}

	@Override
	public void applyTheme(int color_type) {
		// loadColorScheme falls back to the dark resource colors on error, so a scheme is still
		// returned.
		ColorScheme color_scheme = loadColorScheme(color_type);
		if (color_scheme == null)
			return;
		
		try {
			if (this.layoutStatistics != null) {
				if (this.tintEffect) {
					// Translucent inverse of the background color, fading out radially
					int tint = ~(color_scheme.background & 0xFFFFFF);
					tint &= 0x40FFFFFF;
					// The second stop is 0, which is fully transparent, so the tint fades to
					// nothing at the gradient radius.
					GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]
							{ tint, 0 });
					drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					// GradientDrawable takes this radius in pixels, so the visible spread depends
					// on screen density.
					drawable.setGradientRadius(800);
					this.layoutStatistics.setBackground(drawable);
				} else
					this.layoutStatistics.setBackground(new ColorDrawable(color_scheme.background));
			}
			// The three headline rows use the main label and value colors; every difference row
			// uses the sub colors.
			if (this.labelCurrentDayLength != null)
				this.labelCurrentDayLength.setTextColor(color_scheme.mainLabel);
			if (this.valueCurrentDayLength != null)
				this.valueCurrentDayLength.setTextColor(color_scheme.mainValue);
			if (this.labelShortestDayLengthDiff != null)
				this.labelShortestDayLengthDiff.setTextColor(color_scheme.subLabel);
			if (this.valueShortestDayLengthDiff != null)
				this.valueShortestDayLengthDiff.setTextColor(color_scheme.subValue);
			if (this.labelLongestDayLengthDiff != null)
				this.labelLongestDayLengthDiff.setTextColor(color_scheme.subLabel);
			if (this.valueLongestDayLengthDiff != null)
				this.valueLongestDayLengthDiff.setTextColor(color_scheme.subValue);

			if (this.labelShortestDayLength != null)
				this.labelShortestDayLength.setTextColor(color_scheme.mainLabel);
			if (this.valueShortestDayLength != null)
				this.valueShortestDayLength.setTextColor(color_scheme.mainValue);
			if (this.labelShortestPrevDayDiff != null)
				this.labelShortestPrevDayDiff.setTextColor(color_scheme.subLabel);
			if (this.valueShortestPrevDayDiff != null)
				this.valueShortestPrevDayDiff.setTextColor(color_scheme.subValue);
			if (this.labelShortestNextDayDiff != null)
				this.labelShortestNextDayDiff.setTextColor(color_scheme.subLabel);
			if (this.valueShortestNextDayDiff != null)
				this.valueShortestNextDayDiff.setTextColor(color_scheme.subValue);

			if (this.labelLongestDayLength != null)
				this.labelLongestDayLength.setTextColor(color_scheme.mainLabel);
			if (this.valueLongestDayLength != null)
				this.valueLongestDayLength.setTextColor(color_scheme.mainValue);
			if (this.labelLongestPrevDayDiff != null)
				this.labelLongestPrevDayDiff.setTextColor(color_scheme.subLabel);
			if (this.valueLongestPrevDayDiff != null)
				this.valueLongestPrevDayDiff.setTextColor(color_scheme.subValue);
			if (this.labelLongestNextDayDiff != null)
				this.labelLongestNextDayDiff.setTextColor(color_scheme.subLabel);
			if (this.valueLongestNextDayDiff != null)
				this.valueLongestNextDayDiff.setTextColor(color_scheme.subValue);

			// Separators take the sub label color so they match the secondary text.
			for (View view : this.separators)
				view.setBackgroundColor(color_scheme.subLabel);
		} catch (Exception ex) {
			// A failure partway through leaves the remaining views with their previous colors
			// instead of crashing the fragment.
			ex.printStackTrace();
		}
	}

	@Override
	public void onTimeChanged(int hour, int minute, int second) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// This runs before the views are looked up, so the text updates it triggers find the
		// fields still null on first creation and skip them. The coordinates are whatever
		// setLocation last stored, which is 0 before its first call. onResume later calls
		// setLocation and updateStatistics to fill the views.
		this.initCalculator();

		this.layoutStatistics = (ScrollView) view.findViewById(R.id.layout_statistics);

		this.labelCurrentDayLength = (TextView) view.findViewById(R.id.label_current_day_length);
		this.valueCurrentDayLength = (TextView) view.findViewById(R.id.value_current_day_length);
		this.labelShortestDayLengthDiff = (TextView) view.findViewById(R.id.label_shortest_day_length_diff);
		this.valueShortestDayLengthDiff = (TextView) view.findViewById(R.id.value_shortest_day_length_diff);
		this.labelLongestDayLengthDiff = (TextView) view.findViewById(R.id.label_longest_day_length_diff);
		this.valueLongestDayLengthDiff = (TextView) view.findViewById(R.id.value_longest_day_length_diff);

		this.labelShortestDayLength = (TextView) view.findViewById(R.id.label_shortest_day_length);
		this.valueShortestDayLength = (TextView) view.findViewById(R.id.value_shortest_day_length);
		this.labelShortestPrevDayDiff = (TextView) view.findViewById(R.id.label_shortest_prev_day_diff);
		this.valueShortestPrevDayDiff = (TextView) view.findViewById(R.id.value_shortest_prev_day_diff);
		this.labelShortestNextDayDiff = (TextView) view.findViewById(R.id.label_shortest_next_day_diff);
		this.valueShortestNextDayDiff = (TextView) view.findViewById(R.id.value_shortest_next_day_diff);

		this.labelLongestDayLength = (TextView) view.findViewById(R.id.label_longest_day_length);
		this.valueLongestDayLength = (TextView) view.findViewById(R.id.value_longest_day_length);
		this.labelLongestPrevDayDiff = (TextView) view.findViewById(R.id.label_longest_prev_day_diff);
		this.valueLongestPrevDayDiff = (TextView) view.findViewById(R.id.value_longest_prev_day_diff);
		this.labelLongestNextDayDiff = (TextView) view.findViewById(R.id.label_longest_next_day_diff);
		this.valueLongestNextDayDiff = (TextView) view.findViewById(R.id.value_longest_next_day_diff);

		// This assumes the inflated root is a ViewGroup, and the tag must equal "separator"
		// exactly.
		this.separators = BaseFragment.collectTaggedViews((ViewGroup) view, "separator");
	}
}
