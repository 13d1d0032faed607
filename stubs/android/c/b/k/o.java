// Stand-in for AppCompat's delegate implementation (minified name c.b.k.o): the fields that the
// app's inlined toolbar set-up reads and writes, over the platform activity and window.
package c.b.k;

import android.app.Activity;
import android.view.Window;

public class o {
    /** The host activity. */
    public Object e_3;
    /** The host's window. */
    public Window g_3;
    /** The window's own callback, the activity. */
    public Window.Callback h;
    /** The action bar in use. */
    public a j_2;
    /** The menu inflater; cleared when the action bar changes. */
    public Object k;
    /** The title. */
    public CharSequence l;

    public o(Activity activity) {
        e_3 = activity;
        g_3 = activity.getWindow();
        h = g_3.getCallback();
        l = activity.getTitle();
    }

    /** Makes the decor action bar, only where the window has one. */
    public void j() {
        if (j_2 == null && g_3.hasFeature(Window.FEATURE_ACTION_BAR)) j_2 = new b0((Activity) e_3);
    }

    /** Rebuilds the options menu. */
    public void b() {
        ((Activity) e_3).invalidateOptionsMenu();
    }

    /** The app's own decoder of the preferred-currency list that Settings.saveSettings writes. */
    public static class f {
        /** Reads count numbers from "n1,n2,...," ; "0,5,20," with count 3 gives {0, 5, 20}. */
        public static int[] b(String text, int count) {
            int[] items = new int[count];
            String[] parts = text.split(",");
            for (int i = 0; i < count; i++)
                items[i] = Integer.parseInt(parts[i].trim());
            return items;
        }
    }
}
