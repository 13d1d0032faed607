// Stand-in for Material's NavigationView: a column with one row per item of the menu named by its
// layout's app:menu, each item's action view beside its title; a tapped row goes to the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gartetra.scrapmetalcalculator.R;

public class NavigationView extends LinearLayout {
    /** Hears a tapped item (minified name b_2). */
    public interface b_2 {
        boolean a(MenuItem item);
    }

    private final Menu menu;
    private b_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        new MenuInflater(context).inflate(values.getResourceId(R.styleable.NavigationView_menu, 0), menu);
        values.recycle();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(32, 32, 32, 32);
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(18);
            row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (item.getActionView() != null) row.addView(item.getActionView());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.a(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(b_2 itemListener) {
        listener = itemListener;
    }

    /** Marks the item with this id as the current one. */
    public void setCheckedItem(int id) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getItemId() == id);
            getChildAt(i).setBackgroundColor(item.getItemId() == id ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }
}
