package app.currency;

import com.gartetra.scrapmetalcalculator.Activity_Settings;

/**
 * Used to get callbacks from the internet access dialog when used from the settings activity.
 */
public class SettingsDialogListener implements InternetAccessDialog.SelectionListener {

    /** The settings activity that owns us. */
    public final Activity_Settings settings;

    /**
     * Constructor.
     * @param order The settings activity.
     */
    public SettingsDialogListener(Activity_Settings order) {
        // Holds the settings activity that created this listener, for the dialog callbacks to act
        // on.
        settings = order;
    }
}
