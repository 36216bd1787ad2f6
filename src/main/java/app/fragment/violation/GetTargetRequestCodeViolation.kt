/*
 * Target violation raised for reading a fragment's target request code.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class GetTargetRequestCodeViolation(fragment: Fragment) : TargetViolation(
    fragment,
    "Attempting to get target request code from fragment $fragment"
)
