// Stand-in for the ads SDK's initialization-complete listener (minified name d.c.b.a.a.w.c); no network.
package d.c.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}
