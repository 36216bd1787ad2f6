/*
 * Holds a single integer identifier constant, set when the class initializes.
 */
package app.resources2;

public final class IntegerIds {
	public static final int resId01;

	static {
		resId01 = 2131034112;
	}

}
