/*
 * Click handler that, like DoneClickListener, only calls the activity's static
 * showAvailableCurrencies with the activity it was built with.
 */
package app.currency;

import android.view.View;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;

public class ResetClickListener implements View.OnClickListener {
    public final Activity_Preferred_Currencies activity;

    public ResetClickListener(Activity_Preferred_Currencies activity_Preferred_Currencies) {
        this.activity = activity_Preferred_Currencies;
    }

    @Override
    public void onClick(View view) {
        Activity_Preferred_Currencies.showAvailableCurrencies(this.activity);
    }
}
