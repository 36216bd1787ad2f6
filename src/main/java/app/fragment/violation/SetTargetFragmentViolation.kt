/*
 * Target violation for setting a target fragment; the target and request code appear only in its
 * message.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class SetTargetFragmentViolation(
    fragment: Fragment,
    private val targetFragment: Fragment,
    private val requestCode: Int
) : TargetViolation(
    fragment,
    "Attempting to set target fragment $targetFragment with request code $requestCode for fragment $fragment"
)
