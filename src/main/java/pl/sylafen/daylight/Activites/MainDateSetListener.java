package pl.sylafen.daylight.Activites;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import pl.sylafen.daylight.SimpleDate;

class MainDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ACT_Main main;

    MainDateSetListener(ACT_Main main) {
        this.main = main;
    }

    @Override
    public void onDateSet(DatePicker view, int y, int m, int d) {
        // DatePicker months run 0-11 but SimpleDate takes 1-12. Picking March gives m = 2, which
        // is stored as 3.
        main.currentDate = new SimpleDate(y, m + 1, d);
        main.refreshDate();
    }
}
