package app.currency;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gartetra.scrapmetalcalculator.MainActivity;
import com.gartetra.scrapmetalcalculator.R;

public class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener {

    public CurrencySpinnerListener(MainActivity order) { activity = order;}

    /**
     * A selection applies only while activity.initialized is true, and the flag is reset
     * afterwards, so one touch lets one selection through. pos is narrowed to a byte, so positions
     * above 127 wrap negative. Page states other than "0" and "0A" only reset the flag.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Change currency text color.
        // Below Nougat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ((TextView)parent.getChildAt(0)).setTextColor(Color.BLACK);
            // Below Marshmallow.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                activity.currencySpinner.setPopupBackgroundResource(R.color.browser_actions_text_color);
            }
        }
        // Initialized?
        if (activity.initialized) {
            // Update currency index.
            activity.priceModel.selection = (byte)pos;
            // Main page.
            if (activity.pageState.equals("0")) {
                // Update main fragment.
                activity.mainFragment.setRate(activity.priceModel.getCurrencyRate());
            }
            // Detail page.
            else if (activity.pageState.equals("0A")) {
                // Update display.
                CommodityCalculatorFragment fragment = activity.detailFragment;
                // currencyRate and currencySymbol are set before updateTotal so the detail page
                // redraws with the new currency.
                double rate = activity.priceModel.getCurrencyRate();
                String code = activity.priceModel.getCurrencySymbol();
                fragment.currencyRate = rate;
                fragment.currencySymbol = code;
                fragment.updateTotal();
            }
            // Reset value to false.
            activity.initialized = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}

    public final MainActivity activity;
}
