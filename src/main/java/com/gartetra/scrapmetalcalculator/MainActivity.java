/*
 * Runs the app's single screen: a navigation drawer with a currency spinner, a commodity list
 * fragment, and a calculator fragment for the chosen commodity, plus a banner ad and one
 * interstitial ad. Choosing a list item builds a Bundle of price, currency and unit tables from
 * the shared settings singleton and swaps the calculator into the fragment container. The
 * pageState string records which screen is showing ("0" for the list, "0A" for the calculator). It
 * drives back navigation and the refresh done after settings return. While adShowing is true, back
 * presses, drawer choices and list taps do nothing.
 */
package com.gartetra.scrapmetalcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import app.currency.CommodityCalculatorFragment;
import app.currency.CurrencySpinnerListener;
import app.currency.HomeFragment;
import app.currency.MainAdLoadCallback;
import app.currency.MainTouchEnableListener;
import app.currency.MainTouchListener;
import app.currency.Settings;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public CommodityCalculatorFragment detailFragment;
    public HomeFragment mainFragment;

    public Toolbar toolbar;

    /**
     * Screen path: "0" is the list, and opening a calculator appends "A". onBackPressed trims the
     * last character, and onActivityResult refreshes only for exactly "0" or "0A".
     */
    public String pageState;

    public Spinner currencySpinner;
    /**
     * Position of the chosen currency in the spinner, copied from priceModel.selection; as a byte
     * it holds values up to 127.
     */
    public byte currencyIndex;
    public TextView lastUpdatedText;

    public Settings priceModel;
    public boolean initialized = false;

    /**
     * Stays null until it is assigned, so onWindowFocusChanged shows nothing until an ad has
     * loaded.
     */
    public InterstitialAd interstitialAd;

    /**
     * Becomes true when the interstitial is shown; while true, back presses, drawer items and list
     * taps are ignored.
     */
    public boolean adShowing = false;
    public boolean currencyChanging = false;

    public boolean hasUserLeftActivity = false;
    /**
     * Keeps the interstitial to at most one showing per activity instance, even though window
     * focus can come back many times.
     */
    public boolean adShown = false;

    /**
     * Attempt counter for loadLastUpdateTime: 0 means not started, 1 to 4 are lookup attempts, 5
     * or more gives the error text, and 10 marks success.
     */
    public int retryCount = 0;

    /**
     * The singleton is fetched at construction, so priceModel is ready before onCreate reads
     * currency names and ad unit ids.
     */
    public MainActivity() {
        this.priceModel = Settings.getInstance();
    }

    /**
     * Each call creates a new HomeFragment and replaces whatever fills fragment_container, so the
     * list is rebuilt rather than restored. No transaction is added to the back stack, so
     * onBackPressed alone handles the return from the calculator.
     */
    public void showMainFragment() {
        mainFragment = new HomeFragment();
        FragmentManager fm2;
        FragmentTransaction ft2;

        fm2 = getSupportFragmentManager();
        ft2 = fm2.beginTransaction();

        ft2.replace(R.id.fragment_container, mainFragment);
        ft2.commit();

        // commit only schedules the transaction, so this listener is set before the new fragment's
        // views exist and can report taps.
        mainFragment.selectionListener = new HomeFragment.ItemSelectionListener() {
            @Override
            public void onItemSelected(int position) {
            }

            @Override
            public void onItemUpdated(final int itemIndex, final int option) {
                // Only option 0 opens the calculator; other option values, and any tap while an ad
                // is showing, are ignored.
                if (!adShowing) {
                    if (option == 0) {
                        String[] weightUnits = null;
                        double[] weightUnitsValue = null;

                        String[] purityUnits = null;
                        double[] purityUnitsValue = null;

                        String commodityName = null;
                        double commodityPrice = 0;
                        // Positions 0 to 9 pick a commodity. Any other position leaves the name
                        // and arrays null and the price at zero, and those values still go into
                        // the Bundle.
                        switch (itemIndex) {
                            case 0:
                                commodityName = "Gold";
                                commodityPrice = priceModel.prices[0];
                                weightUnits = new String[]{"t oz", "g", "kg", "grain"};
                                // Each weight value is how many of the first unit one of that unit
                                // equals: 1 g = 0.0321507 t oz, 1 kg = 32.1507 t oz and 1 grain =
                                // 1/480 t oz. So 2 kg is 2 × 32.1507 = 64.3014 t oz.
                                weightUnitsValue = new double[]{1, 0.0321507, 32.1507, 0.0020833333333333333};
                                purityUnits = new String[]{"%", "kt"};
                                // Purity values give full purity in each unit, 100 for percent and
                                // 24 for karats, so 18 kt corresponds to 18/24 = 75%.
                                purityUnitsValue = new double[]{100, 24};

                                break;
                            case 1:
                                commodityName = "Silver";
                                commodityPrice = priceModel.prices[1];
                                weightUnits = new String[]{"t oz", "kg", "lb", "g"};
                                // Silver adds pounds, where 1 lb = 14.583 t oz, so 3 lb is 43.749
                                // t oz.
                                weightUnitsValue = new double[]{1, 32.1507, 14.583, 0.0321507,};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};

                                break;
                            case 2:
                                commodityName = "Platinum";
                                commodityPrice = priceModel.prices[2];
                                weightUnits = new String[]{"t oz", "g", "kg", "grain"};
                                weightUnitsValue = new double[]{1, 0.0321507, 32.1507, 0.0020833333333333333};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 3:
                                commodityName = "Palladium";
                                commodityPrice = priceModel.prices[3];
                                weightUnits = new String[]{"t oz", "g", "kg", "grain"};
                                weightUnitsValue = new double[]{1, 0.0321507, 32.1507, 0.0020833333333333333};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 4:
                                commodityName = "Copper";
                                commodityPrice = priceModel.prices[4];
                                weightUnits = new String[]{"lb", "kg", "t oz"};
                                // Base metals take the pound as first unit: 1 kg = 2.205 lb and 1
                                // t oz ≈ 0.06857 lb, so 10 kg is 22.05 lb.
                                weightUnitsValue = new double[]{1, 2.205, 0.06857299595419324};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 5:
                                commodityName = "Nickel";
                                commodityPrice = priceModel.prices[5];
                                weightUnits = new String[]{"lb", "kg", "t oz"};
                                weightUnitsValue = new double[]{1, 2.205, 0.06857299595419324};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 6:
                                commodityName = "Zinc";
                                commodityPrice = priceModel.prices[6];
                                weightUnits = new String[]{"lb", "kg", "t oz"};
                                weightUnitsValue = new double[]{1, 2.205, 0.06857299595419324};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 7:
                                commodityName = "Tin";
                                commodityPrice = priceModel.prices[7];
                                weightUnits = new String[]{"lb", "kg", "t oz"};
                                weightUnitsValue = new double[]{1, 2.205, 0.06857299595419324};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 8:
                                commodityName = "Aluminium";
                                commodityPrice = priceModel.prices[8];
                                weightUnits = new String[]{"lb", "kg", "t oz"};
                                weightUnitsValue = new double[]{1, 2.205, 0.06857299595419324};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                            case 9:
                                commodityName = "Lead";
                                commodityPrice = priceModel.prices[10];
                                weightUnits = new String[]{"lb", "kg", "t oz"};
                                weightUnitsValue = new double[]{1, 2.205, 0.06857299595419324};
                                purityUnits = new String[]{"%"};
                                purityUnitsValue = new double[]{100};
                                break;
                        }

                        detailFragment = new CommodityCalculatorFragment();
                        Bundle bundle = new Bundle();
                        // Rate and symbol are read from the singleton now, so the calculator opens
                        // in the currency selected at that moment. onActivityResult pushes later
                        // changes into it directly.
                        bundle.putDouble("currency", priceModel.getCurrencyRate());
                        bundle.putString("currency_symbol", priceModel.getCurrencySymbol());
                        bundle.putString("commodity_name", commodityName);
                        bundle.putDouble("commodity_price", commodityPrice);

                        bundle.putStringArray("weight_units", weightUnits);
                        bundle.putDoubleArray("weight_units_value", weightUnitsValue);

                        bundle.putStringArray("purity_units", purityUnits);
                        bundle.putDoubleArray("purity_units_value", purityUnitsValue);

                        detailFragment.setArguments(bundle);

                        // Appending rather than assigning turns "0" into "0A"; onBackPressed
                        // removes this character again.
                        pageState = pageState + "A";

                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fragment_container, detailFragment);
                        ft.commit();
                    }
                }
            }
        };
    }

    /**
     * Request code 1 is the one used to start Activity_Settings. Only result code 1 triggers a
     * refresh; any other result leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            if (resultCode == 1) {
                //reload spinner
                currencySpinner.setAdapter(new ArrayAdapter<>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,priceModel.getCurrencyNames()));

                // The adapter is rebuilt because settings may change the currency list, and the
                // stored selection is then applied to the new adapter.
                currencyIndex = priceModel.selection;
                currencySpinner.setSelection(currencyIndex);

                // Only the fragment that matches pageState is updated. The list gets the new rate;
                // the calculator gets rate and symbol and recomputes its total.
                if (pageState.equals("0")){
                    mainFragment.setRate(priceModel.getCurrencyRate());
                }
                else if (pageState.equals("0A")){
                    detailFragment.currencyRate = priceModel.getCurrencyRate();
                    detailFragment.currencySymbol = priceModel.getCurrencySymbol();
                    detailFragment.updateTotal();
                }
            }
        }
    }

    /**
     * Checks run in order: an ad showing blocks everything, then an open drawer is closed, then
     * the list exits the app, then the calculator returns to the list.
     */
    @Override
    public void onBackPressed() {
        if (!adShowing) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (pageState.equals("0")) {
                    // Settings are saved before finishing so the currency choice persists.
                    // finishAffinity then closes every activity of this task.
                    priceModel.saveSettings();
                    finishAffinity();

                    ExitHandler.onExit();
                } else if (pageState.charAt(1) == 'A') {
                    pageState = pageState.substring(0, pageState.length() - 1);
                    showMainFragment();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Given a value first so that any later callback comparing pageState finds a string.
        pageState = "0";

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setOnTouchListener(new MainTouchListener(this));

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.home);
        // The currency spinner lives in the action view of the drawer's currency menu item, so it
        // is looked up inside that view rather than the activity layout.
        RelativeLayout currencyRelativeLayout =
                (RelativeLayout)
                        navigationView.getMenu().findItem(R.id.currency).getActionView();

        currencySpinner = currencyRelativeLayout.findViewById(R.id.dropdown_option);
        currencySpinner.setAdapter(new ArrayAdapter<>(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,priceModel.getCurrencyNames()));
        currencySpinner.setOnTouchListener(new MainTouchEnableListener(this));
        currencySpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this));
        // The spinner starts on the saved currency rather than the first entry.
        currencyIndex = priceModel.selection;
        currencySpinner.setSelection(currencyIndex);

        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(toggle);

        // sync the toggle indicator with the current drawer state
        toggle.syncState();


        lastUpdatedText = findViewById(R.id.lastUpdatedTextView);
        // Cleared first so no stale text shows while the background lookup runs.
        lastUpdatedText.setText("");
        loadLastUpdateTime();


        showMainFragment();

        // Create adview
        String bannerAdUnitId = priceModel.adUnitIds[0];

        // adUnitIds[0] holds the banner unit and adUnitIds[1] the interstitial unit.
        AdRequest adRequest = new AdRequest.Builder().build();

        LinearLayout adBanner = findViewById(R.id.ad_banner); //get banner adview xml
        // The banner AdView is built in code with the application context and placed into the
        // ad_banner container from the layout.
        AdView adView = new AdView(getApplicationContext());

        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdUnitId);
        adView.loadAd(adRequest);

        adBanner.addView(adView); //set adview into xml

        String interstitialAdUnitId = priceModel.adUnitIds[1];
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        // Loading is asynchronous and reports to a callback that receives this activity. Until
        // interstitialAd is set, no interstitial can be shown.
        InterstitialAd.load(
                this,
                interstitialAdUnitId,
                adRequestInterstitial,
                new MainAdLoadCallback(this));
    }

    /**
     * Returning true marks the chosen item as selected. While an ad is showing the choice is
     * ignored, and the drawer is not closed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (!adShowing) {
            switch (item.getItemId()) {
                case R.id.home:
                    pageState = "0";
                    showMainFragment();
                    break;
                case R.id.settings:
                    // Started with request code 1 so onActivityResult can refresh currency data
                    // when settings return.
                    Intent intent = new Intent(this, Activity_Settings.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.about:
                    Intent intent_about = new Intent(this, Activity_About.class);
                    startActivity(intent_about);
                    break;
                default:
                    break;
            }
            drawerLayout.closeDrawer(Gravity.START);
        }
        return true;
    }

    /**
     * Fetches the last price update time and writes it to lastUpdatedText, retrying after a
     * 2-second pause on any exception. Only a call made while retryCount is 0 starts a new thread;
     * the retry calls run on that same thread.
     */
    public final void loadLastUpdateTime() {
        if (retryCount == 0) {
            retryCount++;
            // The first call moves the lookup to a new thread, so the UI thread never waits for it
            // or for the pauses.
            new Thread( new Runnable() {
                public void run() {
                    try {
                        String timeUpdate = priceModel.getLastUpdateTime();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lastUpdatedText.setText("Last server price update: \n" + timeUpdate);
                                // Setting 10 on success puts the counter past every retry range.
                                retryCount = 10;
                            }
                        });
                        // Returning here skips the retry step that follows the catch blocks.
                        return;
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                    // After a failure the counter becomes 2, and the recursive call takes the
                    // retry branch below on this background thread.
                    retryCount++;
                    loadLastUpdateTime();
                }
            }).start();

        } else if (retryCount > 0 && retryCount < 5) {
            try {
                String timeUpdate = priceModel.getLastUpdateTime();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lastUpdatedText.setText("Last server price update: \n" + timeUpdate);
                        retryCount = 10;
                    }
                });
                return;
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
            // Each failed retry raises the counter before recursing, which ends the recursion once
            // it reaches 5.
            retryCount++;
            loadLastUpdateTime();
        } else {
            // The text is posted to the UI thread because this branch is reached from the
            // background thread during retries.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lastUpdatedText.setText("Error loading time");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Choosing settings or about leaves that item checked, so home is marked again when the
        // activity comes back.
        navigationView.setCheckedItem(R.id.home);
    }

    @Override
    public void onStop() {
        if (priceModel.getCurrencyRate() != currencyIndex){
            priceModel.saveSettings();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus marks the user as away. Gaining it again with a loaded, unshown
        // interstitial shows that ad.
        hasUserLeftActivity = !hasFocus;
        System.out.println("hasUserLeftActivity: " + hasUserLeftActivity);
        if (interstitialAd != null && !hasUserLeftActivity && !adShown) {
            adShowing = true;
            // adShown is set before show, so later focus changes, including the one after the ad
            // closes, never show it again.
            adShown = true;
            interstitialAd.show(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
