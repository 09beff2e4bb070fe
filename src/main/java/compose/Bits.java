/*
 * Calls an action once for each set bit of an int, from the lowest bit to the highest.
 */
package compose;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class Bits
{
	public static void forEachSetBit(int bitset, @NonNull Function2<? super Integer, ? super Integer, Unit> action)
	{
		int index = 0;
		while (bitset != 0) {
			// Two's complement isolates the lowest set bit. For 0b1010 this gives 2, then 8 on the
			// next pass.
			int bit = bitset & -bitset;
			// The index counts set bits seen so far; it is not the bit position. For 0b1010 the
			// calls are (2, 0) and (8, 1).
			action.invoke(bit, index);
			index++;
			bitset ^= bit;
		}
	}
}
