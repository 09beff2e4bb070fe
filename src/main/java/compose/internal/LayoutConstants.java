/*
 * Holds two shared int constants, 1024 and 16, for other code to read.
 */
package compose.internal;

public final class LayoutConstants {
  public static final int DEFAULT_SIZE = 1024;
  public static final int ALIGNMENT = 16;
}
