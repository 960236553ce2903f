/*
 * Shows how long it has been since the last sunrise or sunset and how long until the next one, for
 * the date held by the activity. updateStatistics caches four times in decimal hours: the previous
 * day's sunset, today's sunrise and sunset, and the next day's sunrise. On each call,
 * onTimeChanged compares the current decimal time with these times and fills the labels and
 * values. applyTheme colours the views from a loaded ColorScheme. initCalculator runs from
 * onViewCreated before the views are looked up; this works because updateStatistics writes only
 * fields.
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

public class CalculationsFragment extends BaseFragment
{
	private ScrollView layoutScroll;
	private TextView
			currentTimeLabel, currentTimeValue,				label1, label2,
			value1, valueT1, value2, valueT2;

	/**
	 * Filled in onViewCreated with the views tagged "separator". applyTheme loops over it without
	 * a null check, so it depends on onViewCreated having run.
	 */
	private ArrayList<View> separators;

	/**
	 * Zachód słońca poprzedniego dnia
	 */
	private double prevDaySunset;

	/**
	 * Wschód słońca bieżącego dnia
	 */
	private double sunrise;

	/**
	 * Zachód słońca bieżącego dnia
	 */
	private double sunset;

	/**
	 * Wschód słońca następnego dnia
	 */
	private double nextDaySunrise;

	//- Metody ---------------------------------------------------------------------------------------------------------------------------------------------/

	@Override
	public void initCalculator()
	{
		// Without app nothing is built and calculator keeps its previous value. onTimeChanged does
		// nothing while calculator is null.
		if(app != null)
		{	calculator = new SunCalculator(app, latitude, longitude);
			// The tint effect is on when the preference is absent.
			tintEffect = app.preferences.getBoolean("pref_theme_background_tint_effect", true);
			updateStatistics();
		}
	}

	@Override
	public void updateStatistics()
	{
		if(activity.currentDate != null && calculator != null)
		{
			try
			{
				// Each neighbouring day gets a fresh SimpleDate, so the shift never changes
				// activity.currentDate.
				SimpleDate day = new SimpleDate(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day);

				// Poprzedni dzień
				day.subtract(1, 3);
				DaylightTimes daylightTimes = calculator.getDaylightTimes(day.year, day.month, day.day);
				prevDaySunset = daylightTimes.getSunset();

				// Następny dzień
				day = new SimpleDate(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day);
				day.add(1, 3);
				daylightTimes = calculator.getDaylightTimes(day.year, day.month, day.day);
				nextDaySunrise = daylightTimes.getSunrise();

				// Bieżący dzień
				sunrise = calculator.getDaylightTimes(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day).getSunrise();
				// The four fields stay at 0 until the first run that succeeds. If an exception
				// occurs, every field not yet assigned keeps its old value.
				sunset = calculator.getDaylightTimes(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day).getSunset();
			}
			catch (Exception e) { e.printStackTrace(); }
		}
	}

	public CalculationsFragment() { }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// activity is set here, before onViewCreated, because updateStatistics reads
		// activity.currentDate.
		activity = (ACT_Main) getActivity();
		return inflater.inflate(R.layout.fragment_calculations, container, false);
	}

	@Override
	public void setLocation(double latitude, double longitude)
	{
		// The fields are kept for initCalculator, which builds the calculator again.
		this.latitude = latitude;
		this.longitude = longitude;
		// Without app the coordinates are only stored, and initCalculator uses them later.
		if(app != null)
		{	calculator = new SunCalculator(app, latitude, longitude);
			updateStatistics();
		}
	}

	@Override
	public void applyTheme(int themeIndex)
	{
		ColorScheme scheme = loadColorScheme(themeIndex);

		if(scheme != null)
		{
			try
			{
				if(layoutScroll != null)
				{
					if(tintEffect)
					{
						GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
						// The tint is the inverted background RGB at alpha 0x40, fading radially
						// to transparent 0. Example: background 0xFF202020 gives the inverse of
						// 0x00202020, which masks to 0x40DFDFDF.
						GradientDrawable gd = new GradientDrawable(orientation, new int[] { (0x40FFFFFF & ~(scheme.background & 0x00FFFFFF)), 0 });
						gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
						gd.setGradientRadius(800);
						layoutScroll.setBackground(gd);
					}
					else layoutScroll.setBackground(new ColorDrawable(scheme.background));
				}
				if(currentTimeLabel != null) currentTimeLabel.setTextColor(scheme.mainLabel);
				if(currentTimeValue != null) currentTimeValue.setTextColor(scheme.mainValue);

				if(label1 != null) label1.setTextColor(scheme.mainLabel);
				if(label2 != null) label2.setTextColor(scheme.mainLabel);
				if(value1 != null) value1.setTextColor(scheme.mainValue);
				if(value2 != null) value2.setTextColor(scheme.mainValue);
				if(valueT1 != null) valueT1.setTextColor(scheme.subValue);
				if(valueT2 != null) valueT2.setTextColor(scheme.subValue);

				for (View separator : separators) separator.setBackgroundColor(scheme.subLabel);
			}
			catch(Exception e) { e.printStackTrace(); }
		}
	}

	@Override
	public void onTimeChanged(int hour, int minute, int second)
	{
		if(calculator != null)
		{
			// The clock text changes on every call. The other texts are derived from the cached
			// times, which change only in updateStatistics.
			if (currentTimeValue != null) currentTimeValue.setText(calculator.formatTime(hour, minute, second));
			double currentTime = calculator.decimalTime(hour, minute, second);

			// Daylight includes both endpoints. Example: sunrise 6.0, sunset 18.0 and time 10.0
			// give since 4.0 and till -8.0. Here till is zero or negative and is passed to
			// formatDuration unchanged.
			if(currentTime >= sunrise && currentTime <= sunset)
			{
				// Bieżący czas jest w przedziale daylight

				if(label1 != null) label1.setText(resources.getString(R.string.label_from_sunrise_time));
				if(label2 != null) label2.setText(resources.getString(R.string.label_till_sunset_time));

				double sinceDuration = currentTime-sunrise;
				double tillDuration = currentTime-sunset;

				if(value1 != null) value1.setText(calculator.formatDuration(sinceDuration));
				if(value2 != null) value2.setText(calculator.formatDuration(tillDuration));
				if(valueT1 != null) valueT1.setText(calculator.formatHour(sunrise));
				if(valueT2 != null) valueT2.setText(calculator.formatHour(sunset));
			}
			else
			{
				// Bieżący czas jest w przedziale night

				if(label1 != null) label1.setText(resources.getString(R.string.label_from_sunset_time));
				if(label2 != null) label2.setText(resources.getString(R.string.label_till_sunrise_time));

				if(currentTime < sunrise)
				{
					// Before sunrise the night began the previous day: prevDaySunset 19.5 and time
					// 2.0 give (24.0 - 19.5) + 2.0 = 6.5 hours.
					double sinceDuration = (24.0 - prevDaySunset) + currentTime;
					double tillDuration = currentTime-sunrise;

					if(value1 != null) value1.setText(calculator.formatDuration(sinceDuration));
					if(value2 != null) value2.setText(calculator.formatDuration(tillDuration));
					if(valueT1 != null) valueT1.setText(calculator.formatHour(prevDaySunset));
					if(valueT2 != null) valueT2.setText(calculator.formatHour(sunrise));
				}
				else
				{
					double sinceDuration = currentTime-sunset;
					// After sunset the next sunrise is moved 24 hours ahead: time 21.0 and
					// nextDaySunrise 6.0 give 21.0 - 30.0 = -9.0.
					double tillDuration = currentTime-(nextDaySunrise+24.0);

					if(value1 != null) value1.setText(calculator.formatDuration(sinceDuration));
					if(value2 != null) value2.setText(calculator.formatDuration(tillDuration));
					if(valueT1 != null) valueT1.setText(calculator.formatHour(sunset));
					if(valueT2 != null) valueT2.setText(calculator.formatHour(nextDaySunrise));
				}
			}
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{
		super.onViewCreated(rootView, savedInstanceState);

		initCalculator();

		layoutScroll = (ScrollView)rootView.findViewById(R.id.layout_calculations);
		currentTimeLabel = (TextView)rootView.findViewById(R.id.label_current_time);
		currentTimeValue = (TextView)rootView.findViewById(R.id.value_current_time);

		label1 = (TextView)rootView.findViewById(R.id.label_1);
		label2 = (TextView)rootView.findViewById(R.id.label_2);
		value1 = (TextView)rootView.findViewById(R.id.value_1);
		valueT1 = (TextView)rootView.findViewById(R.id.value_t1);
		value2 = (TextView)rootView.findViewById(R.id.value_2);
		valueT2 = (TextView)rootView.findViewById(R.id.value_t2);

		// collectTaggedViews gathers the separators that applyTheme recolours.
		separators = collectTaggedViews((ViewGroup) rootView, "separator");
	}
}
