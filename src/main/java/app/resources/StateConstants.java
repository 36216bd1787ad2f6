/*
 * Two int flags: OFF is 0 and ON is 1.
 */
package app.resources;

public class StateConstants {

    public static final int OFF = 0;
    public static final int ON = 1;

}
