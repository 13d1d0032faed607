/*
 * Handles the answer from an update dialog shown while the app is loading. On yes it sets the
 * loading activity's loader.enabled and opens the store page for this app's package. Then, for
 * either answer, it interrupts the loading thread and finishes the activity.
 */
package app.currency;

import android.content.Intent;
import android.net.Uri;

import app.util.text.TextHelper;

import com.gartetra.scrapmetalcalculator.Activity_Loading;

public class RateDialogListener implements UpdateDialog.UpdateListener {
    public final Activity_Loading.LoadingProgressListener loadingListener;

    public RateDialogListener(Activity_Loading.LoadingProgressListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onUpdateChoice(Boolean bool) {
        if (bool.booleanValue()) {
            Activity_Loading activity_Loading = this.loadingListener.loadingThread.activity;
            activity_Loading.loader.enabled = true;
            // The store address is the details prefix with this app's package name appended.
            activity_Loading.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(TextHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(this.loadingListener.loadingThread.activity.getPackageName()).toString())));
        }
        this.loadingListener.loadingThread.interrupt();
        this.loadingListener.loadingThread.activity.finish();
    }
}
