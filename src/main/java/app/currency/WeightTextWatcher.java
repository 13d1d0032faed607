/*
 * Keeps the fragment's weight in step with the weight text field and recomputes the total on each
 * change.
 */
package app.currency;

import android.text.Editable;
import android.text.TextWatcher;

public class WeightTextWatcher implements TextWatcher {
    public final CommodityCalculatorFragment fragment;

    public WeightTextWatcher(CommodityCalculatorFragment commodityCalculatorFragment) {
        this.fragment = commodityCalculatorFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = charSequence.toString();
        // An empty or incomplete entry falls back to a weight of 1
        if (text.equals(".") || text.length() == 0) {
            // Skips the recalculation when the weight is already 1. Clearing "1" therefore leaves
            // the total alone, while clearing "2" resets the weight to 1 and recalculates.
            if (this.fragment.weight == 1.0d) {
                return;
            }
            this.fragment.weight = 1.0d;
        } else {
            // Any other text is parsed as a double, so "12.5" gives a weight of 12.5.
            this.fragment.weight = Double.parseDouble(text);
        }
        this.fragment.updateTotal();
    }
}
