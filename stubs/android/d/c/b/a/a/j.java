// Stand-in for the ads SDK's base ad view (minified name d.c.b.a.a.j); no network.
package d.c.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class j extends FrameLayout {
    private f adSize;
    private String adUnitId;
    private e request;

    public j(Context context) {
        super(context);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setAdSize(f size) {
        this.adSize = size;
        if (size != null) {
            float density = getResources().getDisplayMetrics().density;
            setMinimumHeight(Math.round(size.height * density));
        }
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void a(e request) {
        this.request = request;
    }
}
