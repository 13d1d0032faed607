package app.currency;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SettingsAdListener extends FullScreenContentCallback {

    public final SettingsAdLoadCallback owner;

    public SettingsAdListener(SettingsAdLoadCallback order) { owner = order; }

    /**
     * This handler and onAdDismissedFullScreenContent() restore the settings screen the same way.
     * Clearing currenciesChanged lets CurrencyAdapter act on row clicks again.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        // Hide loading screen.
        owner.settings.loadingScreen.setVisibility(View.GONE);
        // Re-enable currency selection.
        owner.settings.currenciesChanged = false;
        // Clear ad load helper.
        owner.settings.adHelper = null;
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Hide loading screen.
        owner.settings.loadingScreen.setVisibility(View.GONE);
        // Re-enable currency selection.
        owner.settings.currenciesChanged = false;
        // Clear ad load helper.
        owner.settings.adHelper = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdClicked() {

    }
}
