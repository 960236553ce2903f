package pl.sylafen.daylight.fragments;

import java.util.Calendar;

import pl.sylafen.daylight.Activites.ACT_Main;

/**
 * Polls the clock every 250 ms for its owner. needsDateUpdate and needsTimeUpdate act as one-shot
 * triggers, cleared after each tick.
 */
class ClockTicker implements Runnable {

	final BaseFragment owner;

	Calendar lastTime;

	ACT_Main activity;


	ClockTicker(BaseFragment owner) {

		this.owner = owner;

		this.lastTime = null;

		this.activity = null;

	}


	@Override
	public void run() {

		this.activity = (ACT_Main) this.owner.getActivity();

		// The first tick has nothing to compare against, so only the triggers set by onResume act.
		if (this.lastTime != null) {

			Calendar now = Calendar.getInstance();

			// An earlier hour than on the last tick means the day has rolled over
			if (now.get(Calendar.HOUR_OF_DAY) < this.lastTime.get(Calendar.HOUR_OF_DAY))
				this.owner.needsDateUpdate = true;

			// Any change of second sets this, so onTimeChanged fires about once a second.
			if (now.get(Calendar.HOUR_OF_DAY) != this.lastTime.get(Calendar.HOUR_OF_DAY) ||
						now.get(Calendar.MINUTE) != this.lastTime.get(Calendar.MINUTE) ||
						now.get(Calendar.SECOND) != this.lastTime.get(Calendar.SECOND)) {
				this.owner.needsTimeUpdate = true;
			}

			this.lastTime = now;

		} else {

			this.lastTime = Calendar.getInstance();

		}


		if (this.owner.needsDateUpdate) {
			this.activity.refreshDate();
			this.owner.updateStatistics();
		}


		if (this.owner.needsTimeUpdate)
			this.owner.onTimeChanged(this.lastTime.get(Calendar.HOUR_OF_DAY), this.lastTime.get(Calendar.MINUTE),
						this.lastTime.get(Calendar.SECOND));


		// Cleared even when set by onResume, so each trigger causes one refresh.
		this.owner.needsDateUpdate = false;
		this.owner.needsTimeUpdate = false;


		// Reposts itself. The loop ends only when onPause removes it.
		BaseFragment.refreshHandler.postDelayed(this, 250);

	}

}
