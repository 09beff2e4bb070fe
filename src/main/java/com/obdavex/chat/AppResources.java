/*
 * Collects fixed int values into nine static nested holder classes, named for the group each
 * belongs to, and other code reads them as AppResources.GroupName.field. There are no methods and
 * no shared logic: the JVM initializes each nested class on its own the first time one of its
 * fields is read, and nothing here depends on the order of those reads. Within each class the
 * values rise strictly in declaration order but are not contiguous. The value ranges of the nine
 * classes do not overlap, so as declared no two fields start with the same value. Every field is
 * public static and not final, so it can be reassigned at run time and is not a compile-time
 * constant.
 */
package com.obdavex.chat;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so the compiler-supplied
 * public no-argument one exists, but an instance would carry nothing because every value lives in
 * a static nested class. Callers name a value through its holder, for example
 * AppResources.LayoutIds.a, and never need an AppResources object. Reading a field of one nested
 * class does not initialize the others.
 */
public final class AppResources {
  /**
   * Holds 210 fields rising strictly from 2131230799 to 2131231175. That span covers 377 values,
   * and the 167 values between them that no field holds make up the difference. Because the fields
   * are not final, javac does not inline them into callers: each read fetches the current value at
   * run time. Changing a literal here therefore reaches callers without recompiling them, but
   * these fields cannot appear as switch case labels.
   */
  public static final class DrawableIds {
    /**
     * Lowest value in this class. It is assigned, together with every other initializer below,
     * during the single static initialization of DrawableIds, which the Java memory model makes
     * visible to every thread that reads the class afterwards.
     */
    public static int a = 2131230799;
    public static int b = 2131230800;
    /**
     * Jumps from 2131230800 to 2131230804, so 2131230801 through 2131230803 belong to no field.
     * For the same reason, a field's value cannot be computed as a plus its position once past b:
     * position 2 would give 2131230801, not the 2131230804 that c holds.
     */
    public static int c = 2131230804;
    public static int d = 2131230805;
    public static int e = 2131230806;
    public static int f = 2131230807;
    public static int g = 2131230808;
    public static int h = 2131230809;
    public static int i = 2131230810;
    /**
     * Jumps from 2131230810 to 2131230820, leaving the nine values 2131230811 to 2131230819
     * without a field. Code that maps a number back to a field in this class has to treat such a
     * number as absent, not as its nearest neighbour.
     */
    public static int j = 2131230820;
    public static int k = 2131230821;
    public static int l = 2131230822;
    public static int m = 2131230823;
    public static int n = 2131230824;
    public static int o = 2131230825;
    public static int p = 2131230826;
    public static int q = 2131230827;
    public static int r = 2131230828;
    public static int s = 2131230829;
    public static int t = 2131230830;
    public static int u = 2131230831;
    public static int v = 2131230832;
    public static int w = 2131230833;
    public static int x = 2131230834;
    public static int y = 2131230835;
    public static int z = 2131230836;
    /**
     * The value run continues without a break across the switch from lowercase to uppercase names:
     * z is 2131230836 and A is 2131230837. Declaration order, not name order, is what tracks value
     * order here.
     */
    public static int A = 2131230837;
    public static int B = 2131230838;
    public static int C = 2131230839;
    public static int D = 2131230840;
    public static int E = 2131230841;
    public static int F = 2131230842;
    public static int G = 2131230843;
    public static int H = 2131230844;
    public static int I = 2131230845;
    public static int J = 2131230846;
    public static int K = 2131230847;
    public static int L = 2131230848;
    public static int M = 2131230849;
    public static int N = 2131230850;
    public static int O = 2131230851;
    public static int P = 2131230852;
    public static int Q = 2131230853;
    public static int R = 2131230854;
    public static int S = 2131230855;
    public static int T = 2131230856;
    public static int U = 2131230857;
    public static int V = 2131230858;
    public static int W = 2131230859;
    public static int X = 2131230860;
    public static int Y = 2131230861;
    public static int Z = 2131230862;
    /**
     * Ends a contiguous run that began at j with 2131230820. From j through a0 there are 44 fields
     * and 44 consecutive values, the longest stretch without a gap before this point.
     */
    public static int a0 = 2131230863;
    /**
     * Skips 22 values, 2131230864 through 2131230885, after a0. Inserting a field with one of
     * those values between a0 and b0 keeps the class ascending; inserting it anywhere else breaks
     * the ordering that a search by value would rely on.
     */
    public static int b0 = 2131230886;
    public static int c0 = 2131230887;
    public static int d0 = 2131230888;
    public static int e0 = 2131230889;
    public static int f0 = 2131230890;
    public static int g0 = 2131230891;
    public static int h0 = 2131230892;
    public static int i0 = 2131230893;
    /**
     * Skips exactly one value, 2131230894, after i0 at 2131230893.
     */
    public static int j0 = 2131230895;
    public static int k0 = 2131230896;
    public static int l0 = 2131230897;
    /**
     * The largest gap in this class: after l0 at 2131230897 the next value is 2131230979, so the
     * 81 values 2131230898 through 2131230978 have no field. That single gap accounts for nearly
     * half of the 167 missing values in the class.
     */
    public static int m0 = 2131230979;
    public static int n0 = 2131230980;
    /**
     * Skips 2131230981 and 2131230982 after n0. The pairs m0 and n0, o0 and p0, q0 and r0 are each
     * contiguous, but each pair is separated from the next by a gap.
     */
    public static int o0 = 2131230983;
    public static int p0 = 2131230984;
    /**
     * Skips 2131230985 and 2131230986 after p0 at 2131230984, giving the same pattern of two
     * adjacent values followed by a two-value gap.
     */
    public static int q0 = 2131230987;
    public static int r0 = 2131230988;
    /**
     * Skips the seven values 2131230989 through 2131230995 after r0. From here through B0 the run
     * is contiguous again, ten fields with ten consecutive values ending at 2131231005.
     */
    public static int s0 = 2131230996;
    public static int t0 = 2131230997;
    public static int u0 = 2131230998;
    public static int v0 = 2131230999;
    public static int w0 = 2131231000;
    public static int x0 = 2131231001;
    public static int y0 = 2131231002;
    public static int z0 = 2131231003;
    public static int A0 = 2131231004;
    public static int B0 = 2131231005;
    /**
     * Skips seven values after B0 at 2131231005, landing on 2131231013. C0 then stands alone,
     * because D0 follows after another gap.
     */
    public static int C0 = 2131231013;
    /**
     * Skips 2131231014 and 2131231015. From D0 the values run without a break up to y1 at
     * 2131231063, 48 fields in a row.
     */
    public static int D0 = 2131231016;
    public static int E0 = 2131231017;
    public static int F0 = 2131231018;
    public static int G0 = 2131231019;
    public static int H0 = 2131231020;
    public static int I0 = 2131231021;
    public static int J0 = 2131231022;
    public static int K0 = 2131231023;
    public static int L0 = 2131231024;
    public static int M0 = 2131231025;
    public static int N0 = 2131231026;
    public static int O0 = 2131231027;
    public static int P0 = 2131231028;
    public static int Q0 = 2131231029;
    public static int R0 = 2131231030;
    public static int S0 = 2131231031;
    public static int T0 = 2131231032;
    public static int U0 = 2131231033;
    public static int V0 = 2131231034;
    public static int W0 = 2131231035;
    public static int X0 = 2131231036;
    public static int Y0 = 2131231037;
    public static int Z0 = 2131231038;
    public static int a1 = 2131231039;
    public static int b1 = 2131231040;
    public static int c1 = 2131231041;
    public static int d1 = 2131231042;
    public static int e1 = 2131231043;
    public static int f1 = 2131231044;
    public static int g1 = 2131231045;
    public static int h1 = 2131231046;
    public static int i1 = 2131231047;
    public static int j1 = 2131231048;
    public static int k1 = 2131231049;
    public static int l1 = 2131231050;
    public static int m1 = 2131231051;
    public static int n1 = 2131231052;
    public static int o1 = 2131231053;
    public static int p1 = 2131231054;
    public static int q1 = 2131231055;
    public static int r1 = 2131231056;
    public static int s1 = 2131231057;
    public static int t1 = 2131231058;
    public static int u1 = 2131231059;
    public static int v1 = 2131231060;
    public static int w1 = 2131231061;
    public static int x1 = 2131231062;
    public static int y1 = 2131231063;
    /**
     * Skips the 13 values 2131231064 through 2131231076 after y1. z1, A1 and B1 then form a run of
     * three consecutive values.
     */
    public static int z1 = 2131231077;
    public static int A1 = 2131231078;
    public static int B1 = 2131231079;
    /**
     * Skips only 2131231080 after B1 at 2131231079. The run from C1 through e2 is contiguous,
     * ending at 2131231109.
     */
    public static int C1 = 2131231081;
    public static int D1 = 2131231082;
    public static int E1 = 2131231083;
    public static int F1 = 2131231084;
    public static int G1 = 2131231085;
    public static int H1 = 2131231086;
    public static int I1 = 2131231087;
    public static int J1 = 2131231088;
    public static int K1 = 2131231089;
    public static int L1 = 2131231090;
    public static int M1 = 2131231091;
    public static int N1 = 2131231092;
    public static int O1 = 2131231093;
    public static int P1 = 2131231094;
    public static int Q1 = 2131231095;
    public static int R1 = 2131231096;
    public static int S1 = 2131231097;
    public static int T1 = 2131231098;
    public static int U1 = 2131231099;
    public static int V1 = 2131231100;
    public static int W1 = 2131231101;
    public static int X1 = 2131231102;
    public static int Y1 = 2131231103;
    public static int Z1 = 2131231104;
    public static int a2 = 2131231105;
    public static int b2 = 2131231106;
    public static int c2 = 2131231107;
    public static int d2 = 2131231108;
    public static int e2 = 2131231109;
    /**
     * Skips one value, 2131231110, after e2. From f2 the values are again consecutive up to Y2 at
     * 2131231156.
     */
    public static int f2 = 2131231111;
    public static int g2 = 2131231112;
    public static int h2 = 2131231113;
    public static int i2 = 2131231114;
    public static int j2 = 2131231115;
    public static int k2 = 2131231116;
    public static int l2 = 2131231117;
    public static int m2 = 2131231118;
    public static int n2 = 2131231119;
    public static int o2 = 2131231120;
    public static int p2 = 2131231121;
    public static int q2 = 2131231122;
    public static int r2 = 2131231123;
    public static int s2 = 2131231124;
    public static int t2 = 2131231125;
    public static int u2 = 2131231126;
    public static int v2 = 2131231127;
    public static int w2 = 2131231128;
    public static int x2 = 2131231129;
    public static int y2 = 2131231130;
    public static int z2 = 2131231131;
    public static int A2 = 2131231132;
    public static int B2 = 2131231133;
    public static int C2 = 2131231134;
    public static int D2 = 2131231135;
    public static int E2 = 2131231136;
    public static int F2 = 2131231137;
    public static int G2 = 2131231138;
    public static int H2 = 2131231139;
    public static int I2 = 2131231140;
    public static int J2 = 2131231141;
    public static int K2 = 2131231142;
    public static int L2 = 2131231143;
    public static int M2 = 2131231144;
    public static int N2 = 2131231145;
    public static int O2 = 2131231146;
    public static int P2 = 2131231147;
    public static int Q2 = 2131231148;
    public static int R2 = 2131231149;
    public static int S2 = 2131231150;
    public static int T2 = 2131231151;
    public static int U2 = 2131231152;
    public static int V2 = 2131231153;
    public static int W2 = 2131231154;
    public static int X2 = 2131231155;
    public static int Y2 = 2131231156;
    /**
     * Skips 2131231157, and Z2 at 2131231158 stands alone because a3 follows only after a further
     * gap.
     */
    public static int Z2 = 2131231158;
    /**
     * Skips the 15 values 2131231159 through 2131231173. Together with the other gaps this brings
     * the missing values in the class to 167, which matches the 377-value span minus the 210
     * fields.
     */
    public static int a3 = 2131231174;
    /**
     * Highest value in this class, 2131231175. It still lies below the lowest BoolIds value,
     * 2131558432, so the drawable range and every range above it stay apart as declared.
     */
    public static int b3 = 2131231175;
  }

  /**
   * Three fields with consecutive values, 2131886395 to 2131886397, with no gap, so here b is a
   * plus 1 and c is a plus 2. This range lies above every IdIds value, which tops out at
   * 2131821958, and below every StyleIds value, which starts at 2132017152, so no ColorIds field
   * starts with the value of a field in another group.
   */
  public static final class ColorIds {
    public static int a = 2131886395;
    public static int b = 2131886396;
    public static int c = 2131886397;
  }

  /**
   * Holds a single field, so ordering and gaps do not arise. Its value 2131755028 falls between
   * IntegerIds, which ends at 2131623937, and IdIds, which begins at 2131820571, keeping the group
   * ranges disjoint.
   */
  public static final class DimenIds {
    public static int a = 2131755028;
  }

  /**
   * The largest group, 1157 fields running from 2131820571 to 2131821958. That span holds 1388
   * values, and the difference of 231 is exactly the sum of the 21 gaps listed at the fields where
   * they occur. The values rise strictly in declaration order, so a binary search over them in
   * that order finds any field. An offset from a gives the right value only up to Q1, the last
   * field before the first gap.
   */
  public static final class IdIds {
    /**
     * Start of the first contiguous run. From a through Q1, 147 fields hold the 147 consecutive
     * values 2131820571 to 2131820717, so within that stretch a field's value equals 2131820571
     * plus its position counted from zero.
     */
    public static int a = 2131820571;
    public static int b = 2131820572;
    public static int c = 2131820573;
    public static int d = 2131820574;
    public static int e = 2131820575;
    public static int f = 2131820576;
    public static int g = 2131820577;
    public static int h = 2131820578;
    public static int i = 2131820579;
    public static int j = 2131820580;
    public static int k = 2131820581;
    public static int l = 2131820582;
    public static int m = 2131820583;
    public static int n = 2131820584;
    public static int o = 2131820585;
    public static int p = 2131820586;
    public static int q = 2131820587;
    public static int r = 2131820588;
    public static int s = 2131820589;
    public static int t = 2131820590;
    public static int u = 2131820591;
    public static int v = 2131820592;
    public static int w = 2131820593;
    public static int x = 2131820594;
    public static int y = 2131820595;
    public static int z = 2131820596;
    public static int A = 2131820597;
    public static int B = 2131820598;
    public static int C = 2131820599;
    public static int D = 2131820600;
    public static int E = 2131820601;
    public static int F = 2131820602;
    public static int G = 2131820603;
    public static int H = 2131820604;
    public static int I = 2131820605;
    public static int J = 2131820606;
    public static int K = 2131820607;
    public static int L = 2131820608;
    public static int M = 2131820609;
    public static int N = 2131820610;
    public static int O = 2131820611;
    public static int P = 2131820612;
    public static int Q = 2131820613;
    public static int R = 2131820614;
    public static int S = 2131820615;
    public static int T = 2131820616;
    public static int U = 2131820617;
    public static int V = 2131820618;
    public static int W = 2131820619;
    public static int X = 2131820620;
    public static int Y = 2131820621;
    public static int Z = 2131820622;
    public static int a0 = 2131820623;
    public static int b0 = 2131820624;
    public static int c0 = 2131820625;
    public static int d0 = 2131820626;
    public static int e0 = 2131820627;
    public static int f0 = 2131820628;
    public static int g0 = 2131820629;
    public static int h0 = 2131820630;
    public static int i0 = 2131820631;
    public static int j0 = 2131820632;
    public static int k0 = 2131820633;
    public static int l0 = 2131820634;
    public static int m0 = 2131820635;
    public static int n0 = 2131820636;
    public static int o0 = 2131820637;
    public static int p0 = 2131820638;
    public static int q0 = 2131820639;
    public static int r0 = 2131820640;
    public static int s0 = 2131820641;
    public static int t0 = 2131820642;
    public static int u0 = 2131820643;
    public static int v0 = 2131820644;
    public static int w0 = 2131820645;
    public static int x0 = 2131820646;
    public static int y0 = 2131820647;
    public static int z0 = 2131820648;
    public static int A0 = 2131820649;
    public static int B0 = 2131820650;
    public static int C0 = 2131820651;
    public static int D0 = 2131820652;
    public static int E0 = 2131820653;
    public static int F0 = 2131820654;
    public static int G0 = 2131820655;
    public static int H0 = 2131820656;
    public static int I0 = 2131820657;
    public static int J0 = 2131820658;
    public static int K0 = 2131820659;
    public static int L0 = 2131820660;
    public static int M0 = 2131820661;
    public static int N0 = 2131820662;
    public static int O0 = 2131820663;
    public static int P0 = 2131820664;
    public static int Q0 = 2131820665;
    public static int R0 = 2131820666;
    public static int S0 = 2131820667;
    public static int T0 = 2131820668;
    public static int U0 = 2131820669;
    public static int V0 = 2131820670;
    public static int W0 = 2131820671;
    public static int X0 = 2131820672;
    public static int Y0 = 2131820673;
    public static int Z0 = 2131820674;
    public static int a1 = 2131820675;
    public static int b1 = 2131820676;
    public static int c1 = 2131820677;
    public static int d1 = 2131820678;
    public static int e1 = 2131820679;
    public static int f1 = 2131820680;
    public static int g1 = 2131820681;
    public static int h1 = 2131820682;
    public static int i1 = 2131820683;
    public static int j1 = 2131820684;
    public static int k1 = 2131820685;
    public static int l1 = 2131820686;
    public static int m1 = 2131820687;
    public static int n1 = 2131820688;
    public static int o1 = 2131820689;
    public static int p1 = 2131820690;
    public static int q1 = 2131820691;
    public static int r1 = 2131820692;
    public static int s1 = 2131820693;
    public static int t1 = 2131820694;
    public static int u1 = 2131820695;
    public static int v1 = 2131820696;
    public static int w1 = 2131820697;
    public static int x1 = 2131820698;
    public static int y1 = 2131820699;
    public static int z1 = 2131820700;
    public static int A1 = 2131820701;
    public static int B1 = 2131820702;
    public static int C1 = 2131820703;
    public static int D1 = 2131820704;
    public static int E1 = 2131820705;
    public static int F1 = 2131820706;
    public static int G1 = 2131820707;
    public static int H1 = 2131820708;
    public static int I1 = 2131820709;
    public static int J1 = 2131820710;
    public static int K1 = 2131820711;
    public static int L1 = 2131820712;
    public static int M1 = 2131820713;
    public static int N1 = 2131820714;
    public static int O1 = 2131820715;
    public static int P1 = 2131820716;
    public static int Q1 = 2131820717;
    /**
     * First gap in this class: after Q1 at 2131820717 the next value is 2131820726, leaving the
     * eight values 2131820718 through 2131820725 without a field. Any offset calculation from a is
     * off by eight from here onward.
     */
    public static int R1 = 2131820726;
    public static int S1 = 2131820727;
    public static int T1 = 2131820728;
    public static int U1 = 2131820729;
    public static int V1 = 2131820730;
    public static int W1 = 2131820731;
    public static int X1 = 2131820732;
    public static int Y1 = 2131820733;
    public static int Z1 = 2131820734;
    public static int a2 = 2131820735;
    public static int b2 = 2131820736;
    public static int c2 = 2131820737;
    public static int d2 = 2131820738;
    public static int e2 = 2131820739;
    public static int f2 = 2131820740;
    public static int g2 = 2131820741;
    public static int h2 = 2131820742;
    public static int i2 = 2131820743;
    public static int j2 = 2131820744;
    public static int k2 = 2131820745;
    public static int l2 = 2131820746;
    public static int m2 = 2131820747;
    public static int n2 = 2131820748;
    public static int o2 = 2131820749;
    public static int p2 = 2131820750;
    public static int q2 = 2131820751;
    public static int r2 = 2131820752;
    public static int s2 = 2131820753;
    public static int t2 = 2131820754;
    public static int u2 = 2131820755;
    public static int v2 = 2131820756;
    public static int w2 = 2131820757;
    public static int x2 = 2131820758;
    public static int y2 = 2131820759;
    public static int z2 = 2131820760;
    public static int A2 = 2131820761;
    public static int B2 = 2131820762;
    public static int C2 = 2131820763;
    public static int D2 = 2131820764;
    public static int E2 = 2131820765;
    public static int F2 = 2131820766;
    public static int G2 = 2131820767;
    public static int H2 = 2131820768;
    public static int I2 = 2131820769;
    public static int J2 = 2131820770;
    public static int K2 = 2131820771;
    public static int L2 = 2131820772;
    public static int M2 = 2131820773;
    public static int N2 = 2131820774;
    public static int O2 = 2131820775;
    public static int P2 = 2131820776;
    public static int Q2 = 2131820777;
    public static int R2 = 2131820778;
    public static int S2 = 2131820779;
    public static int T2 = 2131820780;
    public static int U2 = 2131820781;
    public static int V2 = 2131820782;
    public static int W2 = 2131820783;
    public static int X2 = 2131820784;
    public static int Y2 = 2131820785;
    public static int Z2 = 2131820786;
    public static int a3 = 2131820787;
    public static int b3 = 2131820788;
    public static int c3 = 2131820789;
    public static int d3 = 2131820790;
    public static int e3 = 2131820791;
    public static int f3 = 2131820792;
    public static int g3 = 2131820793;
    public static int h3 = 2131820794;
    public static int i3 = 2131820795;
    public static int j3 = 2131820796;
    public static int k3 = 2131820797;
    public static int l3 = 2131820798;
    public static int m3 = 2131820799;
    public static int n3 = 2131820800;
    public static int o3 = 2131820801;
    public static int p3 = 2131820802;
    public static int q3 = 2131820803;
    public static int r3 = 2131820804;
    public static int s3 = 2131820805;
    public static int t3 = 2131820806;
    public static int u3 = 2131820807;
    public static int v3 = 2131820808;
    public static int w3 = 2131820809;
    public static int x3 = 2131820810;
    public static int y3 = 2131820811;
    public static int z3 = 2131820812;
    public static int A3 = 2131820813;
    public static int B3 = 2131820814;
    public static int C3 = 2131820815;
    public static int D3 = 2131820816;
    public static int E3 = 2131820817;
    public static int F3 = 2131820818;
    public static int G3 = 2131820819;
    public static int H3 = 2131820820;
    public static int I3 = 2131820821;
    public static int J3 = 2131820822;
    public static int K3 = 2131820823;
    public static int L3 = 2131820824;
    public static int M3 = 2131820825;
    public static int N3 = 2131820826;
    public static int O3 = 2131820827;
    public static int P3 = 2131820828;
    public static int Q3 = 2131820829;
    public static int R3 = 2131820830;
    public static int S3 = 2131820831;
    public static int T3 = 2131820832;
    public static int U3 = 2131820833;
    public static int V3 = 2131820834;
    public static int W3 = 2131820835;
    public static int X3 = 2131820836;
    public static int Y3 = 2131820837;
    public static int Z3 = 2131820838;
    public static int a4 = 2131820839;
    public static int b4 = 2131820840;
    public static int c4 = 2131820841;
    public static int d4 = 2131820842;
    public static int e4 = 2131820843;
    public static int f4 = 2131820844;
    public static int g4 = 2131820845;
    public static int h4 = 2131820846;
    public static int i4 = 2131820847;
    public static int j4 = 2131820848;
    public static int k4 = 2131820849;
    public static int l4 = 2131820850;
    public static int m4 = 2131820851;
    public static int n4 = 2131820852;
    public static int o4 = 2131820853;
    public static int p4 = 2131820854;
    public static int q4 = 2131820855;
    public static int r4 = 2131820856;
    public static int s4 = 2131820857;
    public static int t4 = 2131820858;
    public static int u4 = 2131820859;
    public static int v4 = 2131820860;
    public static int w4 = 2131820861;
    public static int x4 = 2131820862;
    /**
     * Skips seven values, 2131820863 through 2131820869, after x4 at 2131820862. The run that
     * follows is unbroken up to V7 at 2131821049.
     */
    public static int y4 = 2131820870;
    public static int z4 = 2131820871;
    public static int A4 = 2131820872;
    public static int B4 = 2131820873;
    public static int C4 = 2131820874;
    public static int D4 = 2131820875;
    public static int E4 = 2131820876;
    public static int F4 = 2131820877;
    public static int G4 = 2131820878;
    public static int H4 = 2131820879;
    public static int I4 = 2131820880;
    public static int J4 = 2131820881;
    public static int K4 = 2131820882;
    public static int L4 = 2131820883;
    public static int M4 = 2131820884;
    public static int N4 = 2131820885;
    public static int O4 = 2131820886;
    public static int P4 = 2131820887;
    public static int Q4 = 2131820888;
    public static int R4 = 2131820889;
    public static int S4 = 2131820890;
    public static int T4 = 2131820891;
    public static int U4 = 2131820892;
    public static int V4 = 2131820893;
    public static int W4 = 2131820894;
    public static int X4 = 2131820895;
    public static int Y4 = 2131820896;
    public static int Z4 = 2131820897;
    public static int a5 = 2131820898;
    public static int b5 = 2131820899;
    public static int c5 = 2131820900;
    public static int d5 = 2131820901;
    public static int e5 = 2131820902;
    public static int f5 = 2131820903;
    public static int g5 = 2131820904;
    public static int h5 = 2131820905;
    public static int i5 = 2131820906;
    public static int j5 = 2131820907;
    public static int k5 = 2131820908;
    public static int l5 = 2131820909;
    public static int m5 = 2131820910;
    public static int n5 = 2131820911;
    public static int o5 = 2131820912;
    public static int p5 = 2131820913;
    public static int q5 = 2131820914;
    public static int r5 = 2131820915;
    public static int s5 = 2131820916;
    public static int t5 = 2131820917;
    public static int u5 = 2131820918;
    public static int v5 = 2131820919;
    public static int w5 = 2131820920;
    public static int x5 = 2131820921;
    public static int y5 = 2131820922;
    public static int z5 = 2131820923;
    public static int A5 = 2131820924;
    public static int B5 = 2131820925;
    public static int C5 = 2131820926;
    public static int D5 = 2131820927;
    public static int E5 = 2131820928;
    public static int F5 = 2131820929;
    public static int G5 = 2131820930;
    public static int H5 = 2131820931;
    public static int I5 = 2131820932;
    public static int J5 = 2131820933;
    public static int K5 = 2131820934;
    public static int L5 = 2131820935;
    public static int M5 = 2131820936;
    public static int N5 = 2131820937;
    public static int O5 = 2131820938;
    public static int P5 = 2131820939;
    public static int Q5 = 2131820940;
    public static int R5 = 2131820941;
    public static int S5 = 2131820942;
    public static int T5 = 2131820943;
    public static int U5 = 2131820944;
    public static int V5 = 2131820945;
    public static int W5 = 2131820946;
    public static int X5 = 2131820947;
    public static int Y5 = 2131820948;
    public static int Z5 = 2131820949;
    public static int a6 = 2131820950;
    public static int b6 = 2131820951;
    public static int c6 = 2131820952;
    public static int d6 = 2131820953;
    public static int e6 = 2131820954;
    public static int f6 = 2131820955;
    public static int g6 = 2131820956;
    public static int h6 = 2131820957;
    public static int i6 = 2131820958;
    public static int j6 = 2131820959;
    public static int k6 = 2131820960;
    public static int l6 = 2131820961;
    public static int m6 = 2131820962;
    public static int n6 = 2131820963;
    public static int o6 = 2131820964;
    public static int p6 = 2131820965;
    public static int q6 = 2131820966;
    public static int r6 = 2131820967;
    public static int s6 = 2131820968;
    public static int t6 = 2131820969;
    public static int u6 = 2131820970;
    public static int v6 = 2131820971;
    public static int w6 = 2131820972;
    public static int x6 = 2131820973;
    public static int y6 = 2131820974;
    public static int z6 = 2131820975;
    public static int A6 = 2131820976;
    public static int B6 = 2131820977;
    public static int C6 = 2131820978;
    public static int D6 = 2131820979;
    public static int E6 = 2131820980;
    public static int F6 = 2131820981;
    public static int G6 = 2131820982;
    public static int H6 = 2131820983;
    public static int I6 = 2131820984;
    public static int J6 = 2131820985;
    public static int K6 = 2131820986;
    public static int L6 = 2131820987;
    public static int M6 = 2131820988;
    public static int N6 = 2131820989;
    public static int O6 = 2131820990;
    public static int P6 = 2131820991;
    public static int Q6 = 2131820992;
    public static int R6 = 2131820993;
    public static int S6 = 2131820994;
    public static int T6 = 2131820995;
    public static int U6 = 2131820996;
    public static int V6 = 2131820997;
    public static int W6 = 2131820998;
    public static int X6 = 2131820999;
    public static int Y6 = 2131821000;
    public static int Z6 = 2131821001;
    public static int a7 = 2131821002;
    public static int b7 = 2131821003;
    public static int c7 = 2131821004;
    public static int d7 = 2131821005;
    public static int e7 = 2131821006;
    public static int f7 = 2131821007;
    public static int g7 = 2131821008;
    public static int h7 = 2131821009;
    public static int i7 = 2131821010;
    public static int j7 = 2131821011;
    public static int k7 = 2131821012;
    public static int l7 = 2131821013;
    public static int m7 = 2131821014;
    public static int n7 = 2131821015;
    public static int o7 = 2131821016;
    public static int p7 = 2131821017;
    public static int q7 = 2131821018;
    public static int r7 = 2131821019;
    public static int s7 = 2131821020;
    public static int t7 = 2131821021;
    public static int u7 = 2131821022;
    public static int v7 = 2131821023;
    public static int w7 = 2131821024;
    public static int x7 = 2131821025;
    public static int y7 = 2131821026;
    public static int z7 = 2131821027;
    public static int A7 = 2131821028;
    public static int B7 = 2131821029;
    public static int C7 = 2131821030;
    public static int D7 = 2131821031;
    public static int E7 = 2131821032;
    public static int F7 = 2131821033;
    public static int G7 = 2131821034;
    public static int H7 = 2131821035;
    public static int I7 = 2131821036;
    public static int J7 = 2131821037;
    public static int K7 = 2131821038;
    public static int L7 = 2131821039;
    public static int M7 = 2131821040;
    public static int N7 = 2131821041;
    public static int O7 = 2131821042;
    public static int P7 = 2131821043;
    public static int Q7 = 2131821044;
    public static int R7 = 2131821045;
    public static int S7 = 2131821046;
    public static int T7 = 2131821047;
    public static int U7 = 2131821048;
    public static int V7 = 2131821049;
    /**
     * Skips 2131821050 and 2131821051 after V7. W7 through b8 then form a contiguous run of six
     * values ending at 2131821057.
     */
    public static int W7 = 2131821052;
    public static int X7 = 2131821053;
    public static int Y7 = 2131821054;
    public static int Z7 = 2131821055;
    public static int a8 = 2131821056;
    public static int b8 = 2131821057;
    /**
     * Skips 15 values after b8, 2131821058 through 2131821072. c8 then stands alone, since d8
     * follows one further value away.
     */
    public static int c8 = 2131821073;
    /**
     * Skips only 2131821074. This and the following gaps at j8 and k8 make a short uneven stretch
     * where gaps of 1, 2 and 5 values sit among runs of one to six fields.
     */
    public static int d8 = 2131821075;
    public static int e8 = 2131821076;
    public static int f8 = 2131821077;
    public static int g8 = 2131821078;
    public static int h8 = 2131821079;
    public static int i8 = 2131821080;
    /**
     * Skips 2131821081 and 2131821082 after i8. j8 at 2131821083 is a one-field run.
     */
    public static int j8 = 2131821083;
    /**
     * Skips five values, 2131821084 through 2131821088. From k8 the run is contiguous up to W9 at
     * 2131821179, 91 consecutive fields.
     */
    public static int k8 = 2131821089;
    public static int l8 = 2131821090;
    public static int m8 = 2131821091;
    public static int n8 = 2131821092;
    public static int o8 = 2131821093;
    public static int p8 = 2131821094;
    public static int q8 = 2131821095;
    public static int r8 = 2131821096;
    public static int s8 = 2131821097;
    public static int t8 = 2131821098;
    public static int u8 = 2131821099;
    public static int v8 = 2131821100;
    public static int w8 = 2131821101;
    public static int x8 = 2131821102;
    public static int y8 = 2131821103;
    public static int z8 = 2131821104;
    public static int A8 = 2131821105;
    public static int B8 = 2131821106;
    public static int C8 = 2131821107;
    public static int D8 = 2131821108;
    public static int E8 = 2131821109;
    public static int F8 = 2131821110;
    public static int G8 = 2131821111;
    public static int H8 = 2131821112;
    public static int I8 = 2131821113;
    public static int J8 = 2131821114;
    public static int K8 = 2131821115;
    public static int L8 = 2131821116;
    public static int M8 = 2131821117;
    public static int N8 = 2131821118;
    public static int O8 = 2131821119;
    public static int P8 = 2131821120;
    public static int Q8 = 2131821121;
    public static int R8 = 2131821122;
    public static int S8 = 2131821123;
    public static int T8 = 2131821124;
    public static int U8 = 2131821125;
    public static int V8 = 2131821126;
    public static int W8 = 2131821127;
    public static int X8 = 2131821128;
    public static int Y8 = 2131821129;
    public static int Z8 = 2131821130;
    public static int a9 = 2131821131;
    public static int b9 = 2131821132;
    public static int c9 = 2131821133;
    public static int d9 = 2131821134;
    public static int e9 = 2131821135;
    public static int f9 = 2131821136;
    public static int g9 = 2131821137;
    public static int h9 = 2131821138;
    public static int i9 = 2131821139;
    public static int j9 = 2131821140;
    public static int k9 = 2131821141;
    public static int l9 = 2131821142;
    public static int m9 = 2131821143;
    public static int n9 = 2131821144;
    public static int o9 = 2131821145;
    public static int p9 = 2131821146;
    public static int q9 = 2131821147;
    public static int r9 = 2131821148;
    public static int s9 = 2131821149;
    public static int t9 = 2131821150;
    public static int u9 = 2131821151;
    public static int v9 = 2131821152;
    public static int w9 = 2131821153;
    public static int x9 = 2131821154;
    public static int y9 = 2131821155;
    public static int z9 = 2131821156;
    public static int A9 = 2131821157;
    public static int B9 = 2131821158;
    public static int C9 = 2131821159;
    public static int D9 = 2131821160;
    public static int E9 = 2131821161;
    public static int F9 = 2131821162;
    public static int G9 = 2131821163;
    public static int H9 = 2131821164;
    public static int I9 = 2131821165;
    public static int J9 = 2131821166;
    public static int K9 = 2131821167;
    public static int L9 = 2131821168;
    public static int M9 = 2131821169;
    public static int N9 = 2131821170;
    public static int O9 = 2131821171;
    public static int P9 = 2131821172;
    public static int Q9 = 2131821173;
    public static int R9 = 2131821174;
    public static int S9 = 2131821175;
    public static int T9 = 2131821176;
    public static int U9 = 2131821177;
    public static int V9 = 2131821178;
    public static int W9 = 2131821179;
    /**
     * The largest but one gap in this class: after W9 at 2131821179 the next value is 2131821232,
     * so the 52 values 2131821180 through 2131821231 have no field.
     */
    public static int X9 = 2131821232;
    public static int Y9 = 2131821233;
    public static int Z9 = 2131821234;
    /**
     * Continues the contiguous run from X9 with no break in value, 2131821234 to 2131821235. The
     * run lasts up to ya at 2131821259.
     */
    public static int aa = 2131821235;
    public static int ba = 2131821236;
    public static int ca = 2131821237;
    public static int da = 2131821238;
    public static int ea = 2131821239;
    public static int fa = 2131821240;
    public static int ga = 2131821241;
    public static int ha = 2131821242;
    public static int ia = 2131821243;
    public static int ja = 2131821244;
    public static int ka = 2131821245;
    public static int la = 2131821246;
    public static int ma = 2131821247;
    public static int na = 2131821248;
    public static int oa = 2131821249;
    public static int pa = 2131821250;
    public static int qa = 2131821251;
    public static int ra = 2131821252;
    public static int sa = 2131821253;
    public static int ta = 2131821254;
    public static int ua = 2131821255;
    public static int va = 2131821256;
    public static int wa = 2131821257;
    public static int xa = 2131821258;
    public static int ya = 2131821259;
    /**
     * Skips seven values, 2131821260 through 2131821266, after ya. The next run, za through Pa, is
     * contiguous and ends at 2131821283.
     */
    public static int za = 2131821267;
    public static int Aa = 2131821268;
    public static int Ba = 2131821269;
    public static int Ca = 2131821270;
    public static int Da = 2131821271;
    public static int Ea = 2131821272;
    public static int Fa = 2131821273;
    public static int Ga = 2131821274;
    public static int Ha = 2131821275;
    public static int Ia = 2131821276;
    public static int Ja = 2131821277;
    public static int Ka = 2131821278;
    public static int La = 2131821279;
    public static int Ma = 2131821280;
    public static int Na = 2131821281;
    public static int Oa = 2131821282;
    public static int Pa = 2131821283;
    /**
     * Skips 2131821284 through 2131821286, three values. Qa through Ta then hold four consecutive
     * values.
     */
    public static int Qa = 2131821287;
    public static int Ra = 2131821288;
    public static int Sa = 2131821289;
    public static int Ta = 2131821290;
    /**
     * Skips the seven values 2131821291 through 2131821297 after Ta. The run from Ua is unbroken
     * up to Pb at 2131821345.
     */
    public static int Ua = 2131821298;
    public static int Va = 2131821299;
    public static int Wa = 2131821300;
    public static int Xa = 2131821301;
    public static int Ya = 2131821302;
    public static int Za = 2131821303;
    public static int ab = 2131821304;
    public static int bb = 2131821305;
    public static int cb = 2131821306;
    public static int db = 2131821307;
    public static int eb = 2131821308;
    public static int fb = 2131821309;
    public static int gb = 2131821310;
    public static int hb = 2131821311;
    public static int ib = 2131821312;
    public static int jb = 2131821313;
    public static int kb = 2131821314;
    public static int lb = 2131821315;
    public static int mb = 2131821316;
    public static int nb = 2131821317;
    public static int ob = 2131821318;
    public static int pb = 2131821319;
    public static int qb = 2131821320;
    public static int rb = 2131821321;
    public static int sb = 2131821322;
    public static int tb = 2131821323;
    public static int ub = 2131821324;
    public static int vb = 2131821325;
    public static int wb = 2131821326;
    public static int xb = 2131821327;
    public static int yb = 2131821328;
    public static int zb = 2131821329;
    public static int Ab = 2131821330;
    public static int Bb = 2131821331;
    public static int Cb = 2131821332;
    public static int Db = 2131821333;
    public static int Eb = 2131821334;
    public static int Fb = 2131821335;
    public static int Gb = 2131821336;
    public static int Hb = 2131821337;
    public static int Ib = 2131821338;
    public static int Jb = 2131821339;
    public static int Kb = 2131821340;
    public static int Lb = 2131821341;
    public static int Mb = 2131821342;
    public static int Nb = 2131821343;
    public static int Ob = 2131821344;
    public static int Pb = 2131821345;
    /**
     * Skips 2131821346 and 2131821347. Qb through hc then hold 18 consecutive values ending at
     * 2131821365.
     */
    public static int Qb = 2131821348;
    public static int Rb = 2131821349;
    public static int Sb = 2131821350;
    public static int Tb = 2131821351;
    public static int Ub = 2131821352;
    public static int Vb = 2131821353;
    public static int Wb = 2131821354;
    public static int Xb = 2131821355;
    public static int Yb = 2131821356;
    public static int Zb = 2131821357;
    public static int ac = 2131821358;
    public static int bc = 2131821359;
    public static int cc = 2131821360;
    public static int dc = 2131821361;
    public static int ec = 2131821362;
    public static int fc = 2131821363;
    public static int gc = 2131821364;
    public static int hc = 2131821365;
    /**
     * Skips four values, 2131821366 through 2131821369, after hc. ic through uc form a run of 13
     * that ends at 2131821382.
     */
    public static int ic = 2131821370;
    public static int jc = 2131821371;
    public static int kc = 2131821372;
    public static int lc = 2131821373;
    public static int mc = 2131821374;
    public static int nc = 2131821375;
    public static int oc = 2131821376;
    public static int pc = 2131821377;
    public static int qc = 2131821378;
    public static int rc = 2131821379;
    public static int sc = 2131821380;
    public static int tc = 2131821381;
    public static int uc = 2131821382;
    /**
     * Skips 31 values, 2131821383 through 2131821413. From vc the values are again consecutive up
     * to fd at 2131821450.
     */
    public static int vc = 2131821414;
    public static int wc = 2131821415;
    public static int xc = 2131821416;
    public static int yc = 2131821417;
    public static int zc = 2131821418;
    public static int Ac = 2131821419;
    public static int Bc = 2131821420;
    public static int Cc = 2131821421;
    public static int Dc = 2131821422;
    public static int Ec = 2131821423;
    public static int Fc = 2131821424;
    public static int Gc = 2131821425;
    public static int Hc = 2131821426;
    public static int Ic = 2131821427;
    public static int Jc = 2131821428;
    public static int Kc = 2131821429;
    public static int Lc = 2131821430;
    public static int Mc = 2131821431;
    public static int Nc = 2131821432;
    public static int Oc = 2131821433;
    public static int Pc = 2131821434;
    public static int Qc = 2131821435;
    public static int Rc = 2131821436;
    public static int Sc = 2131821437;
    public static int Tc = 2131821438;
    public static int Uc = 2131821439;
    public static int Vc = 2131821440;
    public static int Wc = 2131821441;
    public static int Xc = 2131821442;
    public static int Yc = 2131821443;
    public static int Zc = 2131821444;
    public static int ad = 2131821445;
    public static int bd = 2131821446;
    public static int cd = 2131821447;
    public static int dd = 2131821448;
    public static int ed = 2131821449;
    public static int fd = 2131821450;
    /**
     * The largest gap in this class: after fd at 2131821450 the next value is 2131821517, leaving
     * the 66 values 2131821451 through 2131821516 without a field. This one gap accounts for more
     * than a quarter of the 231 missing values.
     */
    public static int gd = 2131821517;
    public static int hd = 2131821518;
    public static int id = 2131821519;
    public static int jd = 2131821520;
    public static int kd = 2131821521;
    public static int ld = 2131821522;
    public static int md = 2131821523;
    public static int nd = 2131821524;
    public static int od = 2131821525;
    public static int pd = 2131821526;
    public static int qd = 2131821527;
    public static int rd = 2131821528;
    public static int sd = 2131821529;
    public static int td = 2131821530;
    public static int ud = 2131821531;
    public static int vd = 2131821532;
    public static int wd = 2131821533;
    public static int xd = 2131821534;
    public static int yd = 2131821535;
    public static int zd = 2131821536;
    public static int Ad = 2131821537;
    public static int Bd = 2131821538;
    public static int Cd = 2131821539;
    public static int Dd = 2131821540;
    public static int Ed = 2131821541;
    public static int Fd = 2131821542;
    public static int Gd = 2131821543;
    public static int Hd = 2131821544;
    public static int Id = 2131821545;
    public static int Jd = 2131821546;
    public static int Kd = 2131821547;
    public static int Ld = 2131821548;
    public static int Md = 2131821549;
    public static int Nd = 2131821550;
    public static int Od = 2131821551;
    public static int Pd = 2131821552;
    public static int Qd = 2131821553;
    public static int Rd = 2131821554;
    public static int Sd = 2131821555;
    public static int Td = 2131821556;
    public static int Ud = 2131821557;
    public static int Vd = 2131821558;
    public static int Wd = 2131821559;
    public static int Xd = 2131821560;
    public static int Yd = 2131821561;
    public static int Zd = 2131821562;
    public static int ae = 2131821563;
    public static int be = 2131821564;
    public static int ce = 2131821565;
    public static int de = 2131821566;
    public static int ee = 2131821567;
    public static int fe = 2131821568;
    public static int ge = 2131821569;
    public static int he = 2131821570;
    public static int ie = 2131821571;
    public static int je = 2131821572;
    public static int ke = 2131821573;
    public static int le = 2131821574;
    public static int me = 2131821575;
    public static int ne = 2131821576;
    public static int oe = 2131821577;
    public static int pe = 2131821578;
    public static int qe = 2131821579;
    public static int re = 2131821580;
    public static int se = 2131821581;
    public static int te = 2131821582;
    public static int ue = 2131821583;
    public static int ve = 2131821584;
    public static int we = 2131821585;
    public static int xe = 2131821586;
    public static int ye = 2131821587;
    public static int ze = 2131821588;
    public static int Ae = 2131821589;
    public static int Be = 2131821590;
    public static int Ce = 2131821591;
    public static int De = 2131821592;
    public static int Ee = 2131821593;
    public static int Fe = 2131821594;
    public static int Ge = 2131821595;
    public static int He = 2131821596;
    public static int Ie = 2131821597;
    public static int Je = 2131821598;
    public static int Ke = 2131821599;
    public static int Le = 2131821600;
    public static int Me = 2131821601;
    public static int Ne = 2131821602;
    public static int Oe = 2131821603;
    public static int Pe = 2131821604;
    public static int Qe = 2131821605;
    public static int Re = 2131821606;
    public static int Se = 2131821607;
    public static int Te = 2131821608;
    public static int Ue = 2131821609;
    public static int Ve = 2131821610;
    public static int We = 2131821611;
    public static int Xe = 2131821612;
    public static int Ye = 2131821613;
    public static int Ze = 2131821614;
    public static int af = 2131821615;
    public static int bf = 2131821616;
    public static int cf = 2131821617;
    public static int df = 2131821618;
    public static int ef = 2131821619;
    public static int ff = 2131821620;
    public static int gf = 2131821621;
    public static int hf = 2131821622;
    /**
     * Breaks the two-letter naming run: the field between hf and jf is named ifId, because if is a
     * reserved word in Java and cannot be used as an identifier. Code has to refer to it as ifId.
     * Its value 2131821623 fits the surrounding run with no gap, one above hf and one below jf.
     */
    public static int ifId = 2131821623;
    public static int jf = 2131821624;
    public static int kf = 2131821625;
    public static int lf = 2131821626;
    public static int mf = 2131821627;
    public static int nf = 2131821628;
    public static int of = 2131821629;
    public static int pf = 2131821630;
    public static int qf = 2131821631;
    public static int rf = 2131821632;
    public static int sf = 2131821633;
    public static int tf = 2131821634;
    public static int uf = 2131821635;
    public static int vf = 2131821636;
    public static int wf = 2131821637;
    public static int xf = 2131821638;
    public static int yf = 2131821639;
    public static int zf = 2131821640;
    public static int Af = 2131821641;
    public static int Bf = 2131821642;
    public static int Cf = 2131821643;
    public static int Df = 2131821644;
    public static int Ef = 2131821645;
    public static int Ff = 2131821646;
    /**
     * Skips 2131821647 and 2131821648 after Ff. The run that follows is the longest in this class,
     * unbroken from Gf at 2131821649 up to Ti at 2131821818.
     */
    public static int Gf = 2131821649;
    public static int Hf = 2131821650;
    public static int If = 2131821651;
    public static int Jf = 2131821652;
    public static int Kf = 2131821653;
    public static int Lf = 2131821654;
    public static int Mf = 2131821655;
    public static int Nf = 2131821656;
    public static int Of = 2131821657;
    public static int Pf = 2131821658;
    public static int Qf = 2131821659;
    public static int Rf = 2131821660;
    public static int Sf = 2131821661;
    public static int Tf = 2131821662;
    public static int Uf = 2131821663;
    public static int Vf = 2131821664;
    public static int Wf = 2131821665;
    public static int Xf = 2131821666;
    public static int Yf = 2131821667;
    public static int Zf = 2131821668;
    public static int ag = 2131821669;
    public static int bg = 2131821670;
    public static int cg = 2131821671;
    public static int dg = 2131821672;
    public static int eg = 2131821673;
    public static int fg = 2131821674;
    public static int gg = 2131821675;
    public static int hg = 2131821676;
    public static int ig = 2131821677;
    public static int jg = 2131821678;
    public static int kg = 2131821679;
    public static int lg = 2131821680;
    public static int mg = 2131821681;
    public static int ng = 2131821682;
    public static int og = 2131821683;
    public static int pg = 2131821684;
    public static int qg = 2131821685;
    public static int rg = 2131821686;
    public static int sg = 2131821687;
    public static int tg = 2131821688;
    public static int ug = 2131821689;
    public static int vg = 2131821690;
    public static int wg = 2131821691;
    public static int xg = 2131821692;
    public static int yg = 2131821693;
    public static int zg = 2131821694;
    public static int Ag = 2131821695;
    public static int Bg = 2131821696;
    public static int Cg = 2131821697;
    public static int Dg = 2131821698;
    public static int Eg = 2131821699;
    public static int Fg = 2131821700;
    public static int Gg = 2131821701;
    public static int Hg = 2131821702;
    public static int Ig = 2131821703;
    public static int Jg = 2131821704;
    public static int Kg = 2131821705;
    public static int Lg = 2131821706;
    public static int Mg = 2131821707;
    public static int Ng = 2131821708;
    public static int Og = 2131821709;
    public static int Pg = 2131821710;
    public static int Qg = 2131821711;
    public static int Rg = 2131821712;
    public static int Sg = 2131821713;
    public static int Tg = 2131821714;
    public static int Ug = 2131821715;
    public static int Vg = 2131821716;
    public static int Wg = 2131821717;
    public static int Xg = 2131821718;
    public static int Yg = 2131821719;
    public static int Zg = 2131821720;
    public static int ah = 2131821721;
    public static int bh = 2131821722;
    public static int ch = 2131821723;
    public static int dh = 2131821724;
    public static int eh = 2131821725;
    public static int fh = 2131821726;
    public static int gh = 2131821727;
    public static int hh = 2131821728;
    public static int ih = 2131821729;
    public static int jh = 2131821730;
    public static int kh = 2131821731;
    public static int lh = 2131821732;
    public static int mh = 2131821733;
    public static int nh = 2131821734;
    public static int oh = 2131821735;
    public static int ph = 2131821736;
    public static int qh = 2131821737;
    public static int rh = 2131821738;
    public static int sh = 2131821739;
    public static int th = 2131821740;
    public static int uh = 2131821741;
    public static int vh = 2131821742;
    public static int wh = 2131821743;
    public static int xh = 2131821744;
    public static int yh = 2131821745;
    public static int zh = 2131821746;
    public static int Ah = 2131821747;
    public static int Bh = 2131821748;
    public static int Ch = 2131821749;
    public static int Dh = 2131821750;
    public static int Eh = 2131821751;
    public static int Fh = 2131821752;
    public static int Gh = 2131821753;
    public static int Hh = 2131821754;
    public static int Ih = 2131821755;
    public static int Jh = 2131821756;
    public static int Kh = 2131821757;
    public static int Lh = 2131821758;
    public static int Mh = 2131821759;
    public static int Nh = 2131821760;
    public static int Oh = 2131821761;
    public static int Ph = 2131821762;
    public static int Qh = 2131821763;
    public static int Rh = 2131821764;
    public static int Sh = 2131821765;
    public static int Th = 2131821766;
    public static int Uh = 2131821767;
    public static int Vh = 2131821768;
    public static int Wh = 2131821769;
    public static int Xh = 2131821770;
    public static int Yh = 2131821771;
    public static int Zh = 2131821772;
    public static int ai = 2131821773;
    public static int bi = 2131821774;
    public static int ci = 2131821775;
    public static int di = 2131821776;
    public static int ei = 2131821777;
    public static int fi = 2131821778;
    public static int gi = 2131821779;
    public static int hi = 2131821780;
    public static int ii = 2131821781;
    public static int ji = 2131821782;
    public static int ki = 2131821783;
    public static int li = 2131821784;
    public static int mi = 2131821785;
    public static int ni = 2131821786;
    public static int oi = 2131821787;
    public static int pi = 2131821788;
    public static int qi = 2131821789;
    public static int ri = 2131821790;
    public static int si = 2131821791;
    public static int ti = 2131821792;
    public static int ui = 2131821793;
    public static int vi = 2131821794;
    public static int wi = 2131821795;
    public static int xi = 2131821796;
    public static int yi = 2131821797;
    public static int zi = 2131821798;
    public static int Ai = 2131821799;
    public static int Bi = 2131821800;
    public static int Ci = 2131821801;
    public static int Di = 2131821802;
    public static int Ei = 2131821803;
    public static int Fi = 2131821804;
    public static int Gi = 2131821805;
    public static int Hi = 2131821806;
    public static int Ii = 2131821807;
    public static int Ji = 2131821808;
    public static int Ki = 2131821809;
    public static int Li = 2131821810;
    public static int Mi = 2131821811;
    public static int Ni = 2131821812;
    public static int Oi = 2131821813;
    public static int Pi = 2131821814;
    public static int Qi = 2131821815;
    public static int Ri = 2131821816;
    public static int Si = 2131821817;
    public static int Ti = 2131821818;
    /**
     * Skips four values, 2131821819 through 2131821822, after Ti. The run from Ui continues
     * without a gap up to dk at 2131821884.
     */
    public static int Ui = 2131821823;
    public static int Vi = 2131821824;
    public static int Wi = 2131821825;
    public static int Xi = 2131821826;
    public static int Yi = 2131821827;
    public static int Zi = 2131821828;
    public static int aj = 2131821829;
    public static int bj = 2131821830;
    public static int cj = 2131821831;
    public static int dj = 2131821832;
    public static int ej = 2131821833;
    public static int fj = 2131821834;
    public static int gj = 2131821835;
    public static int hj = 2131821836;
    public static int ij = 2131821837;
    public static int jj = 2131821838;
    public static int kj = 2131821839;
    public static int lj = 2131821840;
    public static int mj = 2131821841;
    public static int nj = 2131821842;
    public static int oj = 2131821843;
    public static int pj = 2131821844;
    public static int qj = 2131821845;
    public static int rj = 2131821846;
    public static int sj = 2131821847;
    public static int tj = 2131821848;
    public static int uj = 2131821849;
    public static int vj = 2131821850;
    public static int wj = 2131821851;
    public static int xj = 2131821852;
    public static int yj = 2131821853;
    public static int zj = 2131821854;
    public static int Aj = 2131821855;
    public static int Bj = 2131821856;
    public static int Cj = 2131821857;
    public static int Dj = 2131821858;
    public static int Ej = 2131821859;
    public static int Fj = 2131821860;
    public static int Gj = 2131821861;
    public static int Hj = 2131821862;
    public static int Ij = 2131821863;
    public static int Jj = 2131821864;
    public static int Kj = 2131821865;
    public static int Lj = 2131821866;
    public static int Mj = 2131821867;
    public static int Nj = 2131821868;
    public static int Oj = 2131821869;
    public static int Pj = 2131821870;
    public static int Qj = 2131821871;
    public static int Rj = 2131821872;
    public static int Sj = 2131821873;
    public static int Tj = 2131821874;
    public static int Uj = 2131821875;
    public static int Vj = 2131821876;
    public static int Wj = 2131821877;
    public static int Xj = 2131821878;
    public static int Yj = 2131821879;
    public static int Zj = 2131821880;
    public static int ak = 2131821881;
    public static int bk = 2131821882;
    public static int ck = 2131821883;
    public static int dk = 2131821884;
    /**
     * Skips only 2131821885. ek and fk hold two consecutive values, and then a second one-value
     * gap follows.
     */
    public static int ek = 2131821886;
    public static int fk = 2131821887;
    /**
     * Skips 2131821888 after fk. gk through mk then form a run of seven values ending at
     * 2131821895.
     */
    public static int gk = 2131821889;
    public static int hk = 2131821890;
    public static int ik = 2131821891;
    public static int jk = 2131821892;
    public static int kk = 2131821893;
    public static int lk = 2131821894;
    public static int mk = 2131821895;
    /**
     * Skips eight values, 2131821896 through 2131821903, after mk. nk through tk hold seven
     * consecutive values.
     */
    public static int nk = 2131821904;
    public static int ok = 2131821905;
    public static int pk = 2131821906;
    public static int qk = 2131821907;
    public static int rk = 2131821908;
    public static int sk = 2131821909;
    public static int tk = 2131821910;
    /**
     * Last gap in this class: after tk at 2131821910, the three values 2131821911 through
     * 2131821913 are skipped. From uk the values run unbroken to the end.
     */
    public static int uk = 2131821914;
    public static int vk = 2131821915;
    public static int wk = 2131821916;
    public static int xk = 2131821917;
    public static int yk = 2131821918;
    public static int zk = 2131821919;
    public static int Ak = 2131821920;
    public static int Bk = 2131821921;
    public static int Ck = 2131821922;
    public static int Dk = 2131821923;
    public static int Ek = 2131821924;
    public static int Fk = 2131821925;
    public static int Gk = 2131821926;
    public static int Hk = 2131821927;
    public static int Ik = 2131821928;
    public static int Jk = 2131821929;
    public static int Kk = 2131821930;
    public static int Lk = 2131821931;
    public static int Mk = 2131821932;
    public static int Nk = 2131821933;
    public static int Ok = 2131821934;
    public static int Pk = 2131821935;
    public static int Qk = 2131821936;
    public static int Rk = 2131821937;
    public static int Sk = 2131821938;
    public static int Tk = 2131821939;
    public static int Uk = 2131821940;
    public static int Vk = 2131821941;
    public static int Wk = 2131821942;
    public static int Xk = 2131821943;
    public static int Yk = 2131821944;
    public static int Zk = 2131821945;
    public static int al = 2131821946;
    public static int bl = 2131821947;
    public static int cl = 2131821948;
    public static int dl = 2131821949;
    public static int el = 2131821950;
    public static int fl = 2131821951;
    public static int gl = 2131821952;
    public static int hl = 2131821953;
    public static int il = 2131821954;
    public static int jl = 2131821955;
    public static int kl = 2131821956;
    public static int ll = 2131821957;
    /**
     * Highest value in this class, 2131821958. A new field placed after it keeps the ascending
     * order only if its value exceeds 2131821958. To keep the group ranges apart as they are now,
     * that value also has to stay below the lowest ColorIds value, 2131886395.
     */
    public static int ml = 2131821958;
  }

  /**
   * Two fields with adjacent values, 2131623936 and 2131623937, with no gap. They sit above
   * BoolIds, which ends at 2131558471, and below DimenIds at 2131755028.
   */
  public static final class IntegerIds {
    public static int a = 2131623936;
    public static int b = 2131623937;
  }

  /**
   * Eight fields from 2130903044 to 2130903053. These are the lowest values anywhere in
   * AppResources, and every other group's values lie above them.
   */
  public static final class LayoutIds {
    public static int a = 2130903044;
    public static int b = 2130903045;
    public static int c = 2130903046;
    /**
     * Skips 2130903047 and 2130903048 after c. This is the only gap in this class, so d through h
     * hold five consecutive values.
     */
    public static int d = 2130903049;
    public static int e = 2130903050;
    public static int f = 2130903051;
    public static int g = 2130903052;
    public static int h = 2130903053;
  }

  /**
   * Seven fields from 2131099682 to 2131099775. They rise strictly but mostly in wide steps, so a
   * 94-value span holds only seven fields and neighbouring values are not related by any fixed
   * offset.
   */
  public static final class StringIds {
    public static int a = 2131099682;
    /**
     * Skips the 71 values 2131099683 through 2131099753 after a. b, c and d then hold three
     * consecutive values.
     */
    public static int b = 2131099754;
    public static int c = 2131099755;
    public static int d = 2131099756;
    /**
     * Skips 12 values, 2131099757 through 2131099768, after d. e and f are adjacent.
     */
    public static int e = 2131099769;
    public static int f = 2131099770;
    /**
     * Skips four values, 2131099771 through 2131099774, after f. This field is the highest in
     * StringIds and still lies below the lowest DrawableIds value, 2131230799.
     */
    public static int g = 2131099775;
  }

  /**
   * Three fields whose values rise strictly but with gaps. From a at 2131558432 to b at 2131558465
   * the 32 values 2131558433 through 2131558464 are skipped, and from b to c the five values
   * 2131558466 through 2131558470 are skipped.
   */
  public static final class BoolIds {
    public static int a = 2131558432;
    public static int b = 2131558465;
    public static int c = 2131558471;
  }

  /**
   * Six fields from 2132017152 to 2132017158, with one gap that skips 2132017154 between b and c.
   * These are the highest values in AppResources. They still fit in an int: Integer.MAX_VALUE is
   * 2147483647, which is 15466489 above f. A literal larger than 2147483647 would not compile as
   * an int.
   */
  public static final class StyleIds {
    public static int a = 2132017152;
    public static int b = 2132017153;
    public static int c = 2132017155;
    public static int d = 2132017156;
    public static int e = 2132017157;
    public static int f = 2132017158;
  }
}
