/*
 * Marks the fragment's weight spinner as touched, so WeightItemListener applies the next
 * selection. Returning false leaves the touch to the spinner so it can open its dropdown.
 */
package app.currency;

import android.view.MotionEvent;
import android.view.View;

public class WeightTouchListener implements View.OnTouchListener {
    public final CommodityCalculatorFragment fragment;

    public WeightTouchListener(CommodityCalculatorFragment commodityCalculatorFragment) {
        this.fragment = commodityCalculatorFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.weightTouched = true;
        return false;
    }
}
