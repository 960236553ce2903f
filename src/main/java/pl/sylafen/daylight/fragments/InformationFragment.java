/*
 * Shows today's sunrise and sunset clock times, and how far the previous and next days' times
 * differ from them, for the date held by the activity. updateStatistics fetches DaylightTimes for
 * the three days and writes formatted text into whichever value views exist. onTimeChanged
 * refreshes only the clock. applyTheme colours the labels, values, separators and scroll
 * background from a loaded ColorScheme: today's values get the main value colour and the
 * neighbours get the sub value colour.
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

public class InformationFragment extends BaseFragment {
    /**
     * Daylight times for the day before, the current date and the day after, replaced on each
     * updateStatistics call.
     */
    private DaylightTimes today, prevDay, nextDay;

    private ScrollView layoutScroll;
    private TextView currentTimeLabel, currentTimeValue;

    private TextView sunriseLabel, prevDaySunriseLabel, todaySunriseLabel, nextDaySunriseLabel;
    private TextView prevDaySunriseValue, todaySunriseValue, nextDaySunriseValue;
    private TextView sunsetLabel, prevDaySunsetLabel, todaySunsetLabel, nextDaySunsetLabel;
    private TextView prevDaySunsetValue, todaySunsetValue, nextDaySunsetValue;

    private ArrayList<View> separators;

    @Override
    public void initCalculator() {
        if (app != null) {
            calculator = new SunCalculator(app, latitude, longitude);
            // The tint effect is on when the preference is absent.
            tintEffect = app.preferences.getBoolean("pref_theme_background_tint_effect", true);
            updateStatistics();
        }
    }

    @Override
    public void updateStatistics() {
        // Nothing happens until the activity has a date and a calculator exists. Exceptions from
        // the calculator are not caught here and reach the caller.
        if (activity.currentDate != null && calculator != null) {
            SimpleDate day = new SimpleDate(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day);
            // Each neighbouring date starts from a fresh SimpleDate, so the shift never changes
            // activity.currentDate.
            day.subtract(1, 3);
            prevDay = calculator.getDaylightTimes(day.year, day.month, day.day);

            today = calculator.getDaylightTimes(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day);

            day = new SimpleDate(activity.currentDate.year, activity.currentDate.month, activity.currentDate.day);
            day.add(1, 3);
            nextDay = calculator.getDaylightTimes(day.year, day.month, day.day);

            // Each view stays null until onViewCreated looks it up; before then, only the three
            // DaylightTimes fields change.
            if (prevDaySunriseValue != null) {
                // Differences are the neighbour's time minus today's, in hours. Example: sunrise
                // at 6.10 yesterday and 6.05 today gives +0.05, formatted by formatDuration.
                double time = prevDay.getSunrise() - today.getSunrise();
                prevDaySunriseValue.setText(calculator.formatDuration(time));
            }
            if (todaySunriseValue != null) {
                // Today's entries are absolute clock times, so they go through formatHour instead
                // of formatDuration.
                double time = today.getSunrise();
                todaySunriseValue.setText(calculator.formatHour(time));
            }
            if (nextDaySunriseValue != null) {
                double time = nextDay.getSunrise() - today.getSunrise();
                nextDaySunriseValue.setText(calculator.formatDuration(time));
            }
            if (prevDaySunsetValue != null) {
                double time = prevDay.getSunset() - today.getSunset();
                prevDaySunsetValue.setText(calculator.formatDuration(time));
            }
            if (todaySunsetValue != null) {
                double time = today.getSunset();
                todaySunsetValue.setText(calculator.formatHour(time));
            }
            if (nextDaySunsetValue != null) {
                // Example: sunset at 18.00 today and 18.03 tomorrow gives +0.03.
                double time = nextDay.getSunset() - today.getSunset();
                nextDaySunsetValue.setText(calculator.formatDuration(time));
            }
        }
    }

    public InformationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is set here, before onViewCreated, because updateStatistics reads
        // activity.currentDate.
        activity = (ACT_Main) getActivity();
        return inflater.inflate(R.layout.fragment_information, container, false);
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        // The fields are kept for initCalculator, which builds the calculator again.
        this.latitude = latitude;
        this.longitude = longitude;
        // Without app only the coordinates are stored, and initCalculator uses them later.
        if (app != null) {
            calculator = new SunCalculator(app, latitude, longitude);
            updateStatistics();
        }
    }

    @Override
    public void applyTheme(int themeIndex) {
        ColorScheme scheme = loadColorScheme(themeIndex);

        if (scheme != null) {
            try {
                if (layoutScroll != null) {
                    if (tintEffect) {
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                        // The tint is the inverted background RGB at alpha 0x40, fading to
                        // transparent. Example: background 0xFFF0F0F0 gives 0x400F0F0F, a faint
                        // dark glow on a light background.
                        GradientDrawable gd = new GradientDrawable(orientation, new int[]{(0x40FFFFFF & ~(scheme.background & 0x00FFFFFF)), 0});
                        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        gd.setGradientRadius(800);
                        layoutScroll.setBackground(gd);
                    } else layoutScroll.setBackground(new ColorDrawable(scheme.background));
                }
                if (currentTimeLabel != null) currentTimeLabel.setTextColor(scheme.mainLabel);
                if (currentTimeValue != null) currentTimeValue.setTextColor(scheme.mainValue);

                if (sunriseLabel != null) sunriseLabel.setTextColor(scheme.mainLabel);

                // The per-day captions use the sub-label colour, while the section headings above
                // use the main label colour.
                if (prevDaySunriseLabel != null) prevDaySunriseLabel.setTextColor(scheme.subLabel);
                if (todaySunriseLabel != null) todaySunriseLabel.setTextColor(scheme.subLabel);
                if (nextDaySunriseLabel != null) nextDaySunriseLabel.setTextColor(scheme.subLabel);

                if (prevDaySunriseValue != null) prevDaySunriseValue.setTextColor(scheme.subValue);
                if (todaySunriseValue != null) todaySunriseValue.setTextColor(scheme.mainValue);
                if (nextDaySunriseValue != null) nextDaySunriseValue.setTextColor(scheme.subValue);

                if (sunsetLabel != null) sunsetLabel.setTextColor(scheme.mainLabel);

                if (prevDaySunsetLabel != null) prevDaySunsetLabel.setTextColor(scheme.subLabel);
                if (todaySunsetLabel != null) todaySunsetLabel.setTextColor(scheme.subLabel);
                if (nextDaySunsetLabel != null) nextDaySunsetLabel.setTextColor(scheme.subLabel);

                if (prevDaySunsetValue != null) prevDaySunsetValue.setTextColor(scheme.subValue);
                if (todaySunsetValue != null) todaySunsetValue.setTextColor(scheme.mainValue);
                if (nextDaySunsetValue != null) nextDaySunsetValue.setTextColor(scheme.subValue);

                // separators comes from onViewCreated. This loop has no null check, so applyTheme
                // depends on the view lookups having run.
                for (View separator : separators) separator.setBackgroundColor(scheme.subLabel);
            } catch (Exception e) {
                // If a call throws part-way, the remaining views keep their previous colours.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeChanged(int hour, int minute, int second) {
        // The day statistics do not depend on the time of day, so only the clock text is
        // refreshed.
        if (calculator != null && currentTimeValue != null)
            currentTimeValue.setText(calculator.formatTime(hour, minute, second));
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        layoutScroll = (ScrollView) rootView.findViewById(R.id.layout_information);
        currentTimeLabel = (TextView) rootView.findViewById(R.id.label_current_time);
        currentTimeValue = (TextView) rootView.findViewById(R.id.value_current_time);

        sunriseLabel = (TextView) rootView.findViewById(R.id.label_sunrise);
        prevDaySunriseLabel = (TextView) rootView.findViewById(R.id.label_prev_day_sunrise);
        todaySunriseLabel = (TextView) rootView.findViewById(R.id.label_today_sunrise);
        nextDaySunriseLabel = (TextView) rootView.findViewById(R.id.label_next_day_sunrise);

        prevDaySunriseValue = (TextView) rootView.findViewById(R.id.value_prev_day_sunrise);
        todaySunriseValue = (TextView) rootView.findViewById(R.id.value_today_sunrise);
        nextDaySunriseValue = (TextView) rootView.findViewById(R.id.value_next_day_sunrise);

        sunsetLabel = (TextView) rootView.findViewById(R.id.label_sunset);
        prevDaySunsetLabel = (TextView) rootView.findViewById(R.id.label_prev_day_sunset);
        todaySunsetLabel = (TextView) rootView.findViewById(R.id.label_today_sunset);
        nextDaySunsetLabel = (TextView) rootView.findViewById(R.id.label_next_day_sunset);

        prevDaySunsetValue = (TextView) rootView.findViewById(R.id.value_prev_day_sunset);
        todaySunsetValue = (TextView) rootView.findViewById(R.id.value_today_sunset);
        nextDaySunsetValue = (TextView) rootView.findViewById(R.id.value_next_day_sunset);

        // collectTaggedViews gathers the separators that applyTheme recolours.
        separators = collectTaggedViews((ViewGroup) rootView, "separator");

        // After the lookups, so that updateStatistics fills the value fields.
        initCalculator();
    }
}
