/*
 * Applies weight spinner choices to the calculator fragment. After WeightTouchListener sets
 * weightTouched, a selection stores its position as weightIndex, recomputes the total and clears
 * the flag; selections without a touch change nothing.
 */
package app.currency;

import android.view.View;
import android.widget.AdapterView;

public class WeightItemListener implements AdapterView.OnItemSelectedListener {
    public final CommodityCalculatorFragment fragment;

    public WeightItemListener(CommodityCalculatorFragment commodityCalculatorFragment) {
        this.fragment = commodityCalculatorFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.fragment.weightTouched) {
            this.fragment.weightIndex = position;
            this.fragment.updateTotal();
            this.fragment.weightTouched = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
