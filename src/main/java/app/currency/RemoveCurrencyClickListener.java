/*
 * Click handler that calls the activity's unselectCurrency for the position stored in the clicked
 * view's Integer tag. Position 0 shows a toast instead, and views without an Integer tag do
 * nothing.
 */
package app.currency;

import android.view.View;
import android.widget.Toast;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;

public class RemoveCurrencyClickListener implements View.OnClickListener {
    public final Activity_Preferred_Currencies activity;

    public RemoveCurrencyClickListener(Activity_Preferred_Currencies activity_Preferred_Currencies) {
        this.activity = activity_Preferred_Currencies;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            int intValue = ((Integer) view.getTag()).intValue();
            if (intValue == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "The US dollar cannot be remove or modified.", Toast.LENGTH_LONG).show();
            } else {
                Activity_Preferred_Currencies.unselectCurrency(this.activity, intValue);
            }
        }
    }
}
