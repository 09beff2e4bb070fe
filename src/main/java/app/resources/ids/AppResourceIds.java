/*
 * Gathers resource ids into nested holder classes grouped by kind, so other code can refer to them
 * by field name. Some fields copy their value from the app's generated R class when their holder
 * class is first initialised, while the rest are literal ints that do not follow R if the resource
 * build assigns new ids. The styleable group builds two arrays from the same literals as AttrIds
 * and adds two runs of small integer codes. Every field is a non-final static, so any code can
 * reassign it, and none can serve as a switch case label.
 */
package app.resources.ids;

public final class AppResourceIds {
    /**
     * enterAnim and exitAnim are literals exactly one apart.
     */
    public static final class AnimIds {
        public static int enterAnim = 2130771993;
        public static int exitAnim = 2130771994;
    }

    /**
     * Seventeen ascending literals; StyleableIds.componentIds and attrGroupIds between them repeat
     * every one of these values, so a change here must be copied into the matching array entry.
     */
    public static final class AttrIds {
        public static int attr01 = 2130968636;
        public static int attr02 = 2130968637;
        public static int attr03 = 2130968757;
        public static int attr04 = 2130968807;
        public static int attr05 = 2130968808;
        public static int attr06 = 2130968809;
        public static int attr07 = 2130968811;
        public static int attr08 = 2130968834;
        public static int attr09 = 2130968835;
        public static int attr10 = 2130968836;
        public static int attr11 = 2130968837;
        public static int attr12 = 2130968838;
        public static int attr13 = 2130968845;
        public static int attr14 = 2130968889;
        public static int attr15 = 2130968973;
        public static int attr16 = 2130968974;
        public static int attr17 = 2130968975;
    }

    /**
     * Nine ascending literals with gaps, for example color04 is 2131099696 while color05 is
     * 2131099717, so no value can be derived from a base plus an index.
     */
    public static final class ColorIds {
        public static int color01 = 2131099693;
        public static int color02 = 2131099694;
        public static int color03 = 2131099695;
        public static int color04 = 2131099696;
        public static int color05 = 2131099717;
        public static int color06 = 2131099718;
        public static int color07 = 2131099728;
        public static int color08 = 2131099745;
        public static int color09 = 2131099775;
    }

    /**
     * Seven ascending literals; only drawable01 to drawable03 and drawable05 to drawable06 are
     * consecutive runs.
     */
    public static final class DrawableIds {
        public static int drawable01 = 2131165272;
        public static int drawable02 = 2131165273;
        public static int drawable03 = 2131165274;
        public static int drawable04 = 2131165316;
        public static int drawable05 = 2131165342;
        public static int drawable06 = 2131165343;
        public static int drawable07 = 2131165351;
    }

    /**
     * Six ascending literals with wide, uneven gaps between them.
     */
    public static final class MipmapIds {
        public static int mipmap01 = 2131230811;
        public static int mipmap02 = 2131230885;
        public static int mipmap03 = 2131230894;
        public static int mipmap04 = 2131231080;
        public static int mipmap05 = 2131231110;
        public static int mipmap06 = 2131231161;
    }

    /**
     * Each value is read from the generated R class when this holder is first used, so it tracks
     * the resource build instead of a fixed number.
     */
    public static final class Id {
        public static int contentLayout = com.obdavex.chat.R.id.contentLayout;
        public static int camView = com.obdavex.chat.R.id.camView;
        public static int bottomLayout = com.obdavex.chat.R.id.bottomLayout;
        public static int titleView = com.obdavex.chat.R.id.titleView;
        public static int exitButton = com.obdavex.chat.R.id.exitButton;
    }

    /**
     * The single layout id here also comes from R rather than a literal.
     */
    public static final class Layout {
        public static int authActivity = com.obdavex.chat.R.layout.auth_activity;
    }

    /**
     * Mixes five ids read from R with seventeen literals; only the five R-backed fields follow a
     * change in the resource build.
     */
    public static final class ViewIds {
        public static int texture_view = com.obdavex.chat.R.id.texture_view;
        public static int round_mask = com.obdavex.chat.R.id.round_mask;
        public static int preview_frame = com.obdavex.chat.R.id.preview_frame;
        public static int flash_image = com.obdavex.chat.R.id.flash_image;
        public static int loading_view = com.obdavex.chat.R.id.loading_view;
        /**
         * view01 to view17 are literals in ascending order, with consecutive runs only at view07
         * to view09 and view13 to view15.
         */
        public static int view01 = 2131361795;
        public static int view02 = 2131361875;
        public static int view03 = 2131361886;
        public static int view04 = 2131361962;
        public static int view05 = 2131362004;
        public static int view06 = 2131362007;
        public static int view07 = 2131362010;
        public static int view08 = 2131362011;
        public static int view09 = 2131362012;
        public static int view10 = 2131362030;
        public static int view11 = 2131362110;
        public static int view12 = 2131362117;
        public static int view13 = 2131362135;
        public static int view14 = 2131362136;
        public static int view15 = 2131362137;
        public static int view16 = 2131362150;
        public static int view17 = 2131362157;
    }

    /**
     * cam_view comes from R; layout01 to layout04 are literals, the first three consecutive.
     */
    public static final class LayoutIds {
        public static int cam_view = com.obdavex.chat.R.layout.cam_view;
        public static int layout01 = 2131558429;
        public static int layout02 = 2131558430;
        public static int layout03 = 2131558431;
        public static int layout04 = 2131558464;
    }

    /**
     * Thirty-one literals running without a gap from 2131821383 to 2131821413, so stringN equals
     * 2131821382 + N; for example string10 is 2131821382 + 10 = 2131821392.
     */
    public static final class StringIds {
        public static int string01 = 2131821383;
        public static int string02 = 2131821384;
        public static int string03 = 2131821385;
        public static int string04 = 2131821386;
        public static int string05 = 2131821387;
        public static int string06 = 2131821388;
        public static int string07 = 2131821389;
        public static int string08 = 2131821390;
        public static int string09 = 2131821391;
        public static int string10 = 2131821392;
        public static int string11 = 2131821393;
        public static int string12 = 2131821394;
        public static int string13 = 2131821395;
        public static int string14 = 2131821396;
        public static int string15 = 2131821397;
        public static int string16 = 2131821398;
        public static int string17 = 2131821399;
        public static int string18 = 2131821400;
        public static int string19 = 2131821401;
        public static int string20 = 2131821402;
        public static int string21 = 2131821403;
        public static int string22 = 2131821404;
        public static int string23 = 2131821405;
        public static int string24 = 2131821406;
        public static int string25 = 2131821407;
        public static int string26 = 2131821408;
        public static int string27 = 2131821409;
        public static int string28 = 2131821410;
        public static int string29 = 2131821411;
        public static int string30 = 2131821412;
        public static int string31 = 2131821413;
    }

    /**
     * Two literal ids eighteen apart.
     */
    public static final class StyleIds {
        public static int style01 = 2131886297;
        public static int style02 = 2131886315;
    }

    /**
     * Groups two attribute id arrays, two ints left at their default and two runs of small integer
     * codes.
     */
    public static final class StyleableIds {
        /**
         * Never assigned here, so it holds the int default 0 until other code sets it.
         */
        public static int pendingValue;
        /**
         * Ten values equal, in this ascending order, to AttrIds attr03 to attr07 and attr13 to
         * attr17; the array object is shared and mutable, so an entry changed by one caller is
         * seen by every other.
         */
        public static int[] componentIds = new int[]{
                2130968757,
                2130968807,
                2130968808,
                2130968809,
                2130968811,
                2130968845,
                2130968889,
                2130968973,
                2130968974,
                2130968975};
        /**
         * Like pendingValue, it is never assigned here and stays 0 until set elsewhere.
         */
        public static int unsetValue;
        /**
         * Seven values equal to attr01, attr02 and attr08 to attr12; together with componentIds it
         * covers all seventeen AttrIds values with no overlap, 10 plus 7.
         */
        public static int[] attrGroupIds = new int[]{
                2130968636,
                2130968637,
                2130968834,
                2130968835,
                2130968836,
                2130968837,
                2130968838};
        /**
         * kindOne to kindNine are simply the integers 1 to 9 in name order.
         */
        public static int kindOne = 1;
        public static int kindTwo = 2;
        public static int kindThree = 3;
        public static int kindFour = 4;
        public static int kindFive = 5;
        public static int kindSix = 6;
        public static int kindSeven = 7;
        public static int kindEight = 8;
        public static int kindNine = 9;
        /**
         * modeOne to modeSix reuse 1 to 6, so a bare int cannot tell a kind from a mode; for
         * example 3 is both kindThree and modeThree.
         */
        public static int modeOne = 1;
        public static int modeTwo = 2;
        public static int modeThree = 3;
        public static int modeFour = 4;
        public static int modeFive = 5;
        public static int modeSix = 6;
    }
}
