package app.currency;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MainActivityAdListener extends FullScreenContentCallback {

    public MainActivityAdListener(MainAdLoadCallback order) { owner = order; }

    /**
     * On failure the same flags and cached ad are reset, but no price update runs.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        // Reset ad flags on failure.
        owner.activity.adShowing = false;
        // Reset ad shown flag.
        owner.activity.adShown = false;
        // Clear cached ad on failure.
        owner.activity.interstitialAd = null;
    }

    /**
     * Resets both flags and the cached ad so a later load can show again, then updates prices off
     * the UI thread.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Reset ad display flag.
        owner.activity.adShowing = false;
        // Reset ad shown flag.
        owner.activity.adShown = false;
        // Clear cached ad.
        owner.activity.interstitialAd = null;
        // Update the price model on a new thread.
        new Thread(owner.activity.priceModel::update).start();
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdClicked() {

    }

    public final MainAdLoadCallback owner;
}
