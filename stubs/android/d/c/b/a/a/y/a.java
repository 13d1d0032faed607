// Stand-in for the ads SDK's interstitial ad (minified name d.c.b.a.a.y.a); no network.
package d.c.b.a.a.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {
    private d.c.b.a.a.k callback;

    public static void a(Context context, String adUnitId, d.c.b.a.a.e request, b callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                callback.a((Object) new a());
            } else {
                callback.a(new d.c.b.a.a.l(1, "Empty ad unit id"));
            }
        });
    }

    public void a(d.c.b.a.a.k callback) {
        this.callback = callback;
    }

    public void a(Activity activity) {
        if (callback != null) {
            callback.b();
        }
    }
}
