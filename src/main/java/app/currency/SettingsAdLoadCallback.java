package app.currency;

import android.view.View;

import com.gartetra.scrapmetalcalculator.Activity_Settings;

public class SettingsAdLoadCallback extends d.c.b.a.a.y.b {

    public final Activity_Settings settings;

    public SettingsAdLoadCallback(Activity_Settings owner) { settings = owner; }

    @Override
    public void a(Object loaded) {

        d.c.b.a.a.y.a interstitialAd = (d.c.b.a.a.y.a) loaded;
        // adHelper is set before the listener is attached, because BannerAdListener reaches it
        // through settings and clears it.
        settings.adHelper = interstitialAd;
        interstitialAd.a(new BannerAdListener(this));
        settings.adHelper.a(settings);
    }

    /**
     * Failure restores the same state that BannerAdListener restores.
     */
    @Override
    public void a(d.c.b.a.a.l error) {
        // Hide loading screen.
        settings.loadingScreen.setVisibility(View.GONE);
        // Re-enable currency selection.
        settings.currenciesChanged = false;
        // Clear ad load helper.
        settings.adHelper = null;
    }
}
