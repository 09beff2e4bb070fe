/*
 * Tables of int identifiers grouped by kind into nested classes, plus int arrays that list several
 * of those identifiers along with smaller values. The fields are public static but not final, so
 * the compiler does not inline them into callers; each read sees the current value, and any code
 * can reassign one. Nothing here computes anything: callers look up a value by field name.
 */
package app.res;

public final class AppResources {
    /**
     * Values rise from attrA to attrL but skip some numbers, such as 2130968743 between attrD and
     * attrE, which styleableG still lists.
     */
    public static final class AttrIds {
        public static int attrA = 2130968621;
        public static int attrB = 2130968739;
        public static int attrC = 2130968741;
        public static int attrD = 2130968742;
        public static int attrE = 2130968744;
        public static int attrF = 2130968745;
        public static int attrG = 2130968746;
        public static int attrH = 2130968747;
        public static int attrI = 2130968749;
        public static int attrJ = 2130968750;
        public static int attrK = 2130968751;
        public static int attrL = 2130968968;
    }

    /**
     * Ascending by letter; colorA and colorB differ by one, while colorC and colorD differ by two.
     */
    public static final class ColorIds {
        public static int colorA = 2131099743;
        public static int colorB = 2131099744;
        public static int colorC = 2131099758;
        public static int colorD = 2131099760;
    }

    /**
     * dimenA to dimenG and dimenH to dimenV form two runs of consecutive values, with a jump
     * between dimenG and dimenH.
     */
    public static final class DimenIds {
        public static int dimenA = 2131165265;
        public static int dimenB = 2131165266;
        public static int dimenC = 2131165267;
        public static int dimenD = 2131165268;
        public static int dimenE = 2131165269;
        public static int dimenF = 2131165270;
        public static int dimenG = 2131165271;
        public static int dimenH = 2131165327;
        public static int dimenI = 2131165328;
        public static int dimenJ = 2131165329;
        public static int dimenK = 2131165330;
        public static int dimenL = 2131165331;
        public static int dimenM = 2131165332;
        public static int dimenN = 2131165333;
        public static int dimenO = 2131165334;
        public static int dimenP = 2131165335;
        public static int dimenQ = 2131165336;
        public static int dimenR = 2131165337;
        public static int dimenS = 2131165338;
        public static int dimenT = 2131165339;
        public static int dimenU = 2131165340;
        public static int dimenV = 2131165341;
    }

    /**
     * Consecutive, except that one number is skipped between drawableH and drawableI.
     */
    public static final class DrawableIds {
        public static int drawableA = 2131231064;
        public static int drawableB = 2131231065;
        public static int drawableC = 2131231066;
        public static int drawableD = 2131231067;
        public static int drawableE = 2131231068;
        public static int drawableF = 2131231069;
        public static int drawableG = 2131231070;
        public static int drawableH = 2131231071;
        public static int drawableI = 2131231073;
        public static int drawableJ = 2131231074;
        public static int drawableK = 2131231075;
        public static int drawableL = 2131231076;
    }

    /**
     * Declared in name order, so the values are not sorted: viewAa and viewBb, placed after viewA
     * and viewB, hold the two largest values, just above viewZ.
     */
    public static final class ViewIds {
        public static int viewA = 2131361839;
        public static int viewAa = 2131362119;
        public static int viewB = 2131361841;
        public static int viewBb = 2131362120;
        public static int viewC = 2131361842;
        public static int viewD = 2131361848;
        public static int viewE = 2131361850;
        public static int viewF = 2131361865;
        public static int viewG = 2131361872;
        public static int viewH = 2131361885;
        public static int viewI = 2131361972;
        public static int viewJ = 2131361983;
        public static int viewK = 2131361984;
        public static int viewL = 2131361995;
        public static int viewM = 2131361998;
        public static int viewN = 2131362002;
        public static int viewO = 2131362003;
        public static int viewP = 2131362019;
        public static int viewQ = 2131362020;
        public static int viewR = 2131362021;
        public static int viewS = 2131362022;
        public static int viewT = 2131362036;
        public static int viewU = 2131362037;
        public static int viewV = 2131362106;
        public static int viewW = 2131362107;
        public static int viewX = 2131362108;
        public static int viewY = 2131362111;
        public static int viewZ = 2131362112;
    }

    public static final class LayoutIds {
        public static int layoutA = 2131427337;
    }

    /**
     * rawA to rawF are six consecutive values.
     */
    public static final class RawIds {
        public static int rawA = 2131558458;
        public static int rawB = 2131558459;
        public static int rawC = 2131558460;
        public static int rawD = 2131558461;
        public static int rawE = 2131558462;
        public static int rawF = 2131558463;
    }

    public static final class StringIds {
        public static int stringA = 2131821900;
    }

    /**
     * styleA to styleE are consecutive; styleF and styleG follow after a gap.
     */
    public static final class StyleIds {
        public static int styleA = 2131886364;
        public static int styleB = 2131886365;
        public static int styleC = 2131886366;
        public static int styleD = 2131886367;
        public static int styleE = 2131886368;
        public static int styleF = 2131886483;
        public static int styleG = 2131886484;
    }

    /**
     * Holds two kinds of fields: int arrays of identifiers and single small ints from 0 to 11.
     * Every such int is a valid position in styleableAa, which has twelve entries, but not in the
     * shorter arrays; for example, styleableMm is 11 while styleableN has only two entries.
     */
    public static final class StyleableIds {
        public static int styleableCc = 1;
        public static int styleableDd = 2;
        public static int styleableEe = 3;
        public static int styleableFf = 4;
        public static int styleableGg = 5;
        public static int styleableHh = 6;
        public static int styleableIi = 7;
        public static int styleableJj = 8;
        public static int styleableKk = 9;
        public static int styleableLl = 10;
        public static int styleableMm = 11;
        /**
         * Each array is sorted ascending, with smaller values first; this one includes attrA's
         * value 2130968621.
         */
        public static int[] styleableA = {16843173, 16843551, 16844359, 2130968621, 2130968777};
        public static int styleableB = 0;
        public static int styleableBb = 0;
        public static int styleableC = 1;
        public static int styleableD = 2;
        public static int styleableE = 3;
        public static int styleableF = 4;
        /**
         * Eight consecutive values from attrC's 2130968741 up to 2130968748, two of which have no
         * AttrIds field.
         */
        public static int[] styleableG = {2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748};
        public static int styleableH = 0;
        public static int styleableI = 1;
        public static int styleableJ = 2;
        public static int styleableK = 3;
        public static int styleableL = 4;
        public static int styleableM = 5;
        public static int styleableNn = 6;
        public static int[] styleableN = {16843173, 16844052};
        public static int styleableO = 7;
        public static int styleableOo = 0;
        /**
         * The last five entries equal attrB, attrI, attrJ, attrK and attrL, in that order.
         */
        public static int[] styleableP = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968739, 2130968749, 2130968750, 2130968751, 2130968968};
        public static int styleablePp = 1;
        public static int styleableQ = 0;
        public static int styleableR = 1;
        public static int styleableS = 2;
        public static int styleableT = 3;
        public static int styleableU = 4;
        public static int styleableV = 5;
        public static int styleableW = 6;
        public static int styleableX = 7;
        public static int styleableY = 8;
        public static int styleableZ = 9;
        /**
         * The longest array, with twelve entries, all below the AttrIds range.
         */
        public static int[] styleableAa = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    }
}
