/*
 * Drives the settings screen under Robolectric: each test loads the app to its main screen, taps
 * the settings menu item and builds settings from the intent that tap recorded. Settings rows open
 * dialogs or the preferred-currencies screen, which is built the same way. Results are passed back
 * by hand, from currencies to settings and from settings to main. The tests then check the model,
 * the saved record, toasts and the main spinner.
 */
package com.gartetra.scrapmetalcalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.currency.Settings;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * As a JUnit rule, its before() runs ahead of start, so every test begins with fresh settings,
     * an empty keystore and the time and price servers running.
     */
    @Rule
    public final Phone phone = new Phone(true);
    MainActivity main;
    Intent settingsIntent;
    Activity_Settings settings;

    @Before
    public void start() {
        main = Phone.toMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        // Robolectric only records the started activity. Keeping its intent lets the next line
        // build settings, and lets main later receive a result for that same intent.
        settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(Activity_Settings.class, settingsIntent).setup().get();
    }

    AlertDialog openRow(int index) {
        // The dialog that was latest before the tap is passed on, so the dialog the tap opens can
        // be told apart from it.
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.recyclerView.getChildAt(index).performClick();
        return LoadingTest.dialogAfter(before);
    }

    Activity_Preferred_Currencies openCurrencies() {
        settings.recyclerView.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // Settings must start the screen with request code 1, the code the result is later
        // delivered back under.
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(Activity_Preferred_Currencies.class, started.intent).setup().get();
    }

    static View cell(Activity_Preferred_Currencies screen, int index, int id) {
        // Cells sit two to a row, so index 4 is row 2, column 0, and the view is looked up inside
        // that cell.
        return screen.rows.get(index / 2).getChildAt(index % 2).findViewById(id);
    }

    /** Picks the available currency at position from the picker the last tap opened. */
    static void pickCurrency(int position) {
        // The picker may appear only after queued main-looper work runs, so wait for a showing
        // dialog first.
        Phone.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout);
        buttons.getChildAt(position).performClick();
        // An always-true condition still ends in one full idle of the main looper, letting the
        // pick's posted work finish.
        Phone.runUntil(() -> true);
    }

    @Test
    public void internetAccessSaveKeepsThePickAndCancelDoesNot() {
        AlertDialog dialog = openRow(0);
        assertEquals("Internet access", LoadingTest.title(dialog));
        assertTrue(((RadioButton) dialog.findViewById(R.id.options_0)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.options_1)).setChecked(true);
        LoadingTest.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, Settings.getInstance().internetMode);
        assertEquals("1,0,4,0,1,2,20,", LoadingTest.record("settings"));

        dialog = openRow(0);
        assertTrue(((RadioButton) dialog.findViewById(R.id.options_1)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.options_2)).setChecked(true);
        LoadingTest.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, Settings.getInstance().internetMode);
    }

    @Test
    public void preferredCurrenciesAreAddedReplacedRemovedAndApplied() {
        Activity_Preferred_Currencies screen = openCurrencies();
        assertEquals("CAD", ((TextView) cell(screen, 1, R.id.title)).getText());
        // Cell 0 holds the US dollar, which refuses removal with a toast and keeps all four
        // currencies.
        cell(screen, 0, R.id.remove_button).performClick();
        assertEquals("The US dollar cannot be remove or modified.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, screen.selectedCodes.size());

        screen.addButton.performClick();
        pickCurrency(0);
        assertEquals("TRY", ((TextView) cell(screen, 4, R.id.title)).getText());
        cell(screen, 1, R.id.title).performClick();
        pickCurrency(0);
        assertEquals("TWD", ((TextView) cell(screen, 1, R.id.title)).getText());
        cell(screen, 2, R.id.remove_button).performClick();
        // Removing cell 2 moves the later cells up one, so EUR goes from index 3 to 2.
        assertEquals("EUR", ((TextView) cell(screen, 2, R.id.title)).getText());

        screen.onBackPressed();
        AlertDialog save = LoadingTest.dialogAfter(ShadowDialog.getLatestDialog());
        assertEquals("Save changes?", ((TextView) save.findViewById(R.id.textView)).getText());
        LoadingTest.press(save, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The saved codes follow the cells' final order: USD, TWD, EUR, TRY.
        assertArrayEquals(new int[]{0, 4, 20, 3}, result.getIntArrayExtra("selected_currencies"));

        shadowOf(settings).receiveResult(new Intent(settings, Activity_Preferred_Currencies.class), 1, result);
        // Settings flags the change on receipt and clears the flag once its work ends, hiding the
        // loading screen and setting result 1 for main.
        assertTrue(settings.currenciesChanged);
        Phone.runUntil(() -> !settings.currenciesChanged);
        assertEquals(View.GONE, settings.loadingScreen.getVisibility());
        assertEquals(1, shadowOf(settings).getResultCode());

        shadowOf(main).receiveResult(settingsIntent, 1, null);
        assertEquals(4, main.currencySpinner.getCount());
        assertEquals("TWD", main.currencySpinner.getItemAtPosition(1));
        assertEquals("0,0,4,0,4,20,3,", LoadingTest.record("settings"));
    }

    @Test
    public void moreThanSixCurrenciesAreRefused() {
        Activity_Preferred_Currencies screen = openCurrencies();
        // Three adds on top of the four defaults make seven, one over the limit of six.
        for (int i = 0; i < 3; i++) {
            screen.addButton.performClick();
            pickCurrency(0);
        }
        screen.onBackPressed();
        LoadingTest.press(LoadingTest.dialogAfter(ShadowDialog.getLatestDialog()), AlertDialog.BUTTON_POSITIVE);
        // Save is refused: the result stays 0 (RESULT_CANCELED), a toast explains why and the
        // screen finishes without touching settings.
        assertEquals(0, shadowOf(screen).getResultCode());
        assertEquals("The number of currencies cannot be greater than six.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(settings.currenciesChanged);
    }
}
