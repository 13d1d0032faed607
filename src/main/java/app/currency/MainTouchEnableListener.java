/*
 * Each touch sets initialized, so CurrencySpinnerListener applies the next spinner selection and
 * then clears the flag.
 */
package app.currency;

import android.view.MotionEvent;
import android.view.View;

import com.gartetra.scrapmetalcalculator.MainActivity;

public class MainTouchEnableListener implements View.OnTouchListener {

    public MainTouchEnableListener(MainActivity order) { activity = order;}

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        activity.initialized = true;
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

    public final MainActivity activity;
}
