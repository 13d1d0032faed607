// Stand-in for AndroidX's Fragment (minified name c.l.d.m) over the platform's Fragment.
package c.l.d;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m extends Fragment {
    /** The arguments. */
    public Bundle i_2;

    /** Makes the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called on attach. */
    public void a(Context context) {
    }

    /** Called on detach. */
    public void C() {
    }

    /** Sets the arguments. */
    public void e(Bundle arguments) {
        i_2 = arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        C();
    }
}
