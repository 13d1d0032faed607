// Stand-in for the ads SDK's full-screen content callback (minified name d.c.b.a.a.k); no network.
package d.c.b.a.a;

public abstract class k {
    /** Failed to show. */
    public void a(a error) {
    }

    /** Impression. */
    public void a() {
    }

    /** Dismissed. */
    public void b() {
    }

    /** Shown. */
    public void c() {
    }

    /** Clicked. */
    public void d() {
    }
}
