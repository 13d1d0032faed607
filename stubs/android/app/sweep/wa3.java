// Stand-in for an ads SDK value type (minified name wa3); no network.
package app.sweep;

public class wa3 {
}
