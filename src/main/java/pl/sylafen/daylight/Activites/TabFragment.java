package pl.sylafen.daylight.Activites;

import android.support.v4.app.Fragment;

import pl.sylafen.daylight.DayLightApp;
import pl.sylafen.daylight.fragments.CalculationsFragment;
import pl.sylafen.daylight.fragments.InformationFragment;
import pl.sylafen.daylight.fragments.StatisticsFragment;

public class TabFragment extends Fragment {

	protected DayLightApp app;

	/**
	 * Tab numbers 1-3 pick the information, calculations and statistics fragments. Any other
	 * number gives a plain TabFragment. The app is set on every result.
	 */
	public static TabFragment create(int number, DayLightApp app) {
		TabFragment fragment = null;

		switch (number) {
			case 1:
				fragment = new InformationFragment();
				break;
			case 2:
				fragment = new CalculationsFragment();
				break;
			case 3:
				fragment = new StatisticsFragment();
				break;
			default:
				fragment = new TabFragment();
				break;
		}

		fragment.setApp(app);
		return fragment;
	}

	private void setApp(DayLightApp app) {
		this.app = app;
	}
}
