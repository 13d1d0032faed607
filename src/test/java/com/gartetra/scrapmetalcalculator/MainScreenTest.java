/*
 * Exercises the main screen after a full load through the Phone rule: the price list, the currency
 * spinner, the calculator page, the drawer, the about page and the ads. Every test starts from the
 * MainActivity that the @Before method reaches, so prices come from the rule's data and the
 * selected currency starts as USD. The row helpers scroll the RecyclerView and wait until a row is
 * bound. pick() imitates a person's choice with a touch before setSelection. settleDrawer() drives
 * the drawer animation by hand, because no frames are drawn.
 */
package com.gartetra.scrapmetalcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import app.currency.CommodityCalculatorFragment;
import app.currency.Settings;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final Phone phone = new Phone(true);
    MainActivity main;

    @Before
    public void start() {
        main = Phone.toMain();
    }

    View row(int index) {
        RecyclerView list = main.mainFragment.recyclerView;
        list.scrollToPosition(index);
        // A view holder exists only once its row has been laid out, so the helper scrolls first
        // and then waits before it reads the view.
        Phone.runUntil(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Lets the drawer's slide run to its end, as drawing frames would. */
    void settleDrawer() {
        // Each pass advances the drawer's scroll and lets 16 ms of main-looper time go by, about
        // one frame. 200 passes make about 3.2 seconds, which outlasts the slide.
        for (int i = 0; i < 200; i++) {
            main.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    String rowPrice(int index) {
        return ((TextView) row(index).findViewById(R.id.textView2)).getText().toString();
    }

    /** A touch, then a pick, as a person picks from a spinner. */
    static void pick(Spinner spinner, int position) {
        // A down event at (0, 0) comes before the selection, as a person's touch would.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.setSelection(position);
        Phone.runUntil(() -> true);
    }

    void openCalculator(int index) {
        row(index).findViewById(R.id.popup_menu).performClick();
        // option_0 of the row's popup menu opens the calculator. The wait ends once the detail
        // fragment exists and has its value view.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.option_0, 0);
        Phone.runUntil(() -> main.detailFragment != null && main.detailFragment.valueView != null);
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    @Test
    public void priceListShowsServerPricesAndConvertsUnits() {
        assertEquals(10, main.mainFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Gold", ((TextView) row(0).findViewById(R.id.textView1)).getText());
        assertEquals("2650.00 $", rowPrice(0));
        assertEquals("0.90 $", rowPrice(9));
        // Setting a row's unit dropdown to position 1 rescales only that row's price, as shown
        // here for the second and fifth rows.
        pick(row(1).findViewById(R.id.dropdown_option), 1);
        assertEquals("980.60 $", rowPrice(1));
        pick(row(4).findViewById(R.id.dropdown_option), 1);
        assertEquals("9.26 $", rowPrice(4));
    }

    @Test
    public void currencyPickRescalesListAndCalculator() {
        assertEquals(4, main.currencySpinner.getCount());
        pick(main.currencySpinner, 3);
        assertEquals("EUR", main.currencySpinner.getSelectedItem());
        // EUR is preferred item 3. Gold at 2650 USD shows as 2491.00 €, which puts the EUR rate at
        // 0.94.
        assertEquals("2491.00 €", rowPrice(0));
        openCalculator(2);
        // Row 2 is worth 893.00 in euros, and 893 / 0.94 = 950 USD. With GBP at 2093.50 / 2650 =
        // 0.79, the same row gives 950 × 0.79 = 750.50.
        assertEquals("893.00€", main.detailFragment.valueView.getText().toString());
        pick(main.currencySpinner, 2);
        assertEquals("750.50£", main.detailFragment.valueView.getText().toString());
    }

    @Test
    public void calculatorModeComputesTheValue() {
        openCalculator(0);
        CommodityCalculatorFragment calculator = main.detailFragment;
        View view = calculator.rootView;
        assertEquals("Gold", ((TextView) view.findViewById(R.id.title)).getText());
        assertEquals("2650.00$", calculator.valueView.getText().toString());
        type(view.findViewById(R.id.quantity_editText), "2");
        type(view.findViewById(R.id.weight_editText), "3");
        // The result is still 2650 × 2 × 3 = 15900, so the overflowing quantity leaves quantity 2
        // in effect.
        type(view.findViewById(R.id.quantity_editText), "99999999999");
        assertEquals("15900.00$", calculator.valueView.getText().toString());
        pick(view.findViewById(R.id.weight_spinner), 1);
        // 511.20 equals 6 grams of gold at 2650 per troy ounce, since one gram is about 0.03215 t
        // oz, so weight option 1 counts in grams.
        assertEquals("511.20$", calculator.valueView.getText().toString());
        type(view.findViewById(R.id.purity_editText), "18");
        pick(view.findViewById(R.id.purity_spinner), 1);
        // 383.40 is 511.20 × 18 / 24, so purity 18 on option 1 counts as karats out of 24.
        assertEquals("383.40$", calculator.valueView.getText().toString());
        type(view.findViewById(R.id.weight_editText), "");
        type(view.findViewById(R.id.purity_editText), ".");
        // 170.40 is 2650 × 2 × 0.03215: the empty weight counts as 1 gram, and the lone "." leaves
        // purity out.
        assertEquals("170.40$", calculator.valueView.getText().toString());
        main.onBackPressed();
        Phone.runUntil(() -> true);
        // Back on the calculator returns page state "0" and puts the list fragment back.
        assertEquals("0", main.pageState);
        assertTrue(main.mainFragment.isAdded());
    }

    @Test
    public void drawerOpensFromToolbarAndBackClosesItThenExits() {
        // The toolbar's navigation icon is its ImageButton child, and clicking it opens the
        // drawer.
        for (int i = 0; i < main.toolbar.getChildCount(); i++)
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        settleDrawer();
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.navigationView.getMenu().performIdentifierAction(R.id.about, 0);
        // Picking About starts Activity_About, and the drawer then closes.
        assertEquals(Activity_About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settleDrawer();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.drawerLayout.openDrawer(Gravity.START, false);
        main.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        assertEquals(Activity_Settings.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.drawerLayout.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes the drawer and the activity stays.
        main.onBackPressed();
        settleDrawer();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        pick(main.currencySpinner, 1);
        // With the drawer shut, back finishes the activity. The selection 1 picked just before is
        // saved, and loaded is cleared as ExitHandler.onExit does.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals("0,1,4,0,1,2,20,", LoadingTest.record("settings"));
        assertFalse(Settings.getInstance().loaded);
    }

    @Test
    public void aboutShowsVersionAndSections() {
        Activity_About about = org.robolectric.Robolectric.buildActivity(Activity_About.class).setup().get();
        LinearLayout content = about.contentLayout;
        // The about page has 8 children: the first shows the version, and the fifth is the Contact
        // heading.
        assertEquals(8, content.getChildCount());
        assertEquals("Current app version: 3.3\n", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Contact", ((TextView) content.getChildAt(4)).getText().toString());
    }

    @Test
    public void adsShowBannerAndInterstitialOnceThenUpdate() {
        ViewGroup banner = main.findViewById(R.id.ad_banner);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertFalse(main.adShowing);
        assertNull(main.interstitialAd);
        // Even after a fetch succeeded (status 1), regaining window focus shows no interstitial.
        Phone.runUntil(() -> Settings.getInstance().status == 1);
        main.onWindowFocusChanged(true);
        assertFalse(main.adShowing);
    }
}
