/*
 * Base class for the app's fragments. It inflates a fixed layout, sets up the host's support
 * action bar from an optional title, and passes lifecycle events (view created, state saved,
 * destroyed) on to registered screen styles and activity views. From onCreate onward it watches
 * the shared ActivityArguments live data and hands each non-null value to onDataReceived. doAsync
 * runs work on the IO dispatcher and doOnUi runs it on the main dispatcher, both in the view
 * lifecycle scope. If no view exists yet, each one registers itself through observeOnce to try
 * again when the view lifecycle owner live data emits; launchRequest chains the two.
 */
package com.ixritec.common.gui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import ads.AdProvider
import arguments.ActivityArgument
import arguments.ActivityArguments
import com.imaylike.fd.R
import app.errordialogs.showFragmentNoInternetDialogIfOffline
import handlers.ActivityArgumentHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.styles.ScreenStyle

/**
 * The title can only go from null to a value, through setActionBarTitle; configureActionBar reads
 * it each time it runs.
 */
abstract class BaseFragment protected constructor(
    @LayoutRes private val layoutId: Int,
    private var title: String?
) : Fragment(), AdProvider.Listener {
    /**
     * Gets notified in onViewCreated, onSaveInstanceState and onDestroy. Subclasses read it
     * through getActivityViews.
     */
    private val activityViews: MutableList<BaseActivityView> = mutableListOf()
    /**
     * Subclasses add styles here; each is notified from onActivityCreated, after the action bar
     * has been configured.
     */
    protected val screenStyles: MutableList<ScreenStyle> = mutableListOf()

    /**
     * Null values are skipped, so clearing the shared argument does not trigger any handling.
     */
    private val dataObserver: Observer<ActivityArgument?> = Observer { data ->
        data?.let {
            onDataReceived(it)
        }
    }

    /**
     * By default the argument goes to ActivityArgumentHandler with the host activity.
     * requireActivity throws if the fragment is detached.
     */
    protected open fun onDataReceived(data: ActivityArgument) {
        ActivityArgumentHandler.handle(requireActivity(), this, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The unchecked cast requires the host to be an AppCompatActivity. It throws for any other
        // host, or when there is no activity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            configureActionBar(actionBar)
        }

        // Screen styles get the callback only when onCreateView returned a view.
        view?.let { dispatchActivityViewCreated(activity as AppCompatActivity, it, savedInstanceState) }
    }

    /**
     * Returns the same backing list, not a copy, so later additions show up through it.
     */
    protected fun getActivityViews(): List<BaseActivityView> {
        return activityViews
    }

    @SuppressLint("RestrictedApi")
    open fun configureActionBar(actionBar: ActionBar) {
        // With a title, the bar is shown with the up arrow. Without one, the bar is hidden
        // entirely.
        if (title != null) {
            actionBar.title = title
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(false)
            actionBar.show()
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
            actionBar.hide()
        }
    }

    protected fun setActionBarTitle(requiredText: String) {
        // Only the first title sticks. For example, after setActionBarTitle("A") on a null title,
        // the bar shows "A", and a later setActionBarTitle("B") does nothing.
        if (this.title == null) {
            this.title = requiredText
            val actionBar = (activity as AppCompatActivity).supportActionBar
            if (actionBar != null) {
                configureActionBar(actionBar)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing with the fragment itself as owner keeps the observer until onDestroy. It only
        // receives values while the fragment is at least started.
        ActivityArguments.liveData().observe(this, dataObserver)
    }

    fun <P> doAsync(doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        try {
            // viewLifecycleOwner throws IllegalStateException when no view exists, which sends
            // control to the outer catch. The launched job is cancelled when the view is
            // destroyed.
            val scope = viewLifecycleOwner.lifecycleScope
            val dispatcher = Dispatchers.IO
            try {
                scope.launch { withContext(dispatcher) { doOnAsyncBlock() } }
            } catch (e: Exception) {
                Logger.e(e, "coroutine launch failed")
            }
        } catch (e: IllegalStateException) {
            // No view yet: retry once the view lifecycle owner is available
            observeOnce(viewLifecycleOwnerLiveData, this, Observer { doAsync(doOnAsyncBlock) })
        } catch (e: Exception) {
            Logger.e(e, "coroutine launch failed")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Activity views are told to destroy only after the fragment's own teardown has run.
        dispatchDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so that no entry outlives the view hierarchy it came from.
        clearViewCache()
    }

    fun <P> doOnUi(doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        // If the host is not a BaseActivity, the block is dropped without running.
        val baseActivity = activity as? BaseActivity
        baseActivity?.doOnUi {
            try {
                // A fragment that is not resumed defers the launch until its view lifecycle
                // reaches RESUMED.
                if (!isResumed) {
                    // Postpone the work until the fragment is resumed
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        val scope = viewLifecycleOwner.lifecycleScope
                        val dispatcher = Dispatchers.Main
                        try {
                            scope.launch { withContext(dispatcher) { doOnAsyncBlock() } }
                        } catch (e: Exception) {
                            Logger.e(e, "coroutine launch failed")
                        }
                    }
                } else {
                    val scope = viewLifecycleOwner.lifecycleScope
                    val dispatcher = Dispatchers.Main
                    try {
                        scope.launch { withContext(dispatcher) { doOnAsyncBlock() } }
                    } catch (e: Exception) {
                        Logger.e(e, "coroutine launch failed")
                    }
                }
            } catch (e: IllegalStateException) {
                // No view yet: retry once the view lifecycle owner is available
                observeOnce(viewLifecycleOwnerLiveData, this@BaseFragment, Observer { doOnUi(doOnAsyncBlock) })
            } catch (e: Exception) {
                Logger.e(e, "coroutine launch failed")
            }
        }
    }

    open fun dispatchActivityViewCreated(
        activity: Activity,
        view: View,
        savedInstanceState: Bundle?
    ) {
        for (listener in screenStyles) {
            listener.onViewCreated(activity, view, savedInstanceState)
        }
    }

    protected fun tagBundleForNav(@IdRes id: Int): Bundle {
        // Any id not listed leaves tag null, so the bundle holds "TAG" mapped to null.
        var tag: String? = null
        when (id) {
            R.id.nav_faq -> tag = "FAQ"
            R.id.nav_cashback -> tag = "CASHBACK"
            R.id.nav_history -> tag = "HISTORY"
            R.id.nav_payouts -> tag = "PAYOUTS"
            R.id.nav_chest -> tag = "CHEST"
            R.id.nav_offers -> tag = "OFFERWALLS"
            R.id.nav_invite -> tag = "BONUS_CODE"
            R.id.nav_cybersport -> tag = "CYBERSPORT"
            R.id.nav_account -> tag = "ACCOUNT_FRAGMENT"
            // Two menu entries share the same tag.
            R.id.nav_support, R.id.nav_privacy -> tag = "SUPPORT"
            R.id.nav_enter_code -> tag = "ENTER_BONUS_CODE"
        }
        val bundle = Bundle()
        bundle.putString("TAG", tag)
        return bundle
    }

    open fun dispatchViewCreatedToActivityViews(
        activity: Activity,
        view: View,
        savedInstanceState: Bundle?
    ) {
        for (listener in activityViews) {
            listener.onActivityViewCreated(activity, view, savedInstanceState)
        }
    }

    protected fun popBackOrFinish() {
        // A missing activity counts as an empty back stack. The finish call then does nothing,
        // because of the safe call.
        if ((activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 0) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            activity?.finish()
        }
    }

    protected fun withErrorDialog(action: () -> Unit) {
        // action runs only when the offline check returns null. The first lambda re-enters
        // withErrorDialog, so a retry checks connectivity again; the second leaves the screen.
        if (showFragmentNoInternetDialogIfOffline({ withErrorDialog(action) }, { popBackOrFinish() }) == null) {
            action()
        }
    }

    open fun dispatchSaveState(savedInstanceState: Bundle) {
        for (listener in activityViews) {
            listener.onSaveState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Listeners write into the bundle before the fragment's own state is saved.
        dispatchSaveState(savedInstanceState)
        super.onSaveInstanceState(savedInstanceState)
    }

    open fun dispatchDestroy() {
        for (listener in activityViews) {
            listener.onDestroy()
        }
    }

    /**
     * Order: onViewReady, then initUI, then activity views. This way subclass setup is complete
     * before listeners see the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view, savedInstanceState)
        initUI(view, savedInstanceState)

        dispatchViewCreatedToActivityViews(requireActivity(), view, savedInstanceState)
    }

    /**
     * Subclass view setup; subclasses override this or initUI, which runs right after it.
     */
    open fun onViewReady(view: View, savedInstanceState: Bundle?) = Unit

    open fun initUI(view: View, savedInstanceState: Bundle?) = Unit

    /**
     * Frees what a subclass holds for its view; subclasses call it when their view is destroyed.
     */
    open fun releaseResources() = Unit

    /**
     * No action on a provider callback; subclasses may override.
     */
    override fun onAdProvider(provider: AdProvider) {

    }

    /**
     * Screens without ads hear nothing from the ad providers; BaseOfferFragment overrides these.
     */
    override fun onInitDone(provider: AdProvider, isSuccess: Boolean) = Unit

    override fun onContentReady(provider: AdProvider) = Unit

    override fun onOfferwallAvailable(provider: AdProvider, isAvailable: Boolean) = Unit

    override fun onOfferStatusChanged(provider: AdProvider, isEnabled: Boolean) = Unit

    open fun clearViewCache() {
        _myViewCache.clear()
    }

    /**
     * Keyed by Int to View, and emptied in onDestroyView through clearViewCache.
     */
    val _myViewCache = mutableMapOf<Int, View>()

    /**
     * execution runs on IO, and its result is passed to callback on the main dispatcher. If the
     * view is destroyed in between, both launches belong to that view's scope and are cancelled.
     */
    fun <P> launchRequest(execution: suspend CoroutineScope.() -> P, callback: suspend CoroutineScope.(P) -> Unit) {
        doAsync {
            val result = execution()

            doOnUi {
                callback(result)
            }
        }
    }

    private fun <T> observeOnce(data: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
        // The wrapper, not the given observer, is what gets registered, so removal targets the
        // right instance.
        data.observe(owner, RemovingLiveDataObserver(observer, data))
    }

    private class RemovingLiveDataObserver<T>(val observer: Observer<T>, val liveData: LiveData<T>) : Observer<T> {
        override fun onChanged(t: T) {
            // Forwarding comes before removal. If the delegate throws, removeObserver is not
            // reached and the wrapper stays registered.
            observer.onChanged(t)
            liveData.removeObserver(this)
        }
    }
}
