/*
 * Reads the activity's currencyChanging flag on each touch and returns false, so the touch still
 * reaches the view's own handling.
 */
package app.currency;

import android.view.MotionEvent;
import android.view.View;

import com.gartetra.scrapmetalcalculator.MainActivity;

public class MainTouchListener implements View.OnTouchListener {

    public MainTouchListener(MainActivity order) { activity = order;}

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        boolean changing = activity.currencyChanging;
        return false;
    }

    public final MainActivity activity;
}
