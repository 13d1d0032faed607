// Stand-in for AppCompat's alert dialog builder (minified name c.b.k.i.a) over the platform's
// AlertDialog.Builder; the app fills the parameters in field a.
package c.b.k.i;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class a {
    /** The dialog's parameters. */
    public static class Params {
        public final Context context;
        public View view;
        /** Title. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        /** Negative button text and listener. */
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        /** Neutral button text and listener. */
        public CharSequence l;
        public DialogInterface.OnClickListener m;

        Params(Context context) {
            this.context = context;
        }
    }

    public final Params a;

    public a(Context context) {
        a = new Params(context);
    }

    public a a(View view) {
        a.view = view;
        return this;
    }

    /** Sets the negative button. */
    public a a(CharSequence text, DialogInterface.OnClickListener listener) {
        a.j = text;
        a.k = listener;
        return this;
    }

    /** Sets the positive button. */
    public a b(CharSequence text, DialogInterface.OnClickListener listener) {
        a.h = text;
        a.i = listener;
        return this;
    }

    /** Creates the dialog. */
    public AlertDialog a() {
        return new AlertDialog.Builder(a.context).setTitle(a.f).setView(a.view)
                .setPositiveButton(a.h, a.i).setNegativeButton(a.j, a.k).setNeutralButton(a.l, a.m)
                .create();
    }
}
