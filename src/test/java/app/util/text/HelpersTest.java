/*
 * Checks small helpers only through their results: TextHelper's string and number builders,
 * putValidated's check before it stores, the order EdgeComparator gives BaseLine values, and the
 * JavaScript setting a WebViewContainer leaves on its view. The tests share no state; each one
 * builds its own inputs, and the WebView test takes its context from the Robolectric application.
 */
package app.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.sweep.BaseLine;
import app.sweep.EdgeComparator;
import app.sweep.WebViewContainer;
import app.sweep.wa3;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void textHelpersBuildStringsAndNumbers() {
        // The zero delta makes this an exact float comparison, so scaleOffset must return exactly
        // 18 for these arguments.
        assertEquals(18f, TextHelper.scaleOffset(5, 1, 2, 10), 0);
        // Integer.MAX_VALUE plus 1 wraps to Integer.MIN_VALUE, so sumInts adds with plain int
        // overflow; it doesn't widen the result or throw.
        assertEquals(Integer.MIN_VALUE, TextHelper.sumInts(Integer.MAX_VALUE, 1, 0, 0));
        assertEquals("id7", TextHelper.joinWithNumber(1, "id", 7));
        assertEquals("t=5s", TextHelper.joinWithLong(0, "t=", 5L, "s"));
        assertEquals("a1:2", TextHelper.buildMixed(0, "a", 1, ":", 2));
        assertEquals("a1:2", TextHelper.newBuilderWithParts(0, "a", 1, ":", 2).toString());
        // Every call from here to the final toString appends to this one builder, so each expected
        // string holds all earlier parts: "x", then "ab", "cde", "[3]" and "1234" give
        // "xabcde[3]1234".
        StringBuilder builder = TextHelper.newBuilder("x");
        assertEquals("xab", TextHelper.appendTwo(builder, "a", "b"));
        assertEquals("xabcde", TextHelper.appendThree(builder, "c", "d", "e"));
        TextHelper.appendLong(builder, "[", 3L, "]");
        TextHelper.appendQuad(builder, "1", "2", "3", "4");
        assertEquals("xabcde[3]1234", builder.toString());
        assertEquals("abc", TextHelper.concatThree("a", "b", TextHelper.concatStrings("c", "")));
        // The two empty parts add nothing, so appending "p", "q", "", "" yields only "pq".
        assertEquals("pq", TextHelper.appendFour(new StringBuilder(), "p", "q", "", ""));
    }

    @Test
    public void putValidatedChecksBeforeItPuts() {
        LinkedHashMap<String, wa3> map = new LinkedHashMap<>();
        wa3 value = new wa3();
        // With every checked argument non-null, value is stored under "k". The next call passes
        // null in the value's checked slot and must throw with the message paired with that slot.
        TextHelper.putValidated("s", "no s", value, "no value", map, "k", value);
        assertSame(value, map.get("k"));
        try {
            TextHelper.putValidated("s", "no s", null, "no value", map, "j", value);
            fail();
        } catch (NullPointerException e) {
            assertEquals("no value", e.getMessage());
        }
        // The map still holds one entry, so the failed call stored nothing under "j": the checks
        // run before the put.
        assertEquals(1, map.size());
    }

    @Test
    public void edgesSortByTopThenLeftThenLargerArea() {
        // small and large share their first two arguments and differ only in extent. right differs
        // from small only in its second argument (5), and lower only in its first (3).
        BaseLine small = new BaseLine(0, 0, 1, 1), large = new BaseLine(0, 0, 2, 2);
        BaseLine right = new BaseLine(0, 5, 1, 6), lower = new BaseLine(3, 0, 4, 1);
        List<BaseLine> lines = new ArrayList<>(Arrays.asList(lower, right, small, large));
        lines.sort(new EdgeComparator());
        // The expected order puts large before small on the tie, then right, then lower, so the
        // first argument outranks the second.
        assertEquals(Arrays.asList(large, small, right, lower), lines);
        // Two separate objects with equal arguments compare as 0, so the comparator compares
        // values, not identity.
        assertEquals(0, new EdgeComparator().compare(small, new BaseLine(0, 0, 1, 1)));
    }

    @Test
    public void webViewContainerTurnsJavaScriptOn() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // JavaScript is switched off first, so the assertion proves that the WebViewContainer
        // constructor turned it on.
        view.getSettings().setJavaScriptEnabled(false);
        new WebViewContainer(view);
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
