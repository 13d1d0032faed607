// Stand-in for Play services' object wrapper (minified name d.c.b.a.c.a); no network.
package d.c.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {
    abstract class a_2 {
        public static a a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("d.c.b.a.c.a");
            if (local instanceof a) {
                return (a) local;
            }
            return () -> binder;
        }
    }
}
