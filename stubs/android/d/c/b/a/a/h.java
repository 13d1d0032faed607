// Stand-in for the ads SDK's banner ad view (minified name d.c.b.a.a.h); no network.
package d.c.b.a.a;

import android.content.Context;

public class h extends j {
    public h(Context context) {
        super(context);
    }
}
