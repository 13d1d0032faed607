// Stand-in for AppCompat's action bar (minified name c.b.k.a).
package c.b.k;

public abstract class a {
    /** Called when the action bar is replaced. */
    public void f() {
    }
}
