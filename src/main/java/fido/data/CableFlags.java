package fido.data;

/**
 * Single-bit flag values.
 */
public final class CableFlags {

  /**
   * Each value is a distinct power of two, so values can be OR-combined and tested with AND.
   */
  public static final short flagOne = 1; // 00000001b

  public static final short flagTwo = 2; // 00000010b

  public static final short flagFour = 4; // 00000100b
}
