/*
 * Publishes forty-two integer identifiers as static final fields assigned in a static initializer.
 * The JVM runs that initializer once, under its class-initialization lock, on the first read of
 * any field. Callers use the fields as plain int values.
 */
package app.resources2;

public final class ViewIds {
	/**
	 * Assignment in the static block keeps these from being constant variables, so they are read
	 * at run time and cannot be switch case labels.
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

	static {
		// Reordering these assignments is harmless since none reads another, but each field must
		// keep exactly one.
		resId01 = 2131428318;
		// Field order is not value order: resId01 is 2131428318 and resId02 is 2131427900.
		resId02 = 2131427900;
		resId03 = 2131427657;
		resId04 = 2131428274;
		resId05 = 2131427598;
		resId06 = 2131428362;
		resId07 = 2131428283;
		resId08 = 2131428282;
		resId09 = 2131427599;
		resId10 = 2131428286;
		resId11 = 2131428296;
		resId12 = 2131428423;
		resId13 = 2131427381;
		resId14 = 2131428187;
		resId15 = 2131427396;
		resId16 = 2131427586;
		resId17 = 2131428280;
		resId18 = 2131428361;
		resId19 = 2131427520;
		resId20 = 2131428287;
		resId21 = 2131427428;
		resId22 = 2131427705;
		resId23 = 2131428416;
		resId24 = 2131428037;
		resId25 = 2131427382;
		resId26 = 2131427383;
		resId27 = 2131427386;
		resId28 = 2131427585;
		resId29 = 2131428417;
		resId30 = 2131428322;
		resId31 = 2131428419;
		resId32 = 2131427387;
		resId33 = 2131427394;
		resId34 = 2131427397;
		resId35 = 2131427389;
		resId36 = 2131428400;
		resId37 = 2131428281;
		resId38 = 2131428273;
		resId39 = 2131428284;
		resId40 = 2131428275;
		resId41 = 2131428399;
		// The smallest value is 2131427381 (resId13) and the largest is 2131428423 (resId12); both
		// fit in a positive int.
		resId42 = 2131428285;
	}

}
