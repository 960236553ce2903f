/*
 * Supplies two tabs, each a ThemeFragment, titled with strings from the activity's resources,
 * upper-cased in the default locale.
 */
package pl.sylafen.daylight.Activites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

import pl.sylafen.daylight.R;

/**
 * FragmentPagerAdapter do umieszczenia zakładek w ACT_Themes
 */
public class ThemePagerAdapter extends FragmentPagerAdapter
{
	final ACT_Themes activity;

	//- Metody ---------------------------------------------------------------------------------------------------------------------------------------------/

	public ThemePagerAdapter(ACT_Themes activity, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position)
	{
		// Section numbers start at 1: position 0 gives 1 ("light") and position 1 gives 2
		// ("dark").
		return ThemeFragment.newInstance(position+1);
	}

	@Override
	public int getCount() { return 2; }

	@Override
	public CharSequence getPageTitle(int position)
	{
		Locale l = Locale.getDefault();
		switch (position)
		{
			case 0:
				return activity.getString(R.string.tab_lightTheme).toUpperCase(l);
			case 1:
				return activity.getString(R.string.tab_darkTheme).toUpperCase(l);
		}
		// Positions other than 0 and 1 have no title, and getCount keeps the pager to those two.
		return null;
	}
}
