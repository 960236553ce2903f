package pl.sylafen.daylight.Activites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import pl.sylafen.daylight.R;

/**
 * Colour themes screen in which the action bar tabs and the pager pages are kept in step.
 */
public class ACT_Themes extends ActionBarActivity implements ActionBar.TabListener {

	ThemePagerAdapter adapter;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

		ActionBar actionBar = getSupportActionBar();
		// tab navigation mode
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		adapter = new ThemePagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ThemesPageChangeListener(this, actionBar));

		// Adds one tab per adapter page, titled by the adapter, with this activity as the tab
		// listener.
		for (int i = 0; i < adapter.getCount(); i++) {
			actionBar.addTab(actionBar
					.newTab()
					.setText(adapter.getPageTitle(i))
					.setTabListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act_themes, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.revert_default_colors) {
			showRevertDialog();
			return true;
		}

		// Items not handled here fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	private void showRevertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title__revert_colors);
		builder.setMessage(R.string.dialog_message__revert_colors);
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setPositiveButton(android.R.string.yes, new RevertConfirmListener(this));
		builder.setNegativeButton(android.R.string.cancel, new RevertCancelListener(this));
		Dialog dialog = builder.create();
		// If the dialog cannot be shown, the failure is only logged and nothing is reverted.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Moves the pager to the page the tab reports. The other two tab callbacks do nothing.
		pager.setCurrentItem(tab.getPosition());
	}
}
