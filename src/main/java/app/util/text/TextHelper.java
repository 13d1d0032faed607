/*
 * Static helpers, most of which build strings by concatenation or with a StringBuilder. The rest
 * are a linear rescale, a sum of four ints, reading a binder from a parcel, a map put after two
 * d_2.a calls, and a RemoteException factory that first passes its arguments to d_2.b. The methods
 * share no state and can be called in any order.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import d.c.b.a.b.l.d_2;
import app.sweep.wa3;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {
    /**
     * Subtracts offset, multiplies by scale and adds base. For example, value 5, offset 1, scale 2
     * and base 10 give (5-1)*2+10 = 18.
     */
    public static float scaleOffset(float value, float offset, float scale, float base) {
        return ((value - offset) * scale) + base;
    }

    public static int sumInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * Returns the new RemoteException rather than throwing it, so the caller must throw it; the
     * exception carries neither the message nor the cause.
     */
    public static RemoteException logToRemoteException(String message, Throwable throwable) {
        d_2.b(message, throwable);
        return new RemoteException();
    }

    /**
     * Recycles the parcel after reading from it, so the caller must not use the parcel afterwards.
     */
    public static IObjectWrapper readBinder(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * capacity only sets the builder's initial size; joinWithNumber(0, "id", 7) returns "id7".
     */
    public static String joinWithNumber(int capacity, String str, int number) {
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    public static String joinWithLong(int capacity, String str, long number, String suffix) {
        return new StringBuilder(capacity).append(str).append(number).append(suffix).toString();
    }

    /**
     * Appends a space, then the view, adapter, layout manager and context, each through its
     * toString. It returns the builder's whole contents, including any text it already held.
     */
    public static String appendViewDescription(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return builder.toString();
    }

    public static String concatWithFragment(String str, Fragment fragment, String suffix) {
        return str + fragment + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * This method and the other append methods that return a String leave the builder extended and
     * return all of its text, not just the parts added.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Appends the parser's position description, then the suffix.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder builder, String suffix) {
        builder.append(xmlPullParser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder itself so callers can keep appending; buildMixed does the same appends
     * but returns a String. For example, ("ab", 1, "-", 2) gives "ab1-2".
     */
    public static StringBuilder newBuilderWithParts(int capacity, String str, int first, String separator, int second) {
        return new StringBuilder(capacity).append(str).append(first).append(separator).append(second);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The entry is put only after both d_2.a calls return; the message arguments go only to those
     * calls.
     */
    public static void putValidated(String str, String message, wa3 checked, String checkedMessage, LinkedHashMap map, String key, wa3 value) {
        d_2.a((Object) str, message);
        d_2.a(checked, checkedMessage);
        map.put(key, value);
    }

    /**
     * Returns nothing; the result is left in the caller's builder, as it is in appendQuad.
     */
    public static void appendLong(StringBuilder builder, String str, long number, String suffix) {
        builder.append(str);
        builder.append(number);
        builder.append(suffix);
    }

    public static String buildMixed(int capacity, String str, int first, String separator, int second) {
        return new StringBuilder(capacity).append(str).append(first).append(separator).append(second).toString();
    }

    public static void appendQuad(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
