// Stand-in for AppCompat's activity base (minified name c.b.k.l): a platform Activity with the
// fragment manager j() and the delegate l() that the app calls.
package c.b.k;

import android.app.Activity;

import c.l.d.c0;

public class l extends Activity {
    private o delegate;

    /** The fragment manager. */
    public c0 j() {
        return new c0(getFragmentManager());
    }

    /** The delegate that holds this activity's window and action bar. */
    public Object l() {
        if (delegate == null) delegate = new o(this);
        return delegate;
    }
}
