/*
 * Publishes forty-five integer identifiers as static final fields, filled in by the static
 * initializer when the class is first used. Because the values are assigned there rather than at
 * declaration, each read goes through the field at run time, and changes here reach callers
 * without recompiling them.
 */
package app.resources2;

public final class DrawableIds {
	/**
	 * These fields are not compile-time constants, so they cannot appear as case labels or as
	 * annotation element values.
	 */
	public static final int resId01;
	public static final int resId02;
	public static final int resId03;
	public static final int resId04;
	public static final int resId05;
	public static final int resId06;
	public static final int resId07;
	public static final int resId08;
	public static final int resId09;
	public static final int resId10;
	public static final int resId11;
	public static final int resId12;
	public static final int resId13;
	public static final int resId14;
	public static final int resId15;
	public static final int resId16;
	public static final int resId17;
	public static final int resId18;
	public static final int resId19;
	public static final int resId20;
	public static final int resId21;
	public static final int resId22;
	public static final int resId23;
	public static final int resId24;
	public static final int resId25;
	public static final int resId26;
	public static final int resId27;
	public static final int resId28;
	public static final int resId29;
	public static final int resId30;
	public static final int resId31;
	public static final int resId32;
	public static final int resId33;
	public static final int resId34;
	public static final int resId35;
	public static final int resId36;
	public static final int resId37;
	public static final int resId38;
	public static final int resId39;
	public static final int resId40;
	public static final int resId41;
	public static final int resId42;
	public static final int resId43;
	public static final int resId44;
	public static final int resId45;

	static {
		// Each blank final needs exactly one assignment in this block; dropping or duplicating one
		// is a compile error.
		resId01 = 2131230830;
		// Values are in no field order: resId01 holds 2131230830 while resId02 holds the smaller
		// 2131230795.
		resId02 = 2131230795;
		resId03 = 2131230792;
		resId04 = 2131230814;
		resId05 = 2131230787;
		resId06 = 2131230833;
		resId07 = 2131230824;
		resId08 = 2131230818;
		resId09 = 2131230790;
		resId10 = 2131230827;
		resId11 = 2131230829;
		resId12 = 2131230840;
		resId13 = 2131230766;
		resId14 = 2131230797;
		resId15 = 2131230776;
		resId16 = 2131230786;
		resId17 = 2131230843;
		resId18 = 2131230816;
		resId19 = 2131230841;
		resId20 = 2131230832;
		resId21 = 2131230783;
		resId22 = 2131230828;
		resId23 = 2131230782;
		resId24 = 2131230793;
		resId25 = 2131230837;
		resId26 = 2131230796;
		resId27 = 2131230768;
		resId28 = 2131230769;
		resId29 = 2131230770;
		resId30 = 2131230785;
		resId31 = 2131230838;
		resId32 = 2131230831;
		resId33 = 2131230839;
		resId34 = 2131230773;
		resId35 = 2131230775;
		resId36 = 2131230781;
		resId37 = 2131230774;
		resId38 = 2131230842;
		resId39 = 2131230836;
		resId40 = 2131230817;
		resId41 = 2131230803;
		resId42 = 2131230825;
		resId43 = 2131230815;
		resId44 = 2131230835;
		// All values lie between 2131230766 (resId13) and 2131230843 (resId17), a span of 77, and
		// all are below Integer.MAX_VALUE.
		resId45 = 2131230826;
	}

}
