package app.offerwall

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import start.Device

/**
 * A screen host with the loading dialog hooks FragmentActivity has: it notes each show and dismiss.
 */
class TestHostActivity : BaseActivity() {
    val loadingDialog = mutableListOf<String>()

    override fun showLoadingDialog() {
        loadingDialog += "show"
    }

    override fun dismissLoadingDialog() {
        loadingDialog += "dismiss"
    }
}

fun <F : Fragment> hostFragment(fragment: F): Pair<TestHostActivity, F> {
    Device.prepare()
    val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return activity to fragment
}

/**
 * Runs the main looper until the stand-ins' posted callbacks and the screens' UI blocks are done.
 */
fun settle() = repeat(5) { ShadowLooper.idleMainLooper() }

/**
 * The offerwalls screen's tiles, title to the tile.
 */
fun OfferwallsFragment.tiles(): Map<String, View> {
    val list = requireView().findViewById<RecyclerView>(R.id.tasksList)
    return (0 until list.childCount).map { list.getChildAt(it) }
        .associateBy { it.findViewById<TextView>(R.id.offerwall_task_title_tv).text.toString() }
}

fun View.titleShown() = findViewById<View>(R.id.offerwall_task_title_tv).visibility == View.VISIBLE
