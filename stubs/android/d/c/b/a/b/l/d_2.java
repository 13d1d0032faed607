// Stand-in for Play services' preconditions/log helper (minified name d.c.b.a.b.l.d); no network.
package d.c.b.a.b.l;

import android.util.Log;

public class d_2 {
    public static <T> T a(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
