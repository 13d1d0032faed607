// Stand-in for the ads SDK's ad error (minified name d.c.b.a.a.a); no network.
package d.c.b.a.a;

public class a {
    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
