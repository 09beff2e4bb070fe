/*
 * Turns bytes into an uppercase hexadecimal string, two characters per byte, high nibble first.
 */
package app.util;

public abstract class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] input) {
        char[] buffer = new char[input.length * 2];
        byte value;
        for (int i = 0; i < input.length; i++) {
            value = input[i];

            // Masking with 0xFF stops sign extension, so byte -1 gives index 15 twice and outputs
            // FF.
            buffer[i * 2] = HEX_DIGITS[(value & 0xFF) >>> 4];
            buffer[i * 2 + 1] = HEX_DIGITS[value & 0xF];
        }
        return new String(buffer);
    }

}
