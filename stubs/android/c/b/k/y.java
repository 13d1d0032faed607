// Stand-in for AppCompat's toolbar action bar (minified name c.b.k.y) over the platform Toolbar.
package c.b.k;

import android.view.Window;
import android.widget.Toolbar;

public class y extends a {
    /** The window callback to install: the activity's own, so it still receives its events. */
    public final Window.Callback c_4;

    public y(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        toolbar.setTitle(title);
        c_4 = callback;
    }
}
