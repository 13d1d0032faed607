/*
 * Applies purity spinner choices to the calculator fragment. A selection changes purityIndex and
 * recomputes the total only after PurityTouchListener has set purityTouched. The flag is then
 * cleared, so later selections without a touch change nothing.
 */
package app.currency;

import android.view.View;
import android.widget.AdapterView;

public class PurityItemListener implements AdapterView.OnItemSelectedListener {
    public final CommodityCalculatorFragment fragment;

    public PurityItemListener(CommodityCalculatorFragment commodityCalculatorFragment) {
        this.fragment = commodityCalculatorFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.fragment.purityTouched) {
            this.fragment.purityIndex = position;
            this.fragment.updateTotal();
            this.fragment.purityTouched = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
