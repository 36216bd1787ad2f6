/*
 * Holds int constants that other code uses as identifiers; only the last one carries a note on its
 * use. Each numbered field is a compile-time constant, so classes compiled against it copy its
 * value. Changing a number here therefore takes effect elsewhere only after those classes are
 * recompiled.
 */
package app.resources;

/**
 * Has only static fields, so code reads them through the class name and needs no instance.
 */
public final class ColorResourceIds {

    /**
     * The numbered names follow the order of the fields in the file, not the order of their
     * values. The 53 literal values are all distinct, so no two of these names share an
     * identifier.
     */
    public static final int resourceId01 = 2131100530;

    public static final int resourceId02 = 2131100496;

    public static final int resourceId03 = 2131100486;

    public static final int resourceId04 = 2131100503;

    public static final int resourceId05 = 2131100481;

    public static final int resourceId06 = 2131100572;

    public static final int resourceId07 = 2131100539;

    public static final int resourceId08 = 2131100570;

    public static final int resourceId09 = 2131100512;

    public static final int resourceId10 = 2131100511;

    public static final int resourceId11 = 2131100485;

    public static final int resourceId12 = 2131100522;

    public static final int resourceId13 = 2131100529;

    public static final int resourceId14 = 2131100560;

    public static final int resourceId15 = 2131100443;

    public static final int resourceId16 = 2131100500;

    public static final int resourceId17 = 2131100469;

    public static final int resourceId18 = 2131100478;

    public static final int resourceId19 = 2131100564;

    public static final int resourceId20 = 2131100506;

    public static final int resourceId21 = 2131100561;

    public static final int resourceId22 = 2131100538;

    public static final int resourceId23 = 2131100475;

    public static final int resourceId24 = 2131100523;

    public static final int resourceId25 = 2131100473;

    public static final int resourceId26 = 2131100488;

    public static final int resourceId27 = 2131100546;

    public static final int resourceId28 = 2131100497;

    public static final int resourceId29 = 2131100445;

    public static final int resourceId30 = 2131100449;

    public static final int resourceId31 = 2131100456;

    public static final int resourceId32 = 2131100476;

    public static final int resourceId33 = 2131100547;

    public static final int resourceId34 = 2131100531;

    public static final int resourceId35 = 2131100553;

    public static final int resourceId36 = 2131100571;

    public static final int resourceId37 = 2131100459;

    public static final int resourceId38 = 2131100466;

    public static final int resourceId39 = 2131100470;

    public static final int resourceId40 = 2131100567;

    public static final int resourceId41 = 2131100462;

    public static final int resourceId42 = 2131100578;

    public static final int resourceId43 = 2131100573;

    public static final int resourceId44 = 2131100562;

    public static final int resourceId45 = 2131100544;

    public static final int resourceId46 = 2131100507;

    public static final int resourceId47 = 2131100576;

    public static final int resourceId48 = 2131100502;

    public static final int resourceId49 = 2131100519;

    public static final int resourceId50 = 2131100504;

    public static final int resourceId51 = 2131100540;

    public static final int resourceId52 = 2131100568;

    public static final int resourceId53 = 2131100520;

    /** The offers screens' progress rings (app/offers). */
    public static final int progressColor = com.imaylike.fd.R.color.monlix_progress_color;

}
