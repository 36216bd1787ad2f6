/*
 * Four distinct style identifier constants sharing the upper half 0x7f16, inlined into callers at
 * compile time.
 */
package app.resources2;

public final class StyleResources {

  public static final int style1 = 0x7f160010;
  public static final int style2 = 0x7f160281;
  public static final int style3 = 0x7f16028d;
  public static final int style4 = 0x7f16028e;
}
