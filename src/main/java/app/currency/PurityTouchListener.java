/*
 * Marks the fragment's purity spinner as touched, so the next purity selection is applied.
 * Returning false lets the spinner still handle the touch.
 */
package app.currency;

import android.view.MotionEvent;
import android.view.View;

public class PurityTouchListener implements View.OnTouchListener {
    public final CommodityCalculatorFragment fragment;

    public PurityTouchListener(CommodityCalculatorFragment commodityCalculatorFragment) {
        this.fragment = commodityCalculatorFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.purityTouched = true;
        return false;
    }
}
