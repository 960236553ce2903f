package pl.sylafen.daylight.Activites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.R;

/**
 * Adapter with exactly three pages, whose titles are upper-cased in the default locale.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	final ACT_Main main;

	public MainPagerAdapter(ACT_Main main, FragmentManager fm) {
		super(fm);
		this.main = main;
	}

	@Override
	public Fragment getItem(int position) {
		return TabFragment.create(getTabNumber(position), (DayLightApp) main.getApplication());
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale locale = Locale.getDefault();
		CharSequence title = null;

		switch (getTabNumber(position)) {
			case 1:
				title = main.getString(R.string.tab_information).toUpperCase(locale);
				break;
			case 2:
				title = main.getString(R.string.tab_calculations).toUpperCase(locale);
				break;
			case 3:
				title = main.getString(R.string.tab_statistics).toUpperCase(locale);
				break;
		}

		// Positions outside 0-2 get a null title.
		return title;
	}

	/**
	 * Positions are 0-based and tab numbers 1-based, so position 0 is tab 1.
	 */
	public int getTabNumber(int position) {
		return position + 1;
	}
}
