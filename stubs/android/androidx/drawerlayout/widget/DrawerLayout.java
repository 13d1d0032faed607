// Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child with layout_gravity "start" is
// the drawer, hidden until opened and shown over the content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrawerLayout extends FrameLayout {
    /** Hears the drawer open and close. */
    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    /** The listeners. */
    public List<DrawerListener> v;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) return child;
        }
        throw new IllegalStateException("No drawer with layout_gravity start");
    }

    /** Whether the drawer is open. */
    public boolean d(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }

    /** Closes the drawer. */
    public void a(int gravity) {
        View drawer = drawer();
        if (drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(GONE);
        if (v != null) for (DrawerListener listener : v) listener.onDrawerClosed(drawer);
    }

    /** Opens the drawer. */
    public void b(int gravity) {
        View drawer = drawer();
        if (drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (v != null) for (DrawerListener listener : v) listener.onDrawerOpened(drawer);
    }
}
