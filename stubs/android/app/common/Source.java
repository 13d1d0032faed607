// Stand-in for an ads SDK / Play services value type (Source); no network.
package app.common;

public class Source {
}
