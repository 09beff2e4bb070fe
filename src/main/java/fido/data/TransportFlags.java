package fido.data;

/**
 * Single-bit flag values.
 */
public final class TransportFlags {

  /**
   * Each value is a distinct power of two, so values can be OR-combined and tested with AND.
   */
  public static final short flagOne = 1; // 00000001b

  public static final short flagTwo = 2; // 00000010b

  public static final short flagFour = 4; // 00000100b

  public static final short flagEight = 8; // 00001000b

  public static final short flagSixteen = 16; // 00010000b
}
