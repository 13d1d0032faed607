// Stand-in for Play services' object wrapper, a binder interface; no network.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            // A non-local binder is wrapped as is, not in a Play services proxy.
            return () -> binder;
        }
    }
}
