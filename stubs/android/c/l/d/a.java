// Stand-in for AndroidX's back stack record (minified name c.l.d.a): a transaction over the
// platform's FragmentTransaction.
package c.l.d;

import android.app.FragmentTransaction;

public class a extends k0 {
    private final FragmentTransaction transaction;

    public a(c0 manager) {
        transaction = manager.manager.beginTransaction();
    }

    @Override
    public k0 a(int containerViewId, m fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    @Override
    public int a() {
        return transaction.commit();
    }
}
