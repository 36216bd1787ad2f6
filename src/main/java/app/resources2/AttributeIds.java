/*
 * Publishes forty-one integer identifiers as static final fields, each given its value once in the
 * static initializer rather than in its declaration. Callers read a field directly, and the first
 * such read initializes the class and runs that block.
 */
package app.resources2;

public final class AttributeIds {
	/**
	 * Blank finals are not constant variables, so reads are not inlined into calling classes, and
	 * these fields cannot serve as switch case labels.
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

	static {
		// Every field must be assigned exactly once here or compilation fails; no assignment reads
		// another field, so their order does not matter.
		resId01 = 2130969403;
		// Field numbers do not follow value order: resId01 is 2130969403 but resId02 is
		// 2130968728, so nothing may assume sorted values.
		resId02 = 2130968728;
		resId03 = 2130968637;
		resId04 = 2130968793;
		resId05 = 2130968621;
		resId06 = 2130969468;
		resId07 = 2130968914;
		resId08 = 2130968827;
		resId09 = 2130968622;
		resId10 = 2130969111;
		resId11 = 2130969251;
		resId12 = 2130968579;
		resId13 = 2130968789;
		resId14 = 2130968589;
		resId15 = 2130968620;
		resId16 = 2130968795;
		resId17 = 2130969445;
		resId18 = 2130968608;
		resId19 = 2130969250;
		resId20 = 2130968605;
		resId21 = 2130968711;
		resId22 = 2130969650;
		resId23 = 2130968739;
		resId24 = 2130968580;
		resId25 = 2130968582;
		resId26 = 2130968584;
		resId27 = 2130968609;
		resId28 = 2130969706;
		resId29 = 2130969443;
		resId30 = 2130969707;
		resId31 = 2130968585;
		resId32 = 2130968587;
		resId33 = 2130968601;
		resId34 = 2130968586;
		resId35 = 2130969527;
		resId36 = 2130968814;
		resId37 = 2130968791;
		resId38 = 2130968943;
		resId39 = 2130968794;
		resId40 = 2130969471;
		// The largest value here, 2130969707, is below Integer.MAX_VALUE of 2147483647, so every
		// identifier is a positive int.
		resId41 = 2130968949;
	}

}
