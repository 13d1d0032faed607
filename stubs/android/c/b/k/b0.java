// Stand-in for AppCompat's window decor action bar (minified name c.b.k.b0): the platform's own.
package c.b.k;

import android.app.Activity;

public class b0 extends a {
    public final android.app.ActionBar bar;

    public b0(Activity activity) {
        bar = activity.getActionBar();
    }
}
