// Stand-in for an ads SDK value type (BaseLine); no network.
package app.sweep;

public class BaseLine {
    public float top;
    public float left;
    public float bottom;
    public float right;

    public BaseLine() {
    }

    public BaseLine(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
