// Stand-in for the ads SDK's internal singleton (minified name pt); no network.
package app.sweep;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import d.c.b.a.a.w.b_2;
import d.c.b.a.a.w.c_2;

public class pt {
    private static final pt INSTANCE = new pt();

    public d.c.b.a.a.o configuration;

    public static pt c() {
        return INSTANCE;
    }

    public void a(d.c.b.a.a.o configuration) {
        this.configuration = configuration;
    }

    public void a(Context context, String appId, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
