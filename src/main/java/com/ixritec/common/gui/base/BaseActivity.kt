/*
 * Sets the window background from the theme, keeps a lifecycle helper in step with the window and
 * with pause and resume, and offers coroutine helpers tied to the activity's lifecycle. On create,
 * the background is applied first. A restored activity whose localization is not loaded then
 * refills the shared currency and name values from prefs. The helper is attached when the window
 * attaches, detached when it detaches, and told of each pause and resume in between. Back and Up
 * share one path, and subclasses fill the listener list and call notifyActivityCreated to pass
 * view creation on to it.
 */
package com.ixritec.common.gui.base

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.content.res.TypedArray
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import helpers.LifecycleHelper
import app.prefs.AppPrefKey
import com.imaylike.fd.R
import app.styles.ScreenStyle
import logging.Logger
import ResourceText.ResourceHelper
import ResourceText.ConnectivityUtils
import app.events.gameName
import app.events.hasLocalizationLoaded
import app.events.appPluralName
import app.events.currencyMap
import app.events.safeInvoke
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

open class BaseActivity : AppCompatActivity() {
    private val lifecycleHelper = LifecycleHelper()

    /**
     * Subclasses add to this list. notifyActivityCreated calls the listeners in insertion order,
     * and with an empty list that call does nothing.
     */
    protected val listeners: MutableList<ScreenStyle> = arrayListOf()

    private fun applyWindowBackground() {
        // Index 0 given to ThemeResourceReader is the first attribute of this styleable.
        val array = theme.obtainStyledAttributes(R.styleable.windowBackground)
        val resourceReader = ThemeResourceReader(array, 0)
        // getResourceIdOrThrow throws when the theme leaves the attribute unset, so safeInvoke
        // turns that into null and the window background stays as it is.
        // The id is all that is read from the array, so it is recycled at once.
        safeInvoke(resourceReader).also { array.recycle() }?.let {
            val drawable = ResourceHelper.getDrawable(it)
            // Bitmap drawables are rebuilt at full screen size. Any other drawable is set
            // unchanged in the else branch.
            if (drawable is BitmapDrawable) {
                val view = window.decorView
                // Bitmaps are scaled to the screen size once the decor view has been laid out
                if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                    // Scales to the display's width and height in pixels, for example 1080 by
                    // 2340, and Gravity.FILL stretches the result over the whole window.
                    val displayMetrics = ConnectivityUtils.getDisplayMetrics(windowManager)
                    window.setBackgroundDrawable(
                        BitmapDrawable(
                            theme.resources,
                            ConnectivityUtils.scaleBitmap(
                                drawable,
                                displayMetrics.widthPixels,
                                displayMetrics.heightPixels
                            )
                        ).apply { gravity = Gravity.FILL }
                    )
                } else {
                    // Until the decor view has been laid out, the scaling waits for its next
                    // layout change.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing the listener first makes the scaling run once, not again on
                            // every later layout.
                            v.removeOnLayoutChangeListener(this)
                            val displayMetrics = ConnectivityUtils.getDisplayMetrics(windowManager)
                            window.setBackgroundDrawable(
                                BitmapDrawable(
                                    theme.resources,
                                    ConnectivityUtils.scaleBitmap(
                                        drawable,
                                        displayMetrics.widthPixels,
                                        displayMetrics.heightPixels
                                    )
                                ).apply { gravity = Gravity.FILL }
                            )
                        }
                    })
                }
            } else {
                window.setBackgroundDrawable(drawable)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the helper invokes this callback, the activity logs the message and calls
        // finishAffinity, which finishes it together with the activities below it in the task that
        // share its affinity. The detach in onDetachedFromWindow pairs with this call.
        lifecycleHelper.attach(this) {
            Logger.log("App is terminated: please update the app")
            finishAffinity()
        }
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        applyWindowBackground()
        // Only a restored activity whose localization is not loaded reloads these values from
        // prefs. Prefs never saved read as their default, an empty string.
        if (inState != null && !hasLocalizationLoaded()) {
            // Only keys whose pref is non-null are put, so the map can hold fewer than the three
            // plural keys ONE, FEW and MANY.
            currencyMap = (
                HashMap<String, String>().apply {
                    AppPrefKey.currencyOne.string?.let { put("ONE", it) }
                    AppPrefKey.currencyFew.string?.let { put("FEW", it) }
                    AppPrefKey.currencyMany.string?.let { put("MANY", it) }
                }
            )
            AppPrefKey.currencyPlural.string?.let { appPluralName = it }
            AppPrefKey.gameName.string?.let { gameName = it }
        }
    }

    override fun onBackPressed() {
        // With exactly one entry, only that fragment is popped, so the activity stays open on its
        // base content. With zero or several entries, the default back handling runs.
        if (supportFragmentManager.backStackEntryCount == 1)
            supportFragmentManager.popBackStack()
        else
            super.onBackPressed()
    }

    open fun notifyActivityCreated(
        activity: Activity,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Every listener receives the same activity, view and saved state.
        listeners.forEach { it.onViewCreated(activity, v, savedInstanceState) }
    }

    /**
     * Hosts that have a loading dialog show and dismiss it here; other hosts show none.
     */
    open fun showLoadingDialog() = Unit

    open fun dismissLoadingDialog() = Unit

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleHelper.detach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button is handled as Back, so it follows the same back stack rule. Returning true
        // consumes the event.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The helper is told after the framework callback, so it sees each pause and resume once.
        lifecycleHelper.pause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.resume()
    }

    fun <P> doAsync(doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        try {
            // The block runs on the IO dispatcher inside lifecycleScope, so it is cancelled when
            // the activity is destroyed. The call returns at once, and the block's result P is
            // dropped.
            lifecycleScope.launch { withContext(Dispatchers.IO) { doOnAsyncBlock() } }
        } catch (ex: Exception) {
            Logger.e(ex, "async block failed")
        }
    }

    fun <P> doOnUi(doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        try {
            val state = lifecycle.currentState
            // If the activity is already resumed, the block is dispatched to Main right away.
            // Otherwise launchWhenResumed holds it until the lifecycle next reaches RESUMED. The
            // inner launch then starts it as its own coroutine in lifecycleScope, so a later pause
            // does not suspend it.
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                lifecycleScope.launch { withContext(Dispatchers.Main) { doOnAsyncBlock() } }
            } else {
                lifecycleScope.launchWhenResumed {
                    try {
                        lifecycleScope.launch { withContext(Dispatchers.Main) { doOnAsyncBlock() } }
                    } catch (ex: Exception) {
                        Logger.e(ex, "async block failed")
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.e(ex, "async block failed")
        }
    }

    /**
     * Wraps the lookup as a Function0 so that safeInvoke can catch its exception.
     */
    private inner class ThemeResourceReader internal constructor(
        private val array: TypedArray,
        private val index: Int
    ) : Function0<Int?> {
        override fun invoke(): Int? {
            return array.getResourceIdOrThrow(index)
        }
    }
}
