/*
 * Reads ints or typed slot values by index; IntPacker.pack combines two getInt results.
 */
package compose.internal;

public interface SlotReader {
  int getInt(int index);

  <T> T readSlot(int index);
}
