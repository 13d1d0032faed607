// Stand-in for the ads SDK's request configuration (minified name d.c.b.a.a.o); no network.
package d.c.b.a.a;

import java.util.List;

public class o {
    public final int tagForChildDirected;
    public final int tagForUnderAge;
    public final String maxRating;
    public final List<String> testDeviceIds;

    public o(int tagForChildDirected, int tagForUnderAge, String maxRating, List<String> testDeviceIds) {
        this.tagForChildDirected = tagForChildDirected;
        this.tagForUnderAge = tagForUnderAge;
        this.maxRating = maxRating;
        this.testDeviceIds = testDeviceIds;
    }
}
