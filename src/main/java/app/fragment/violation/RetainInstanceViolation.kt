package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * Common base for violations that involve the fragment's retain-instance state.
 */
abstract class RetainInstanceViolation(fragment: Fragment, detailMessage: String?) : FragmentViolation(fragment, detailMessage)
