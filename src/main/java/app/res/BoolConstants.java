/*
 * Publishes shared constants; each alias field resolves through an assignment chain to FALSE_FLAG.
 */
package app.res;

/**
 * Boolean flag constants.
 */
public final class BoolConstants {
    public static final Boolean FALSE_FLAG = false; public static final Boolean TRUE_FLAG = true;
    public static final Boolean ALIAS_FALSE = FALSE_FLAG;
    public static final String REDEEM_URL = null;
    public static final Boolean ALIAS_OF_ALIAS = ALIAS_FALSE;
    /**
     * Ends the chain, so it holds false.
     */
    public static final Boolean ALIAS_CHAIN = ALIAS_OF_ALIAS;
}
