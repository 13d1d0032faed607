/*
 * Swaps the currency at a fixed position in the activity's selected lists with the one picked from
 * the available lists, so neither pair of lists changes length. The old index and code are read
 * first, then both pairs of parallel lists are overwritten in place, and the label for that
 * position in the grid is given the new code.
 */
package app.currency;

import android.widget.TextView;

import com.gartetra.scrapmetalcalculator.Activity_Preferred_Currencies;
import com.gartetra.scrapmetalcalculator.R;

public class CurrencyReplaceListener implements CurrencyPickerDialog.OnCurrencySelectedListener {
    public final Activity_Preferred_Currencies activity;
    public final int position;

    public CurrencyReplaceListener(Activity_Preferred_Currencies activity_Preferred_Currencies, int position) {
        this.activity = activity_Preferred_Currencies;
        this.position = position;
    }

    @Override
    public void onCurrencySelected(int selected) {
        int intValue = this.activity.selectedIndices.get(this.position).intValue();
        String str = this.activity.selectedCodes.get(this.position);
        this.activity.selectedIndices.set(this.position, this.activity.availableIndices.get(selected));
        this.activity.selectedCodes.set(this.position, this.activity.availableCodes.get(selected));
        this.activity.availableIndices.set(selected, Integer.valueOf(intValue));
        this.activity.availableCodes.set(selected, str);
        ((TextView) this.activity.rows.get(this.position / 2).getChildAt(this.position % 2).findViewById(R.id.title)).setText(this.activity.selectedCodes.get(this.position));
        this.activity.changed = 1;
    }
}
