/*
 * Twenty distinct int identifier constants, all sharing the upper half 0x7f0e; as compile-time
 * constants their values are inlined into reading code, so a change needs that code recompiled.
 */
package app.resources2;

public final class IdResources {

  public static final int id1 = 0x7f0e0019;
  public static final int id2 = 0x7f0e0017;
  public static final int id3 = 0x7f0e0015;
  public static final int id4 = 0x7f0e0016;
  public static final int id5 = 0x7f0e0000;
  /**
   * The only value whose lower half exceeds 0x001b.
   */
  public static final int id6 = 0x7f0e0171;
  public static final int id7 = 0x7f0e000e;
  public static final int id8 = 0x7f0e0013;
  public static final int id9 = 0x7f0e0011;
  public static final int id10 = 0x7f0e0010;
  public static final int id11 = 0x7f0e0018;
  public static final int id12 = 0x7f0e001b;
  public static final int id13 = 0x7f0e0002;
  public static final int id14 = 0x7f0e0003;
  public static final int id15 = 0x7f0e0005;
  public static final int id16 = 0x7f0e0012;
  public static final int id17 = 0x7f0e000b;
  public static final int id18 = 0x7f0e000d;
  public static final int id19 = 0x7f0e000f;
  public static final int id20 = 0x7f0e000c;
}
