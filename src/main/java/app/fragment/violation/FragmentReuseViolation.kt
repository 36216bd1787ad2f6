/*
 * Exception for reusing a fragment, naming the fragment and its previous ID in the message.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

class FragmentReuseViolation(fragment: Fragment, private val previousFragmentId: String) : FragmentViolation(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
