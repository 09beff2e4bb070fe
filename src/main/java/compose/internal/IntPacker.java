package compose.internal;

import androidx.annotation.NonNull;

public final class IntPacker {
  // Combines two ints read from the reader into one long, the first index in the upper 32 bits.
  public static final long pack(@NonNull final SlotReader reader, final int hi, final int lo) {
    // Masking keeps a negative low int, such as -1, from filling the upper 32 bits.
    return ((long)reader.getInt(lo) & 4294967295L) | (long)reader.getInt(hi) << 32;
  }
}
