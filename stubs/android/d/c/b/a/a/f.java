// Stand-in for the ads SDK's ad size (minified name d.c.b.a.a.f); no network.
package d.c.b.a.a;

public class f {
    public static final f h = new f(320, 50);

    public final int width;
    public final int height;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
