// Stand-in for AppCompat's drawer toggle (minified name c.b.k.c_2): the toolbar's navigation
// button opens and closes the drawer, and the arrow follows the drawer's state.
package c.b.k;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import c.b.m.a.d_2;

public class c_2 implements DrawerLayout.DrawerListener {
    /** Sets the toolbar's navigation icon. */
    public static class ToolbarDelegate {
        public final Toolbar toolbar;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the navigation icon shows. */
        public boolean a() {
            return toolbar.getNavigationIcon() != null;
        }

        public void a(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }

    public final ToolbarDelegate a;
    public final DrawerLayout b;
    public final d_2 c;
    /** Whether the drawer indicator shows. */
    public boolean e = true;
    /** Descriptions for opening and closing. */
    public final int f, g;
    /** Set once the missing-icon warning is given. */
    public boolean i;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar bar, int openRes, int closeRes) {
        a = new ToolbarDelegate(bar);
        b = drawerLayout;
        c = new d_2(activity);
        f = openRes;
        g = closeRes;
        bar.setNavigationIcon(c);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b.d(Gravity.START)) b.a(Gravity.START);
                else b.b(Gravity.START);
            }
        });
    }

    /** Sets the arrow's position, 0 for the menu and 1 for the arrow. */
    public void a(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        a(1.0F);
        a.toolbar.setNavigationContentDescription(g);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        a(0.0F);
        a.toolbar.setNavigationContentDescription(f);
    }
}
