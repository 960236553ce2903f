package pl.sylafen.daylight.Activites;

import android.os.CountDownTimer;

class StartupCountdownTimer extends CountDownTimer {

	final ACT_Startup startup;

	StartupCountdownTimer(ACT_Startup startup, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.startup = startup;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// -1 means no location type is stored, so location setup runs before the main screen.
		if (startup.getLocationType() == -1) {
			startup.openLocation();
		} else {
			startup.openMain();
		}
	}
}
