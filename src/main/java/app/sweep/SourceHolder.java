package app.sweep;

import app.common.Source;

/**
 * Holds a source.
 */
public final class SourceHolder {

	/**
	 * Set once by the constructor, which does no null check.
	 */
	public final Source source;

	/**
	 * Creates a new instance of the source holder with the given source.
	 * @param source the source.
	 */
	public SourceHolder(final Source source) {
		this.source = source;
	}
}
