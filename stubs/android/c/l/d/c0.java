// Stand-in for AndroidX's FragmentManager (minified name c.l.d.c0) over the platform's.
package c.l.d;

import android.app.FragmentManager;

public class c0 {
    public final FragmentManager manager;

    public c0(FragmentManager manager) {
        this.manager = manager;
    }
}
