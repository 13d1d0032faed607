// Stand-in for the ads SDK's interstitial load callback (minified name d.c.b.a.a.y.b); no network.
package d.c.b.a.a.y;

public abstract class b {
    /** Loaded. */
    public void a(Object loadedAd) {
    }

    /** Failed to load. */
    public void a(d.c.b.a.a.l error) {
    }
}
