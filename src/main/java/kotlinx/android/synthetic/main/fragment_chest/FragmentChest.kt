// The views of layout fragment_chest as the Kotlin Android Extensions plugin named them; that
// Gradle plugin does not exist for this build, so each is a plain lookup on the fragment's view.
package kotlinx.android.synthetic.main.fragment_chest

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import com.imaylike.fd.R

/**
 * Every getter in this file calls requireView(), so reading one before the fragment's view exists,
 * or after it is destroyed, throws IllegalStateException. Nothing is cached, and each read
 * searches the view tree again.
 */
val Fragment.attemptProgressBar: ProgressBar get() = requireView().findViewById(R.id.attemptProgressBar)
val Fragment.balanceText: TextView get() = requireView().findViewById(R.id.balanceText)
val Fragment.chestBox: ImageView get() = requireView().findViewById(R.id.chestBox)
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)
val Fragment.noPaymentIcon: ImageView get() = requireView().findViewById(R.id.noPaymentIcon)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.chestLayout: LinearLayout get() = requireView().findViewById(R.id.chestLayout)
val Fragment.prizeTitleHolder: LinearLayout get() = requireView().findViewById(R.id.prizeTitleHolder)
val Fragment.helpButton: ImageView get() = requireView().findViewById(R.id.helpButton)
val Fragment.helpButton2: ImageView get() = requireView().findViewById(R.id.helpButton2)
/**
 * Property names copy the layout ids exactly, underscores included, so renaming an id in the
 * layout means renaming the property and its callers too.
 */
val Fragment.open_new_chest_btn: Button get() = requireView().findViewById(R.id.open_new_chest_btn)
/**
 * A ViewSwitcher holds at most two children and shows one at a time, so which child is visible
 * depends on the switcher's state, not on these getters.
 */
val Fragment.chest_switcher: ViewSwitcher get() = requireView().findViewById(R.id.chest_switcher)
val Fragment.fadeSwitcher: ViewSwitcher get() = requireView().findViewById(R.id.fadeSwitcher)
val Fragment.switcher2: ViewSwitcher get() = requireView().findViewById(R.id.switcher2)
val Fragment.noAttemptsText: TextView get() = requireView().findViewById(R.id.noAttemptsText)
val Fragment.main_title_tv_text: TextView get() = requireView().findViewById(R.id.main_title_tv_text)
val Fragment.chestRate: TextView get() = requireView().findViewById(R.id.chestRate)
val Fragment.expenseText: TextView get() = requireView().findViewById(R.id.expenseText)
/**
 * The declared type must match the view's class in the layout; a mismatch throws
 * ClassCastException when the getter is read.
 */
val Fragment.jackpotValue: TextView get() = requireView().findViewById(R.id.jackpotValue)
