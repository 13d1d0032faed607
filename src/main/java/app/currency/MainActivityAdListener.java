package app.currency;

public class MainActivityAdListener extends d.c.b.a.a.k {

    public MainActivityAdListener(MainAdLoadCallback order) { owner = order; }

    /**
     * On failure the same flags and cached ad are reset, but no price update runs.
     */
    @Override
    public void a(d.c.b.a.a.a err) {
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
    public void b() {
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
    public void a() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    public final MainAdLoadCallback owner;
}
