/*
 * Click handler that reads a selected-currency position from the clicked view's Integer tag and
 * opens the activity's currency picker for it. Position 0 shows a toast instead of opening the
 * picker, and views without an Integer tag are ignored.
 */
package app.currency;

import android.view.View;
import android.widget.Toast;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;

public class EditCurrencyClickListener implements View.OnClickListener {
    public final Activity_Preferred_Currencies activity;

    public EditCurrencyClickListener(Activity_Preferred_Currencies activity_Preferred_Currencies) {
        this.activity = activity_Preferred_Currencies;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            int intValue = ((Integer) view.getTag()).intValue();
            // Position 0 is the US dollar entry, as the toast message says.
            if (intValue == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "The US dollar cannot be remove or modified.", Toast.LENGTH_LONG).show();
            } else {
                Activity_Preferred_Currencies.showCurrencyPicker(this.activity, intValue);
            }
        }
    }
}
