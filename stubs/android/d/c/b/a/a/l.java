// Stand-in for the ads SDK's load ad error (minified name d.c.b.a.a.l); no network.
package d.c.b.a.a;

public class l extends a {
    public l(int code, String message) {
        super(code, message);
    }
}
