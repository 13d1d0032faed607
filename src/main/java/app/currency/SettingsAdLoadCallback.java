package app.currency;

import android.view.View;

import com.gartetra.scrapmetalcalculator.Activity_Settings;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SettingsAdLoadCallback extends InterstitialAdLoadCallback {

    public final Activity_Settings settings;

    public SettingsAdLoadCallback(Activity_Settings owner) { settings = owner; }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        // adHelper is set before the listener is attached, because SettingsAdListener reaches it
        // through settings and clears it.
        settings.adHelper = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new SettingsAdListener(this));
        settings.adHelper.show(settings);
    }

    /**
     * Failure restores the same state that SettingsAdListener restores.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Hide loading screen.
        settings.loadingScreen.setVisibility(View.GONE);
        // Re-enable currency selection.
        settings.currenciesChanged = false;
        // Clear ad load helper.
        settings.adHelper = null;
    }
}
