/*
 * Drives app start-up through the Phone rule and checks what loading stores and how it fails.
 * record() reads a stored value by decrypting the file whose name is the hashed key, which is the
 * layout saveSettings writes. restart() imitates a new process: it runs ExitHandler.onExit and
 * drops Settings.instance, so the next start builds a fresh model from the files alone. The
 * failure tests close the rule's time or price endpoint, or change its data, and then follow the
 * dialog the loading screen shows through its buttons.
 */
package com.gartetra.scrapmetalcalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.currency.Settings;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    @Rule
    public final Phone phone = new Phone(true);

    static String record(String name) {
        Settings s = Settings.getInstance();
        try {
            // Any failure to read or decrypt becomes an AssertionError, so the test fails and
            // keeps the cause.
            return new String(s.keyStore.decrypt((byte[]) s.readObject(s.keyStore.hashString(name))));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Exits the app and drops its model, as a new process would start. */
    static void restart() {
        ExitHandler.onExit();
        // onExit runs first to cancel the old update timer. Clearing the singleton then makes
        // getInstance build a new Settings, so nothing held in memory survives.
        Settings.instance = null;
    }

    static AlertDialog dialogAfter(Dialog previous) {
        // Waits until a dialog other than previous is the newest one; passing null waits for the
        // first dialog.
        Phone.runUntil(() -> ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Phone.runUntil(() -> true);
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void firstStartWritesRecordsAndOpensTheList() {
        MainActivity main = Phone.toMain();
        assertTrue(Settings.getInstance().loaded);
        // The settings record follows saveSettings' layout: internet mode 0, selection 0, count 4,
        // then the default items 0, 1, 2, 20.
        assertEquals("3.3,0,", record("appdata"));
        assertEquals("0,0,4,0,1,2,20,", record("settings"));
        assertTrue(Long.parseLong(record("AD_COMPLETION_TOKEN")) > 0);
        assertEquals("Gold", main.mainFragment.items.get(0).code);
    }

    @Test
    public void laterStartReadsTheRecordsBack() {
        Phone.toMain();
        // Selection 2 is saved before the restart, so the later start can only get it back by
        // reading the record.
        Settings.getInstance().selection = 2;
        Settings.getInstance().saveSettings();
        String[] adIds = Settings.getInstance().adUnitIds;
        // The build fingerprint changes before the restart, and the saved ad unit ids must still
        // come back unchanged.
        ShadowBuild.setFingerprint("robolectric/system-update");
        restart();
        MainActivity main = Phone.toMain();
        assertEquals(2, Settings.getInstance().selection);
        assertArrayEquals(adIds, Settings.getInstance().adUnitIds);
        assertEquals("GBP", main.currencySpinner.getSelectedItem());
        assertEquals("2093.50 £", main.mainFragment.items.get(0).display);
    }

    @Test
    public void settingsOfAnOlderVersionGetUsdFirst() throws Exception {
        Phone.toMain();
        Settings s = Settings.getInstance();
        // These records are written by hand in an older layout: appdata names version 3.2 with
        // value 7, and settings holds mode 1, selection 1 and three items, 5, 6 and 7, with a line
        // break inside the list.
        s.writeObject(s.keyStore.hashString("appdata"), s.keyStore.encrypt("3.2,7,".getBytes()));
        s.writeObject(s.keyStore.hashString("settings"), s.keyStore.encrypt("1,1,3,\n5,6,7,".getBytes()));
        restart();
        MainActivity main = Phone.toMain();
        // Loading puts USD (index 0) in front of the three items, making four, and resets the
        // selection to 0. It keeps mode 1 and the appdata value 7.
        assertArrayEquals(new int[]{0, 5, 6, 7}, Settings.getInstance().items);
        assertEquals(0, Settings.getInstance().selection);
        assertEquals(1, Settings.getInstance().internetMode);
        assertEquals(7, Settings.getInstance().appDataValue);
        assertEquals("USD", main.currencySpinner.getSelectedItem());
    }

    @Test
    public void betaVersionIsRewritten() throws Exception {
        Phone.toMain();
        Settings s = Settings.getInstance();
        // An appdata version that begins with "b" is replaced by the current "3.3,0," record.
        s.writeObject(s.keyStore.hashString("appdata"), s.keyStore.encrypt("b2.1,9,".getBytes()));
        restart();
        Phone.toMain();
        assertEquals("3.3,0,", record("appdata"));
    }

    @Test
    public void noNetworkTimeFailsLoadingWithCloseAndRestart() throws Exception {
        // With the time server closed, the network time request fails, and the loading screen
        // reports this as error code 0.
        phone.ntp.close();
        Activity_Loading loading = Phone.launch();
        AlertDialog prompt = dialogAfter(null);
        assertEquals("Loading failed", title(prompt));
        assertTrue(message(prompt).endsWith("(error code 0)"));
        // The positive button starts the loading activity again. The second launch, built from
        // that intent, shows its own dialog, whose negative button finishes the activity without
        // starting anything.
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        Intent restart = shadowOf(loading).getNextStartedActivity();
        assertEquals(Activity_Loading.class.getName(), restart.getComponent().getClassName());

        Activity_Loading again = org.robolectric.Robolectric.buildActivity(Activity_Loading.class, restart).setup().get();
        AlertDialog second = dialogAfter(prompt);
        press(second, AlertDialog.BUTTON_NEGATIVE);
        Phone.runUntil(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void noPricesAndNoServerIsAConnectionError() {
        // With no price server and no kept document, update leaves document null, so
        // UpdateTask.update reports error code 2.
        phone.prices.close();
        Phone.launch();
        assertTrue(message(dialogAfter(null)).endsWith("(error code 2)"));
    }

    @Test
    public void newerVersionOnTheServerAsksToUpdate() throws Exception {
        // Version 3.4 has major 3 and minor 4, which is above 3, so newVersion is true and loading
        // stops at onNewVersion.
        phone.setData("version", "3.4");
        Activity_Loading loading = Phone.launch();
        AlertDialog prompt = dialogAfter(null);
        assertEquals("New update", title(prompt));
        // The positive button opens the app's store page with ACTION_VIEW and finishes the loading
        // screen.
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.gartetra.scrapmetalcalculator", store.getDataString());
        assertTrue(loading.isFinishing());

        Activity_Loading again = Phone.launch();
        // On a second launch, the negative button finishes the screen without opening anything.
        press(dialogAfter(prompt), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
