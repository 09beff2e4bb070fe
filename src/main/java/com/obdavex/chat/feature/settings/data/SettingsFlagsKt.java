package com.obdavex.chat.feature.settings.data;

public final class SettingsFlagsKt {
    public static final String asString(boolean value) {
        return toBinaryString(value);
    }

    /**
     * Gives the inverted value: true gives 0, false gives 1.
     */
    public static final int asInt(boolean value) {
        return toInvertedInt(value);
    }

    public static final String asInvertedString(boolean value) {
        return toInvertedBinaryString(value);
    }

    /**
     * true gives "1" and false gives "0". toInvertedBinaryString gives the opposite.
     */
    public static final String toBinaryString(boolean value) {
        return value ? "1" : "0";
    }

    public static final int toInvertedInt(boolean value) {
        return !value ? 1 : 0;
    }

    public static final String toInvertedBinaryString(boolean value) {
        return value ? "0" : "1";
    }
}
