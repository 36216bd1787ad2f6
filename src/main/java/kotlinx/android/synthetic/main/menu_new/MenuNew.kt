/*
 * Typed Fragment extension properties for the views of layout menu_new, each looked up by id in
 * requireView() on every read.
 */
package kotlinx.android.synthetic.main.menu_new

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.imaylike.fd.R
import com.ixritec.gui.menu.MenuView

// Views of layout menu_new, as MainMenuFragment reads them.

val Fragment.swipeRefreshMenu: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshMenu)
val Fragment.signInButton: Button get() = requireView().findViewById(R.id.signInButton)
val Fragment.codeButton: Button get() = requireView().findViewById(R.id.codeButton)
val Fragment.menuButton: ImageButton get() = requireView().findViewById(R.id.menuButton)
val Fragment.VideoButton: Button get() = requireView().findViewById(R.id.VideoButton)
/**
 * This getter returns MenuView from com.ixritec.gui.menu, so the view with this id must be of that
 * class.
 */
val Fragment.menuRecyclerView: MenuView get() = requireView().findViewById(R.id.menuRecyclerView)
val Fragment.logoImage: ImageView get() = requireView().findViewById(R.id.logoImage)
val Fragment.expLabel: TextView get() = requireView().findViewById(R.id.expLabel)
val Fragment.expTextView: TextView get() = requireView().findViewById(R.id.expTextView)
/**
 * Like the other getters here, this one throws from requireView() when the fragment has no view.
 */
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById(R.id.progress_bar)
