// Stand-in for AndroidX's LinearLayoutManager: the stand-in RecyclerView always lays its rows out
// in a vertical column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.m {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
