// Stand-in for the ads SDK's ad request (minified name d.c.b.a.a.e); no network.
package d.c.b.a.a;

public class e {
    public final a builder;

    public e(e.a builder) {
        this.builder = builder;
    }

    public static class a {
        public a() {
        }
    }
}
