/*
 * Target violation raised for reading a fragment's target fragment.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class GetTargetFragmentViolation(fragment: Fragment) : TargetViolation(
    fragment,
    "Attempting to get target fragment from fragment $fragment"
)
