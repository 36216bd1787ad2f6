/*
 * Abstract runtime exception that keeps the fragment it concerns and a detail message.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class FragmentViolation(val fragment: Fragment, detailMessage: String?) : RuntimeException(detailMessage)
