/*
 * Checks how prices are fetched again and kept across restarts. Some tests change the rule's price
 * data and move the main looper's clock forward. Others age the stored fetch time so that the next
 * start finds it past TOKEN_LIFETIME. Still others call Settings.update and parse directly, to
 * test the internet mode and the refusal of incomplete documents. Where the main screen would
 * fetch on its own, loadOnly() stops at loaded instead.
 */
package com.gartetra.scrapmetalcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.currency.Settings;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class PriceUpdateTest {
    @Rule
    public final Phone phone = new Phone(true);

    static void passMinutes(int minutes) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** Makes the stored fetch time twenty minutes older. */
    static void ageToken() throws Exception {
        Settings s = Settings.getInstance();
        // 1200000 ms is twenty minutes, four times TOKEN_LIFETIME's 300000 ms, so the rewritten
        // time counts as expired on the next start.
        long earlier = Long.parseLong(LoadingTest.record("AD_COMPLETION_TOKEN")) - 1200000;
        s.writeObject(s.keyStore.hashString("AD_COMPLETION_TOKEN"), s.keyStore.encrypt(String.valueOf(earlier).getBytes()));
    }

    /** Loads without opening the main screen, whose interstitial fetches prices too. */
    static void loadOnly() {
        Phone.launch();
        Phone.runUntil(() -> Settings.getInstance().loaded);
    }

    @Test
    public void newPricesReachTheRunningAppAndAreKept() throws Exception {
        MainActivity main = Phone.toMain();
        phone.setData("prices", "2700;31;950;1000;4.2;7.3;1.35;13.6;1.15;0;0.9");
        // Six minutes passes TOKEN_LIFETIME of five, so UpdateTask.run, which runs every second,
        // fetches the changed data.
        passMinutes(6);
        Phone.runUntil(() -> Settings.getInstance().prices[0] == 2700);
        // Choosing home rebuilds the list, so it shows the new gold price.
        main.navigationView.getMenu().performIdentifierAction(R.id.home, 0);
        Phone.runUntil(() -> main.mainFragment.items != null);
        assertEquals("2700.00 $", main.mainFragment.items.get(0).display);

        // With the server closed and the token aged, the next start finds the token expired but
        // can't fetch, so the kept 2700 document is restored from storage.
        phone.prices.close();
        ageToken();
        LoadingTest.restart();
        Phone.toMain();
        assertTrue(Settings.getInstance().tokenExpired);
        assertEquals(2700, Settings.getInstance().prices[0], 0);
    }

    @Test
    public void keptPricesServeUntilTheTokenExpires() throws Exception {
        Phone.toMain();
        phone.setData("prices", "2700;31;950;1000;4.2;7.3;1.35;13.6;1.15;0;0.9");
        // The token is still fresh here, so the kept 2650 document serves even though the server
        // now offers 2700.
        LoadingTest.restart();
        loadOnly();
        assertEquals(2650, Settings.getInstance().prices[0], 0);
        assertFalse(Settings.getInstance().tokenExpired);

        ageToken();
        LoadingTest.restart();
        loadOnly();
        assertTrue(Settings.getInstance().tokenExpired);
        assertEquals(2700, Settings.getInstance().prices[0], 0);
    }

    @Test
    public void internetModeDecidesWhetherPricesAreFetched() {
        Phone.toMain();
        Settings settings = Settings.getInstance();
        settings.internetMode = 2;
        assertFalse(settings.update());
        settings.internetMode = 1;
        // Mode 1 refuses the starting network, so that network isn't Wi-Fi. Once a Wi-Fi network
        // is active, the same mode fetches.
        assertFalse(settings.update());
        ConnectivityManager connectivity = (ConnectivityManager) settings.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(settings.update());
        settings.internetMode = 0;
        // Mode 0 still needs an active connection, so with none, update returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(settings.update());
    }

    @Test
    public void incompleteDocumentIsRefusedAndTheKeptOneStays() throws Exception {
        Phone.toMain();
        Settings settings = Settings.getInstance();
        try {
            // The document has no prices line, so parse throws before it assigns anything and the
            // kept prices stay.
            settings.parse("time=1\nversion=3.3\nUSD=1\n");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(2650, settings.prices[0], 0);
        // A USD rate of "x" makes parse throw inside update, which then returns false. The kept
        // USD rate of 1 remains.
        phone.setData("USD", "x");
        assertFalse(settings.update());
        assertEquals(1, settings.getCurrencyRate(), 0);
    }

    @Test
    public void updateTimeShowsAnErrorAfterItsRetries() {
        phone.prices.close();
        // A fresh model gets only a context, a rate and ad ids, and the price server is closed, so
        // MainActivity starts with no document. getLastUpdateTime then throws, and the label ends
        // on the error text.
        Settings settings = Settings.getInstance();
        settings.context = RuntimeEnvironment.getApplication();
        settings.rates[0] = 1;
        settings.resetAdIds();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.runUntil(() -> main.lastUpdatedText.getText().length() > 0);
        assertEquals("Error loading time", main.lastUpdatedText.getText().toString());
        assertNull(settings.document);
    }
}
