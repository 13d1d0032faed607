// Stand-in for AppCompat's dialog fragment (minified name c.b.k.v) over the platform's
// DialogFragment: the dialog comes from f(Bundle).
package c.b.k;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import c.l.d.c0;

public class v extends DialogFragment {
    /** Makes the dialog. */
    public Dialog f(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return f(savedInstanceState);
    }

    /** The host activity. */
    public Activity f() {
        return getActivity();
    }

    /** Dismisses the dialog. */
    public void a(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    /** Whether back and a touch outside cancel the dialog. */
    public void d(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void show(c0 manager, String tag) {
        show(manager.manager, tag);
    }
}
