/*
 * Shows a two-entry settings list and applies a new currency selection when a result comes back
 * with request code 1 and result code 1. Clicks on list items go to SettingsItemClickListener,
 * which gets this activity. On that result, the loading screen is shown and currenciesChanged is
 * set. A background thread then writes the chosen indices into the Settings object and calls
 * update, while an interstitial ad load starts on the UI thread. After that, back presses no
 * longer close the screen.
 */
package com.gartetra.scrapmetalcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.currency.CurrencyAdapter;
import app.currency.CurrencyItem;
import app.currency.Settings;
import app.currency.SettingsAdLoadCallback;
import app.currency.SettingsItemClickListener;

import java.util.ArrayList;

public class Activity_Settings extends AppCompatActivity {
    /**
     * Kept in a field so the background thread in onActivityResult writes to this same Settings
     * object.
     */
    public Settings preferences = Settings.getInstance();

    public ArrayList<CurrencyItem> settingItems;
    public RecyclerView recyclerView;
    public CurrencyAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public InterstitialAd adHelper;

    public View rootView;
    public TextView titleView;
    public FrameLayout loadingScreen;

    public boolean currenciesChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated by hand so the title and loading-screen views can be looked up
        // before setContentView.
        rootView = getLayoutInflater().inflate(R.layout.activity_settings, null);

        titleView = rootView.findViewById(R.id.title);
        titleView.setText("Settings");

        loadingScreen = rootView.findViewById(R.id.loadingScreen);

        setContentView(rootView);

        settingItems = new ArrayList<>();
        // The order of additions fixes each entry's adapter position: internet access at 0,
        // preferred currencies at 1.
        settingItems.add(new CurrencyItem("Internet access", "Set data and wifi permission for price updates"));
        settingItems.add(new CurrencyItem("Preferred currencies", "Select the currencies you want to quickly access"));

        //initialise recycler view
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new CurrencyAdapter(settingItems);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        adapter.listener = new SettingsItemClickListener(Activity_Settings.this);
    }

    @Override
    public void onBackPressed() {
        // Once a changed selection is being applied, back is ignored, so the screen cannot close
        // in the middle of an update.
        if (!currenciesChanged) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) { //preferred currencies
            // The preferred-currencies screen sets 1 only when the user saves a list of one to six
            // currencies. Otherwise it sets 0, so nothing is applied.
            if (resultCode == 1) { //currencies changed
                //show loading screen
                loadingScreen.setVisibility(View.VISIBLE);

                currenciesChanged = true;

                //currency data integration in the background thread
                new Thread(new Runnable() {
                    public void run() {
                        // The status is reset to 0 before the new indices are stored and update
                        // runs. These are the indices from "selected_currencies", sorted ascending
                        // in the range 0 to 23.
                        Activity_Settings.this.preferences.status = 0;
                        int[] arr = data.getIntArrayExtra("selected_currencies");
                        preferences.setSelectedCurrencies(arr);
                        preferences.update();
                    }
                }).start();

                //load ad
                String adUnitId = preferences.adUnitIds[2];
                // The ad load starts at once on the UI thread, alongside the background update,
                // and uses the third ad unit id. The result code 1 is then passed on to this
                // screen's caller.
                //ad request
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, adUnitId, adRequest, new SettingsAdLoadCallback(Activity_Settings.this));

                //set result to resultCode
                setResult(resultCode);
            }
        }
    }
}
