/*
 * Holds int identifier constants under numbered names, plus one named field with a note on its
 * use. The literals are compile-time constants that callers copy in, so those callers must be
 * recompiled to see a change.
 */
package app.resources;

public final class DimenResourceIds {

    /**
     * The 14 literal values are distinct and do not follow the order of the names.
     */
    public static final int resourceId01 = 2131165645;

    public static final int resourceId02 = 2131165631;

    public static final int resourceId03 = 2131165638;

    public static final int resourceId04 = 2131165644;

    public static final int resourceId05 = 2131165642;

    public static final int resourceId06 = 2131165641;

    public static final int resourceId07 = 2131165632;

    public static final int resourceId08 = 2131165633;

    public static final int resourceId09 = 2131165634;

    public static final int resourceId10 = 2131165643;

    public static final int resourceId11 = 2131165635;

    public static final int resourceId12 = 2131165637;

    public static final int resourceId13 = 2131165639;

    public static final int resourceId14 = 2131165636;

    /** Space between the rows of the offers history (TransactionFragment). */
    public static final int listItemSpacing = com.imaylike.fd.R.dimen.monlix_list_item_spacing;

}
