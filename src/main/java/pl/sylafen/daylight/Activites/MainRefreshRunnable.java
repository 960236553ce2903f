package pl.sylafen.daylight.Activites;

/**
 * Calls ACT_Main.refresh(). The thread it runs on depends on where it is posted.
 */
class MainRefreshRunnable implements Runnable {

    final ACT_Main main;

    MainRefreshRunnable(ACT_Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.refresh();
    }
}
