package app.currency;

import android.view.View;

public class BannerAdListener extends d.c.b.a.a.k {

    public final SettingsAdLoadCallback owner;

    public BannerAdListener(SettingsAdLoadCallback order) { owner = order; }

    /**
     * This handler and b() restore the settings screen the same way. Clearing currenciesChanged
     * lets CurrencyAdapter act on row clicks again.
     */
    @Override
    public void a(d.c.b.a.a.a err) {
        // Hide loading screen.
        owner.settings.loadingScreen.setVisibility(View.GONE);
        // Re-enable currency selection.
        owner.settings.currenciesChanged = false;
        // Clear ad load helper.
        owner.settings.adHelper = null;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // Hide loading screen.
        owner.settings.loadingScreen.setVisibility(View.GONE);
        // Re-enable currency selection.
        owner.settings.currenciesChanged = false;
        // Clear ad load helper.
        owner.settings.adHelper = null;
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
