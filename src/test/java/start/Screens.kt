package start

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.imaylike.fd.R
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * Plays the part of Android's activity manager, which Robolectric leaves out: it starts each
 * activity the app asks for, moves the one beneath through pause and stop, hands a finished
 * activity's result back to the one that asked for it, and keeps running the main looper while
 * the app's background work (server calls on loopback, the sign-in client) completes.
 */
class Screens {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int) {
        val activity: Activity get() = controller.get()
        var resumed = true
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()

    // The started-activity record is the instrumentation's, one for all activities: any
    // activity's shadow reads it.
    private var anyShadow: ShadowActivity? = null

    /** Intents for other apps (the browser ...), which are not started here. */
    val external = ArrayList<Intent>()

    /** Called with each activity when it first comes on top. */
    var onScreen: (Activity) -> Unit = {}

    /** The simple class names of the activities in the order they were started. */
    val history = ArrayList<String>()

    val top: Activity? get() = stack.lastOrNull()?.activity

    val activities: List<Activity> get() = stack.map { it.activity }

    /** Starts the activity the way the system starts a launcher intent. */
    fun launch(intent: Intent): Screens {
        start(intent, -1)
        step()
        return this
    }

    /** The intent of the manifest's launcher activity. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: error("the manifest names no launcher activity")

    /**
     * Runs the app until the condition holds; false when it does not within the time.
     */
    fun runUntil(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            val changed = step()
            if (condition()) return true
            if (!changed) Thread.sleep(10)
        }
        return false
    }

    /** Runs the app until the top activity is one of this class. */
    fun <T : Activity> awaitTop(cls: Class<T>, timeoutMs: Long = 15_000): T {
        check(runUntil(timeoutMs) { cls.isInstance(top) }) { "no ${cls.simpleName} on top; screens: $history, top: ${top?.javaClass?.simpleName}" }
        @Suppress("UNCHECKED_CAST")
        return top as T
    }

    /** Runs the app until the latest dialog is showing. */
    fun awaitDialog(timeoutMs: Long = 15_000): Dialog {
        check(runUntil(timeoutMs) { ShadowDialog.getLatestDialog()?.isShowing == true }) { "no dialog; screens: $history" }
        return ShadowDialog.getLatestDialog()
    }

    /** Lets the app run for a while with nothing asked of it. */
    fun settle(ms: Long = 300) {
        runUntil(ms) { false }
    }

    /** Closes the app: every activity finishes, as when the user swipes the task away. */
    fun closeAll() {
        stack.forEach { it.activity.finish() }
        runUntil { stack.isEmpty() }
    }

    fun click(id: Int) {
        top!!.findViewById<View>(id).performClick()
        step()
    }

    /** A tap on Google's button on the sign-in screen, which lands on the button inside SignInButton. */
    fun tapGoogleSignIn() {
        top!!.findViewById<ViewGroup>(R.id.auth_sign_in_btn).getChildAt(0).performClick()
        settle(50)
    }

    /** Taps the view with this id in the list's row at this position, once the row is shown. */
    fun clickInRow(listId: Int, position: Int, id: Int) {
        val list = top!!.findViewById<RecyclerView>(listId)
        check(runUntil { list.findViewHolderForAdapterPosition(position) != null }) { "row $position is not shown" }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        step()
    }

    /** One round: the main looper's queue, then the activities started and finished meanwhile. */
    private fun step(): Boolean {
        shadowOf(Looper.getMainLooper()).idle()
        var changed = false
        while (true) {
            val started = ArrayList<Pair<Intent, Int>>()
            while (true) {
                val next = anyShadow?.nextStartedActivityForResult ?: break
                started.add(0, next.intent to next.requestCode)
            }
            shadowOf(app).clearNextStartedActivities()
            for ((intent, requestCode) in started) start(intent, requestCode)
            val index = stack.indexOfFirst { it.activity.isFinishing }
            if (index >= 0) remove(index)
            if (started.isEmpty() && index < 0) break
            changed = true
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (changed) tellTasks()
        return changed
    }

    private fun start(intent: Intent, requestCode: Int) {
        val cls = intent.component?.className
            ?.let { runCatching { Class.forName(it) }.getOrNull() }
            ?.takeIf { Activity::class.java.isAssignableFrom(it) }
        if (cls == null) {
            external.add(intent)
            return
        }
        stack.lastOrNull()?.let { below ->
            if (!below.activity.isFinishing && below.resumed) {
                below.controller.pause().stop()
                below.resumed = false
            }
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        anyShadow = shadowOf(controller.get())
        stack.add(Entry(controller, requestCode))
        history.add(cls.simpleName)
        controller.setup()
        tellTasks()
        onScreen(controller.get())
    }

    private fun remove(index: Int) {
        val entry = stack.removeAt(index)
        if (entry.resumed) entry.controller.pause()
        val below = stack.getOrNull(index - 1)
        if (index == stack.size && below != null) {
            if (entry.requestCode >= 0) {
                val shadow = shadowOf(entry.activity)
                shadowOf(below.activity).callOnActivityResult(entry.requestCode, shadow.resultCode, shadow.resultIntent)
            }
            if (!below.resumed && !below.activity.isFinishing) {
                below.controller.restart()
                if (!(below.activity as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) below.controller.start()
                below.controller.resume()
                below.resumed = true
            }
        }
        if (entry.resumed) entry.controller.stop()
        entry.controller.destroy()
    }

    /** The app's one task, with the top activity on top, as ActivityManager reports it. */
    private fun tellTasks() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val task = ActivityManager.RunningTaskInfo().apply {
            topActivity = top?.let { ComponentName(app, it.javaClass) }
            baseActivity = stack.firstOrNull()?.let { ComponentName(app, it.activity.javaClass) }
        }
        shadowOf(manager).setTasks(if (stack.isEmpty()) emptyList() else listOf(task))
    }

    companion object {
        /** The texts shown on the screen: every visible text view, buttons included, top to bottom. */
        fun visibleTexts(root: View): List<String> {
            val texts = ArrayList<String>()
            fun walk(view: View) {
                if (!view.isShown) return
                if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(root)
            return texts
        }

        fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

        /** Every text view's text below the view, shown or not, blank ones included, top to bottom. */
        fun allTexts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
