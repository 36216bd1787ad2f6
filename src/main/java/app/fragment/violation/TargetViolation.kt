/*
 * Abstract grouping of target-related violations that adds nothing to its FragmentViolation
 * parent.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

abstract class TargetViolation(fragment: Fragment, detailMessage: String?) : FragmentViolation(fragment, detailMessage)
