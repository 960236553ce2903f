package pl.sylafen.daylight.Activites;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.List;

import pl.sylafen.daylight.DayLightApp;

class RevertConfirmListener implements DialogInterface.OnClickListener {

    final ACT_Themes themes;

    RevertConfirmListener(ACT_Themes themes) {
        this.themes = themes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Resets colours through the app, then binds each page's buttons again so they show them.
            // Any exception, such as a null entry in the list, is only logged.
            DayLightApp app = (DayLightApp) themes.getApplication();
            app.resetColorDefaults(true);

            // Rebind fragments
            List<Fragment> fragments = themes.getSupportFragmentManager().getFragments();

            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    ((ThemeFragment) fragment).bindViews(fragment.getView());
                }
            }
        } catch (Exception e) {
            Log.d("ACT_THEMES", "Couldn't revert themes to their default values :(");
        }
    }
}
