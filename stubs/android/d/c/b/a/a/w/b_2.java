// Stand-in for the ads SDK's initialization status (minified name d.c.b.a.a.w.b); no network.
package d.c.b.a.a.w;

public class b_2 {
}
