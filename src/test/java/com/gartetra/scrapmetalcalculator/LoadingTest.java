package com.gartetra.scrapmetalcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.currency.Settings;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    Phone phone;

    @Before
    public void start() throws Exception {
        phone = new Phone(true);
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void firstStartWritesRecordsAndOpensTheList() {
        MainActivity main = Phone.toMain();
        Settings settings = Settings.getInstance();
        assertTrue(settings.loaded);
        assertEquals(2650, settings.prices[0], 0);
        Phone.runUntil(() -> ((TextView) main.findViewById(R.id.lastUpdatedTextView)).getText().length() > 0);
        assertTrue(((TextView) main.findViewById(R.id.lastUpdatedTextView)).getText().toString().startsWith("Last server price update"));
    }
}
