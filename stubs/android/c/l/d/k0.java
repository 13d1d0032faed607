// Stand-in for AndroidX's FragmentTransaction (minified name c.l.d.k0).
package c.l.d;

public abstract class k0 {
    /** Puts the fragment into the container in place of the one there. */
    public abstract k0 a(int containerViewId, m fragment);

    /** Commits. */
    public abstract int a();
}
