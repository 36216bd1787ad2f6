/*
 * Two int identifier constants that callers copy in at compile time.
 */
package app.resources;

public final class StyleResourceIds {

    public static final int resourceId01 = 2132083187;

    public static final int resourceId02 = 2132083202;

}
