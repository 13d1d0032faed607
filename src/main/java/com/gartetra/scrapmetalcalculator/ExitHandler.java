package com.gartetra.scrapmetalcalculator;

import app.currency.Settings;

/**
 * Ends what the app left running once its activities are finished: the price update timer. The
 * process itself is left to the host, so a later start loads again.
 */
public class ExitHandler {
    public static void onExit() {
        Settings settings = Settings.getInstance();
        if (settings.task != null) settings.task.timer.cancel();
        settings.loaded = false;
    }
}
