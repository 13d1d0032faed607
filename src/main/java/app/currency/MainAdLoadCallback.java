package app.currency;

import com.gartetra.scrapmetalcalculator.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainAdLoadCallback extends InterstitialAdLoadCallback {

    public MainAdLoadCallback(MainActivity order) {

            this.activity = order;
    }

    /**
     * The ad is cached and its listener attached even when it is not shown. It is shown only if
     * the user is still in the activity and adShown is false. Both flags are set before showing.
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Cache ad.
        activity.interstitialAd = ad;
        // Set callback.
        ad.setFullScreenContentCallback(new MainActivityAdListener(this));
        // Make sure the ad hasn't shown before.
        if (!activity.hasUserLeftActivity && !activity.adShown) {
            // Set ad flags.
            activity.adShowing = true;
            activity.adShown = true;
            // Show the ad.
            activity.interstitialAd.show(activity);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Reset ad flags on failure.
        activity.adShowing = false;
        // Reset ad shown flag.
        activity.adShown = false;
        // Clear the ad cache.
        activity.interstitialAd = null;
    }

    public final MainActivity activity;
}
