/*
 * Retain-instance violation raised for setting a fragment's retain instance flag.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class SetRetainInstanceViolation(fragment: Fragment) : RetainInstanceViolation(
    fragment,
    "Attempting to set retain instance for fragment $fragment"
)
