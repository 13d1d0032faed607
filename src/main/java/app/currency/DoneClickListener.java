/*
 * Click handler that passes its stored Activity_Preferred_Currencies to the activity's static
 * showAvailableCurrencies whenever its view is clicked.
 */
package app.currency;

import android.view.View;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;

public class DoneClickListener implements View.OnClickListener {
    public final Activity_Preferred_Currencies activity;

    public DoneClickListener(Activity_Preferred_Currencies activity_Preferred_Currencies) {
        this.activity = activity_Preferred_Currencies;
    }

    @Override
    public void onClick(View view) {
        Activity_Preferred_Currencies.showAvailableCurrencies(this.activity);
    }
}
