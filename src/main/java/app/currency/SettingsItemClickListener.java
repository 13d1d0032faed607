package app.currency;

import com.gartetra.scrapmetalcalculator.Activity_Settings;

/**
 * Used to get callbacks from currency adapter.
 */
public class SettingsItemClickListener implements CurrencyAdapter.ItemClickListener {

    /** The settings activity that owns us. */
    public final Activity_Settings settings;

    /**
     * Constructor.
     * @param order The settings activity.
     */
    public SettingsItemClickListener(Activity_Settings order) {
        // CurrencyAdapter casts its listener to this class to reach the settings activity.
        settings = order;
    }
}
