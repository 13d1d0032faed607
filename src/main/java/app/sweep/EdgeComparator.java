/*
 * Orders BaseLine objects by ascending top, then ascending left, then descending area (width times
 * height).
 */
package app.sweep;

import java.util.Comparator;

public final class EdgeComparator implements Comparator {
	
	@Override
	public final int compare(final Object first, final Object second) {
		// The raw Comparator accepts any Object, so passing anything but a BaseLine throws
		// ClassCastException.
		final BaseLine left = (BaseLine) first;
		final BaseLine right = (BaseLine) second;
		if (left.top < right.top)
			return -1;

		if (left.top > right.top)
			return 1;

		if (left.left < right.left)
			return -1;

		if (left.left > right.left)
			return 1;

		// If all else is equal, the one with the greater area comes first
		final float heightLeft = left.bottom - left.top;
		final float areaLeft = (left.right - left.left) * heightLeft;
		final float heightRight = right.bottom - right.top;
		final float areaRight = (right.right - right.left) * heightRight;
		if (areaLeft > areaRight)
			return -1;

		if (areaLeft < areaRight)
			return 1;

		// Reached only when top, left and area all tie, for example a 2x3 and a 3x2 box at the
		// same origin.
		return 0;
	}
}
