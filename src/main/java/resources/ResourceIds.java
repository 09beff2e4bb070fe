/*
 * Groups int values into nested holder classes and adds int arrays with index constants that count
 * positions in them. Within each single-value holder, every entry shares the same upper 16 bits,
 * and no two holders share them; for example, all DimenIds values start 0x7f07 and all ViewIds
 * values start 0x7f0a. Several AttrIds values reappear inside StyleableIds arrays. Each run of
 * index constants counts from 0 up to one less than the length of one array. Every field is public
 * and static, and nothing here reads or changes them.
 */
package resources;

public final class ResourceIds {
    /**
     * Values rise in declaration order but are not one dense run: COLOR_02 follows COLOR_01
     * directly, while COLOR_03 jumps to 0x7f06006e.
     */
    public static final class ColorIds {
        public static int COLOR_01 = 0x7f06005f;
        public static int COLOR_02 = 0x7f060060;
        public static int COLOR_03 = 0x7f06006e;
        public static int COLOR_04 = 0x7f060070;
    }

    /**
     * Values rise by one from DIMEN_01 to DIMEN_07, then jump, so no fixed offset turns a name's
     * number into its value: DIMEN_08 is 0x7f07008f, not 0x7f070058.
     */
    public static final class DimenIds {
        public static int DIMEN_01 = 0x7f070051;
        public static int DIMEN_02 = 0x7f070052;
        public static int DIMEN_03 = 0x7f070053;
        public static int DIMEN_04 = 0x7f070054;
        public static int DIMEN_05 = 0x7f070055;
        public static int DIMEN_06 = 0x7f070056;
        public static int DIMEN_07 = 0x7f070057;
        public static int DIMEN_08 = 0x7f07008f;
        public static int DIMEN_09 = 0x7f070090;
        public static int DIMEN_10 = 0x7f070091;
        public static int DIMEN_11 = 0x7f070092;
        public static int DIMEN_12 = 0x7f070093;
        public static int DIMEN_13 = 0x7f070094;
        public static int DIMEN_14 = 0x7f070095;
        public static int DIMEN_15 = 0x7f070096;
        public static int DIMEN_16 = 0x7f070097;
        public static int DIMEN_17 = 0x7f070098;
        public static int DIMEN_18 = 0x7f070099;
        public static int DIMEN_19 = 0x7f07009a;
        public static int DIMEN_20 = 0x7f07009b;
        public static int DIMEN_21 = 0x7f07009c;
        public static int DIMEN_22 = 0x7f07009d;
    }

    /**
     * Consecutive values with one gap: DRAWABLE_08 is 0x7f08015f and DRAWABLE_09 is 0x7f080161,
     * skipping 0x7f080160.
     */
    public static final class DrawableIds {
        public static int DRAWABLE_01 = 0x7f080158;
        public static int DRAWABLE_02 = 0x7f080159;
        public static int DRAWABLE_03 = 0x7f08015a;
        public static int DRAWABLE_04 = 0x7f08015b;
        public static int DRAWABLE_05 = 0x7f08015c;
        public static int DRAWABLE_06 = 0x7f08015d;
        public static int DRAWABLE_07 = 0x7f08015e;
        public static int DRAWABLE_08 = 0x7f08015f;
        public static int DRAWABLE_09 = 0x7f080161;
        public static int DRAWABLE_10 = 0x7f080162;
        public static int DRAWABLE_11 = 0x7f080163;
        public static int DRAWABLE_12 = 0x7f080164;
    }

    /**
     * Declaration order is not value order. VIEW_31 to VIEW_41 carry on the low run from
     * 0x7f0a0016 to 0x7f0a0020, and VIEW_UPPER_A to VIEW_UPPER_G extend it from 0x7f0a0021 to
     * 0x7f0a0027.
     */
    public static final class ViewIds {
        public static int VIEW_UPPER_A = 0x7f0a0021;
        public static int VIEW_UPPER_B = 0x7f0a0022;
        public static int VIEW_UPPER_C = 0x7f0a0023;
        public static int VIEW_UPPER_D = 0x7f0a0024;
        public static int VIEW_UPPER_E = 0x7f0a0025;
        public static int VIEW_UPPER_F = 0x7f0a0026;
        public static int VIEW_UPPER_G = 0x7f0a0027;
        public static int VIEW_UPPER_H = 0x7f0a002f;
        public static int VIEW_UPPER_I = 0x7f0a0031;
        public static int VIEW_UPPER_J = 0x7f0a0032;
        public static int VIEW_UPPER_K = 0x7f0a0038;
        public static int VIEW_UPPER_L = 0x7f0a003a;
        public static int VIEW_UPPER_M = 0x7f0a0049;
        public static int VIEW_UPPER_N = 0x7f0a0050;
        public static int VIEW_UPPER_O = 0x7f0a005d;
        public static int VIEW_UPPER_P = 0x7f0a006d;
        public static int VIEW_UPPER_Q = 0x7f0a00b4;
        public static int VIEW_UPPER_R = 0x7f0a00bf;
        public static int VIEW_UPPER_S = 0x7f0a00c0;
        public static int VIEW_UPPER_T = 0x7f0a00cb;
        public static int VIEW_UPPER_U = 0x7f0a00ce;
        public static int VIEW_UPPER_V = 0x7f0a00d2;
        public static int VIEW_UPPER_W = 0x7f0a00d3;
        public static int VIEW_UPPER_X = 0x7f0a00e3;
        public static int VIEW_UPPER_Y = 0x7f0a00e4;
        public static int VIEW_UPPER_Z = 0x7f0a00e5;
        /**
         * Each pair puts a low-run entry (VIEW_01 to VIEW_15) next to a high-run one (VIEW_16 to
         * VIEW_30); these constants are independent, so reordering the lines changes no value.
         */
        public static int VIEW_01 = 0x7f0a0007;
        public static int VIEW_16 = 0x7f0a00e6;
        public static int VIEW_02 = 0x7f0a0008;
        public static int VIEW_17 = 0x7f0a00f4;
        public static int VIEW_03 = 0x7f0a0009;
        public static int VIEW_18 = 0x7f0a00f5;
        public static int VIEW_04 = 0x7f0a000a;
        public static int VIEW_19 = 0x7f0a012f;
        public static int VIEW_05 = 0x7f0a000b;
        public static int VIEW_20 = 0x7f0a0130;
        public static int VIEW_06 = 0x7f0a000c;
        public static int VIEW_21 = 0x7f0a0131;
        public static int VIEW_07 = 0x7f0a000d;
        public static int VIEW_22 = 0x7f0a0132;
        public static int VIEW_08 = 0x7f0a000e;
        public static int VIEW_23 = 0x7f0a0137;
        public static int VIEW_09 = 0x7f0a000f;
        public static int VIEW_24 = 0x7f0a013a;
        public static int VIEW_10 = 0x7f0a0010;
        public static int VIEW_25 = 0x7f0a013b;
        public static int VIEW_11 = 0x7f0a0011;
        public static int VIEW_26 = 0x7f0a013c;
        public static int VIEW_12 = 0x7f0a0012;
        public static int VIEW_27 = 0x7f0a013f;
        public static int VIEW_13 = 0x7f0a0013;
        public static int VIEW_28 = 0x7f0a0140;
        public static int VIEW_14 = 0x7f0a0014;
        public static int VIEW_29 = 0x7f0a0147;
        public static int VIEW_15 = 0x7f0a0015;
        public static int VIEW_30 = 0x7f0a0148;
        public static int VIEW_31 = 0x7f0a0016;
        public static int VIEW_32 = 0x7f0a0017;
        public static int VIEW_33 = 0x7f0a0018;
        public static int VIEW_34 = 0x7f0a0019;
        public static int VIEW_35 = 0x7f0a001a;
        public static int VIEW_36 = 0x7f0a001b;
        public static int VIEW_37 = 0x7f0a001c;
        public static int VIEW_38 = 0x7f0a001d;
        public static int VIEW_39 = 0x7f0a001e;
        public static int VIEW_40 = 0x7f0a001f;
        public static int VIEW_41 = 0x7f0a0020;
    }

    public static final class RawIds {
        public static int RAW_01 = 0x7f0b0009;
    }

    /**
     * LAYOUT_01 stands apart at 0x7f0d0021, while LAYOUT_02 to LAYOUT_07 run consecutively from
     * 0x7f0d003a to 0x7f0d003f.
     */
    public static final class LayoutIds {
        public static int LAYOUT_01 = 0x7f0d0021;
        public static int LAYOUT_02 = 0x7f0d003a;
        public static int LAYOUT_03 = 0x7f0d003b;
        public static int LAYOUT_04 = 0x7f0d003c;
        public static int LAYOUT_05 = 0x7f0d003d;
        public static int LAYOUT_06 = 0x7f0d003e;
        public static int LAYOUT_07 = 0x7f0d003f;
    }

    public static final class MenuIds {
        public static int MENU_01 = 0x7f11054c;
    }

    /**
     * STRING_01 to STRING_05 run consecutively from 0x7f12011c to 0x7f120120, and STRING_06 and
     * STRING_07 start a second run at 0x7f120193.
     */
    public static final class StringIds {
        public static int STRING_01 = 0x7f12011c;
        public static int STRING_02 = 0x7f12011d;
        public static int STRING_03 = 0x7f12011e;
        public static int STRING_04 = 0x7f12011f;
        public static int STRING_05 = 0x7f120120;
        public static int STRING_06 = 0x7f120193;
        public static int STRING_07 = 0x7f120194;
    }

    /**
     * Every value here also appears in a StyleableIds array: ATTR_01 in STYLEABLE_ATTRS_A, ATTR_03
     * to ATTR_08 in STYLEABLE_ATTRS_G, and ATTR_02 plus ATTR_09 to ATTR_12 in STYLEABLE_ATTRS_P;
     * changing one side alone breaks that match.
     */
    public static final class AttrIds {
        public static int ATTR_01 = 0x7f04002d;
        public static int ATTR_02 = 0x7f0400a3;
        public static int ATTR_03 = 0x7f0400a5;
        public static int ATTR_04 = 0x7f0400a6;
        public static int ATTR_05 = 0x7f0400a8;
        public static int ATTR_06 = 0x7f0400a9;
        public static int ATTR_07 = 0x7f0400aa;
        public static int ATTR_08 = 0x7f0400ab;
        public static int ATTR_09 = 0x7f0400ad;
        public static int ATTR_10 = 0x7f0400ae;
        public static int ATTR_11 = 0x7f0400af;
        public static int ATTR_12 = 0x7f040188;
    }

    public static final class StyleableIds {
        /**
         * Values are ascending, 0x0101 entries first. STYLEABLE_LOWER_B to STYLEABLE_LOWER_F (0 to
         * 4) cover all five positions, so STYLEABLE_LOWER_E, which is 3, selects 0x7f04002d, equal
         * to AttrIds.ATTR_01.
         */
        public static int[] STYLEABLE_ATTRS_A = {0x010101a5, 0x0101031f, 0x01010647, 0x7f04002d, 0x7f0400c9};
        /**
         * Eight entries, matched by STYLEABLE_H and STYLEABLE_LOWER_I to STYLEABLE_LOWER_O (0 to
         * 7). For example, STYLEABLE_LOWER_I, which is 1, gives 0x7f0400a6, equal to ATTR_04;
         * positions 2 and 7 hold values with no AttrIds constant.
         */
        public static int[] STYLEABLE_ATTRS_G = {0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac};
        /**
         * Two entries, matched by STYLEABLE_O (0) and STYLEABLE_P (1); neither value has an
         * AttrIds constant.
         */
        public static int[] STYLEABLE_ATTRS_N = {0x010101a5, 0x01010514};
        /**
         * Positions 0 to 4 hold 0x0101 values, and positions 5 to 9 equal ATTR_02, ATTR_09,
         * ATTR_10, ATTR_11 and ATTR_12. So STYLEABLE_Z, which is 9, picks 0x7f040188.
         */
        public static int[] STYLEABLE_ATTRS_P = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0400a3, 0x7f0400ad, 0x7f0400ae, 0x7f0400af, 0x7f040188};
        /**
         * Twelve ascending entries, matched by STYLEABLE_B to STYLEABLE_M (0 to 11). Inserting or
         * removing an entry shifts every later position and leaves those counters pointing at
         * different values.
         */
        public static int[] STYLEABLE_ATTRS_UPPER_A = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        /**
         * The runs below each restart at 0, so STYLEABLE_B, STYLEABLE_LOWER_B, STYLEABLE_H,
         * STYLEABLE_O and STYLEABLE_Q are all 0; a counter only gives a value against the array
         * whose length its run matches.
         */
        public static int STYLEABLE_B = 0;
        public static int STYLEABLE_C = 1;
        public static int STYLEABLE_D = 2;
        public static int STYLEABLE_E = 3;
        public static int STYLEABLE_F = 4;
        public static int STYLEABLE_G = 5;
        public static int STYLEABLE_H_UPPER = 6;
        public static int STYLEABLE_I = 7;
        public static int STYLEABLE_J = 8;
        public static int STYLEABLE_K = 9;
        public static int STYLEABLE_L = 10;
        public static int STYLEABLE_M = 11;
        /**
         * This run's five counters, 0 to 4, fit the five-entry STYLEABLE_ATTRS_A.
         */
        public static int STYLEABLE_LOWER_B = 0;
        public static int STYLEABLE_LOWER_C = 1;
        public static int STYLEABLE_LOWER_D = 2;
        public static int STYLEABLE_LOWER_E = 3;
        public static int STYLEABLE_LOWER_F = 4;
        /**
         * This run starts with STYLEABLE_H rather than a LOWER_ name and counts 0 to 7.
         */
        public static int STYLEABLE_H = 0;
        public static int STYLEABLE_LOWER_I = 1;
        public static int STYLEABLE_LOWER_J = 2;
        public static int STYLEABLE_LOWER_K = 3;
        public static int STYLEABLE_LOWER_L = 4;
        public static int STYLEABLE_LOWER_M = 5;
        public static int STYLEABLE_LOWER_N = 6;
        public static int STYLEABLE_LOWER_O = 7;
        /**
         * This run has just 0 and 1, the length of STYLEABLE_ATTRS_N.
         */
        public static int STYLEABLE_O = 0;
        public static int STYLEABLE_P = 1;
        /**
         * The last run counts 0 to 9 for the ten-entry STYLEABLE_ATTRS_P.
         */
        public static int STYLEABLE_Q = 0;
        public static int STYLEABLE_R = 1;
        public static int STYLEABLE_S = 2;
        public static int STYLEABLE_T = 3;
        public static int STYLEABLE_U = 4;
        public static int STYLEABLE_V = 5;
        public static int STYLEABLE_W = 6;
        public static int STYLEABLE_X = 7;
        public static int STYLEABLE_Y = 8;
        public static int STYLEABLE_Z = 9;
    }
}
