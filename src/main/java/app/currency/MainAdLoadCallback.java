package app.currency;

import com.gartetra.scrapmetalcalculator.MainActivity;

public class MainAdLoadCallback extends d.c.b.a.a.y.b {

    public MainAdLoadCallback(MainActivity order) {

            this.activity = order;
    }

    /**
     * The ad is cached and its listener attached even when it is not shown. It is shown only if
     * the user is still in the activity and adShown is false. Both flags are set before showing.
     */
    @Override
    public void a(Object loaded) {
        d.c.b.a.a.y.a ad = (d.c.b.a.a.y.a) loaded;
        // Cache ad.
        activity.interstitialAd = ad;
        // Set callback.
        ad.a(new MainActivityAdListener(this));
        // Make sure the ad hasn't shown before.
        if (!activity.hasUserLeftActivity && !activity.adShown) {
            // Set ad flags.
            activity.adShowing = true;
            activity.adShown = true;
            // Show the ad.
            activity.interstitialAd.a(activity);
        }
    }

    @Override
    public void a(d.c.b.a.a.l error) {
        // Reset ad flags on failure.
        activity.adShowing = false;
        // Reset ad shown flag.
        activity.adShown = false;
        // Clear the ad cache.
        activity.interstitialAd = null;
    }

    public final MainActivity activity;
}
