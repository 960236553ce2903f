package pl.sylafen.daylight.Activites;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.LocationTracker;
import pl.sylafen.daylight.R;
import pl.sylafen.daylight.SimpleDate;
import pl.sylafen.daylight.fragments.BaseFragment;

/**
 * Main screen: the three tabs in a pager kept in step with the action bar tabs, the chosen date
 * with previous and next day buttons, and the position the tabs compute for.
 */
public class ACT_Main extends ActionBarActivity implements ActionBar.TabListener, SensorEventListener {

	MainPagerAdapter adapter;
	ViewPager pager;
	TextView dateValue;
	public SimpleDate currentDate;

	private DayLightApp app;
	private LocationTracker location;
	private SensorManager sensorManager;
	// The last light sensor reading and the colour type the tabs were last given for it.
	private float lightLevel;
	private int colorType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		app = (DayLightApp) getApplication();
		currentDate = new SimpleDate();
		location = new LocationTracker(app);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		adapter = new MainPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new MainPageChangeListener(this, actionBar));

		for (int i = 0; i < adapter.getCount(); i++) {
			actionBar.addTab(actionBar
					.newTab()
					.setText(adapter.getPageTitle(i))
					.setTabListener(this));
		}

		dateValue = (TextView) findViewById(R.id.value_date);
		dateValue.setOnClickListener(new MainOpenListener(this));
		findViewById(R.id.btn_previous_day).setOnClickListener(new MainPreviousDayListener(this));
		findViewById(R.id.btn_next_day).setOnClickListener(new MainNextDayListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings, themes and location setup may have changed what is stored, so it is read
		// again each time the screen shows. The tabs' own onResume follows this one.
		location.setLocation(app.preferences.getFloat("pref_location_latitude", 0.0F), app.preferences.getFloat("pref_location_longitude", 0.0F));

		if (app.preferences.getInt("pref_location_type", -1) == 0) {
			location.startUpdates(app, new MainRefreshRunnable(this));
		}

		Sensor light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (app.hasLightSensor && light != null && "auto".equals(app.preferences.getString("pref_default_theme", "dark"))) {
			sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
		}
		colorType = getColorType();

		// initCalculator reads the tint effect again.
		for (BaseFragment tab : getTabs()) {
			tab.initCalculator();
		}
		refreshDate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		location.stopUpdates();
		sensorManager.unregisterListener(this);
	}

	/**
	 * The tabs whose views exist, the only ones that can show figures.
	 */
	private List<BaseFragment> getTabs() {
		List<BaseFragment> tabs = new ArrayList<BaseFragment>();
		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof BaseFragment && fragment.getView() != null) {
					tabs.add((BaseFragment) fragment);
				}
			}
		}
		return tabs;
	}

	public LocationTracker getLocation() {
		return location;
	}

	/**
	 * 1 for the light colours, 0 for the dark. "auto" compares the light sensor's last reading
	 * with the stored threshold, and is dark without a sensor.
	 */
	public int getColorType() {
		switch (app.preferences.getString("pref_default_theme", "dark")) {
			case "light":
				return 1;
			case "auto":
				if (app.hasLightSensor && lightLevel >= app.preferences.getFloat("pref_theme_auto_change_threshold", 50.0F)) {
					return 1;
				}
			default:
				return 0;
		}
	}

	/**
	 * Hands the tracker's position to each tab.
	 */
	public void refresh() {
		for (BaseFragment tab : getTabs()) {
			tab.setLocation(location.getLatitude(), location.getLongitude());
		}
	}

	/**
	 * Shows currentDate and has each tab recompute its figures for it.
	 */
	public void refreshDate() {
		dateValue.setText(DateFormat.getLongDateFormat(this).format(new GregorianCalendar(currentDate.year, currentDate.month - 1, currentDate.day).getTime()));

		for (BaseFragment tab : getTabs()) {
			tab.updateStatistics();
		}
	}

	void onOpenClicked() {
		// DatePicker months run 0-11.
		new DatePickerDialog(this, new MainDateSetListener(this), currentDate.year, currentDate.month - 1, currentDate.day).show();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		lightLevel = event.values[0];
		int type = getColorType();

		// The tabs are given the colours again only when the type changes.
		if (type != colorType) {
			colorType = type;
			for (BaseFragment tab : getTabs()) {
				tab.applyTheme(type);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.act_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			startActivity(new Intent(this, ACT_Preferences.class));
		} else if (id == R.id.action_themes) {
			startActivity(new Intent(this, ACT_Themes.class));
		} else if (id == R.id.action_location) {
			startActivity(new Intent(this, ACT_Location.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}
}
