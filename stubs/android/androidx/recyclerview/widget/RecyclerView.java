// Stand-in for AndroidX's RecyclerView, under the names that the app's minified build gave its
// members (Adapter = e, ViewHolder = a0, LayoutManager = m): a scrolling column with one row per
// item, made and bound through the adapter when the list is first measured, and bound again when
// the adapter says a row changed.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;

    /** Tells the list that items changed. */
    public static class f {
        RecyclerView list;

        /** Items start to start + count changed; their rows are bound again on the next pass. */
        public void a(final int start, final int count) {
            if (list != null) list.post(new Runnable() {
                @Override
                public void run() {
                    list.bind(start, count);
                }
            });
        }
    }

    /** Adapter. */
    public abstract static class e {
        public final f a = new f();

        /** Item count. */
        public abstract int a();

        /** Binds the holder to the item at position. */
        public abstract void a(a0 holder, int position);

        /** Makes a holder. */
        public abstract a0 a(ViewGroup parent, int viewType);
    }

    /** View holder. */
    public abstract static class a0 {
        public final View itemView;
        int position = NO_POSITION;

        public a0(View itemView) {
            this.itemView = itemView;
        }

        /** The position of this holder's row, or NO_POSITION. */
        public final int c() {
            return position;
        }
    }

    /** Layout manager. */
    public abstract static class m {
    }

    private final LinearLayout rows;
    private final ArrayList<a0> holders = new ArrayList<>();
    private e adapter;
    private m layoutManager;
    private boolean rowsWanted;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemViewCacheSize(int size) {
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(m manager) {
        layoutManager = manager;
    }

    public void setAdapter(e newAdapter) {
        if (adapter != null) adapter.a.list = null;
        adapter = newAdapter;
        adapter.a.list = this;
        rowsWanted = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rowsWanted) makeRows();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void makeRows() {
        rowsWanted = false;
        rows.removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.a(); i++) {
            a0 holder = adapter.a(rows, 0);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
        bind(0, holders.size());
    }

    void bind(int start, int count) {
        for (int i = start; i < start + count && i < holders.size(); i++) {
            holders.get(i).position = i;
            adapter.a(holders.get(i), i);
        }
    }

    /** Describes the list for messages. */
    public String k() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager
                + ", context:" + getContext();
    }
}
