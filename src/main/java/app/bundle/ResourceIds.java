/*
 * Holds one layout resource id in a non-final static field, so it can be reassigned.
 */
package app.bundle;

public final class ResourceIds {

	public static final class Layout {

		public static int contentId = 2131362147;
	}
}
