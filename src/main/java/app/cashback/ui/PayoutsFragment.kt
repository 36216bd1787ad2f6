/*
 * Shows the user's withdrawals in a paged list of gift codes and lets the user request, take,
 * activate and redeem codes. Each list load runs in the background and stores its result in
 * pendingListResponse, then calls LoginManager.refresh(). The stored page is shown only when the
 * user-data observer next fires and the account passes checkAuthorized. A code request first goes
 * through the base class ad flow: a watched ad or an expired wait creates the withdrawal, one
 * placeholder row takes over its id and state, and the first page is reloaded a second later.
 * Taking or activating a code updates the matching row in place from the reply.
 */
package app.cashback.ui

import android.app.Activity
import android.content.Intent
import com.ixritec.common.gui.activities.auth.AuthorizeActivity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.Observer
import app.errordialogs.showFragmentResponseErrorDialog
import app.errordialogs.showFragmentErrorDialog
import app.errordialogs.showFragmentNoInternetDialogIfOffline
import app.errordialogs.showApiResultErrorDialog
import app.errordialogs.showFragmentNoInternetDialog
import app.events.MainUserManager
import app.events.UserProfile
import app.events.highlightText
import app.events.toBaseResponse
import app.livestream.AdState
import navigation.SettingsLauncher
import navigation.openLink
import navigation.openNetworkSettings
import api.ApiResult
import app.network.repository.WithdrawalRepository
import app.payout.giftcode.GiftCodeAdapter
import app.prefs.UserPrefKey
import app.res.BoolConstants.FALSE_FLAG as REQUIRED_TO_SEPARATE_CODES
import app.res.BoolConstants.REDEEM_URL
import app.twitch.player.AppTexts
import app.twitch.player.emptyMessage
import app.twitch.player.gameUidMessage
import app.styles.DefaultStyles
import app.ui.createDialogForFragment as alert
import app.ui.hide
import app.ui.makeToast
import app.ui.setVisibilityState as setVisible
import login.LoginManager
import login.UserState
import ResourceText.colorRes as asColor
import ResourceText.stringRes as asString
import app.withdrawal.WithdrawalFragment
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseOfferFragment
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.network.models.withdrawal.WithdrawalCodeResponse
import com.ixritec.common.network.models.withdrawal.WithdrawalCreateRequest
import com.ixritec.common.network.models.withdrawal.WithdrawalDto
import com.ixritec.common.network.models.withdrawal.WithdrawalListResponse
import com.ixritec.common.network.models.withdrawal.WithdrawalNotReadyReason
import com.ixritec.common.network.models.withdrawal.WithdrawalState

/**
 * setRetainInstance in onCreate keeps this instance across configuration changes, so the adapter,
 * the paging cursor and the pending response outlive the view, while view fields are set again in
 * each onViewReady.
 */
class PayoutsFragment : BaseOfferFragment(
    R.layout.events,
    R.string.main_menu_payouts_title.asString()
) {
    /**
     * Views found by findViewCached, keyed by view id. It is emptied in onDestroyView because the
     * retained fragment would otherwise hand out views of a destroyed layout.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var emptyLayout: View? = null
    private var isLoading = false
    /**
     * Id of the last row of the most recently shown page, sent as the before cursor when the next
     * page is requested; it is -1 once a page ends with a row that has no id.
     */
    private var lastWithdrawalId: Long? = null
    /**
     * Latest result of getMoreWithdrawals, held until onUserDataLoaded shows it;
     * displayWithdrawals treats a null value as a connection failure.
     */
    private var pendingListResponse: ApiResult<WithdrawalListResponse>? = null
    /**
     * True when the stored list is the first page, which replaces the rows instead of adding to
     * them.
     */
    private var pendingListIsFirstPage = true
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: GiftCodeAdapter? = null
    /**
     * Account passed to MainUserManager and saved to the user preference by checkAuthorized; it
     * also supplies the pay system account and id for new withdrawals.
     */
    var selectedAccount: UserProfile? = null
        private set
    /**
     * One-shot callback from the adapter's reload action, run and cleared at the end of the next
     * onUserDataLoaded whether or not the account is authorized.
     */
    private var pendingCallback: (() -> Unit)? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set while a code request waits for its ad. It keeps onStart from reloading and makes
     * handleWithdrawalList schedule the reload; a skipped or failed ad clears it.
     */
    private var refreshPending = false
    private var pendingId = -1L
    /**
     * Makes onUserDataLoaded ignore the first value the observer delivers; LiveData hands an
     * already-set value to a new observer when it becomes active.
     */
    private var skipNextUpdate = true

    companion object Nested {
        /**
         * Back-stack name for the transaction that opens the withdrawal account screen.
         */
        private const val ACCOUNT_FRAGMENT_TAG = "ACCOUNT_FRAGMENT"
    }

    /**
     * Handles the reply to createWithdrawal: it reports a failure, or else binds at most one
     * placeholder row to the new withdrawal and schedules a reload of the first page.
     */
    private fun handleWithdrawalList(k: ApiResult<WithdrawalListResponse>?) {
        isLoading = false

        // A null result (no reply at all) gets a toast; a reply carrying an error opens the API
        // error dialog.
        if (!(k != null && k.isSuccess)) {
            if (k == null) {
                makeToast("internet error", 0)
            } else {
                requireActivity().showApiResultErrorDialog(k)
            }
            return
        }

        val items = k.data!!.data ?: ArrayList()

        // Missing ids become -1, the same marker that the placeholder check below and the paging
        // stop in displayWithdrawals use.
        for (item in items) {
            item.id = item.id ?: -1L
        }

        // The first placeholder item (without an id) of the same pay system takes over the new withdrawal
        outer@ for (item in items) {
            for (existingIdx in 0 until adapter!!.items.size) {
                val existingDto = adapter!!.items[existingIdx]

                val existingId = existingDto.id
                if (existingId != null && existingId != -1L) {
                    continue
                }

                // Example: a placeholder for pay system 3 in state A and a returned item for pay
                // system 3 with id 40 in state B give the placeholder id 40 and state B. The
                // labeled break then ends both loops. A match in the same state is skipped.
                if (existingDto.paySystem?.id == item.paySystem?.id && existingDto.state != item.state) {
                    existingDto.id = item.id ?: -1L
                    existingDto.state = item.state
                    adapter!!.notifyItemChanged(existingIdx)
                    break@outer
                }
            }
        }

        // Only a request started by receiveCode reloads. The one-second delay is posted on the
        // recycler view, so onViewReady must have run.
        if (refreshPending) {
            refreshPending = false
            recyclerView!!.postDelayed({ getMoreWithdrawals() }, 1000L)
        }
    }

    /**
     * Runs when the user-data reply is missing or has an error. An unauthorized error opens the
     * sign-in screen with request code 10 and stops. Otherwise the no-internet dialog (its retry
     * reloads the list) or, when that call returns null, the response error dialog is shown, and
     * the empty layout is made visible.
     */
    private fun handleAuthFailure(result: UserState) {
        if (result.response != null) {
            val response = result.response!!

            if (response.hasError) {
                val error = response.error!!
                if (error.isUnauthorized) {
                    val intent = AuthorizeActivity.newIntent()
                    startActivityForResult(intent, 10)
                    return
                }
            }
        }

        val shown = showFragmentNoInternetDialogIfOffline({ getMoreWithdrawals() }, { requireContext().openNetworkSettings() })
        if (shown == null) {
            showFragmentResponseErrorDialog(result.response, result.error?.body.toBaseResponse())
        }
        emptyLayout.setVisible(true)
    }

    /**
     * Returns true only when the reply has no error and processMainUser returns an event; the user
     * events are then shown and selectedAccount is saved under UserPrefKey.user. A null event
     * returns false without any dialog, while a missing reply or an error goes to
     * handleAuthFailure.
     */
    private fun checkAuthorized(result: UserState): Boolean {
        if (result.response != null) {
            val response = result.response
            val root = response?.error

            if (root == null) {
                val event = MainUserManager.processMainUser(result, selectedAccount)

                if (event == null) return false

                MainUserManager.showUserEvents(
                    requireActivity(),
                    selectedAccount!!
                )

                val userPref = UserPrefKey.user
                userPref.setObject(selectedAccount!!)
                return true
            }
        }

        handleAuthFailure(result)
        return false
    }

    /**
     * Replaces the container of the parent fragment manager with a new WithdrawalFragment and puts
     * it on the back stack, so Back returns to this list. The reflective call needs a public
     * no-argument constructor.
     */
    private fun openAccountFragment() {
        val fm = parentFragmentManager
        val ft = fm.beginTransaction()
        val fragment = WithdrawalFragment::class.java.getConstructor().newInstance()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack(ACCOUNT_FRAGMENT_TAG)
        ft.commit()
    }

    /**
     * Runs after the ad step. It creates a withdrawal for the selected account and pay system on a
     * background thread and hands the reply to handleWithdrawalList on the UI thread;
     * selectedAccount must be non-null.
     */
    private fun finishReceivingCode() {
        isLoading = true
        doAsync {
            val request = WithdrawalCreateRequest(
                selectedAccount!!.paySystemAccount,
                selectedAccount!!.selectedPaySystemId
            )
            val k = WithdrawalRepository.createWithdrawal(request)
            doOnUi { handleWithdrawalList(k) }
        }
    }

    /**
     * activate and take record which call produced the result, so the retry in the no-internet
     * dialog repeats that call; activateCode and takeCode each set exactly one of them to true.
     */
    private fun handleCodeResult(
        k: ApiResult<WithdrawalCodeResponse>?,
        withdrawalId: Long,
        activate: Boolean,
        take: Boolean
    ) {
        isLoading = false

        // A result without a reply (the call failed) offers a retry of whichever call produced it.
        // For error responses, only messages containing INVALID_ACCOUNT or FAILED show a toast, and
        // all others are silent.
        if (!(k != null && k.isSuccess)) {
            if (k?.error == null) {
                showFragmentNoInternetDialog({
                    if (activate) {
                        activateCode(withdrawalId)
                    } else if (take) {
                        takeCode(withdrawalId)
                    }
                })
            } else {
                val error = k.error!!
                val message = error.body.orEmpty()

                if (message.contains("INVALID_ACCOUNT")) {
                    makeToast(R.string.payouts_invalid_account_error_message, 0)
                } else if (message.contains("FAILED")) {
                    makeToast(R.string.payouts_failed_error_message, 0)
                }
            }
            return
        }

        // On success the row whose id equals withdrawalId gets the reply's code and state, and
        // that row's giftCode must be non-null. If no row matches, nothing changes.
        val response = k.data!!

        for (i in 0 until adapter!!.items.size) {
            val dto = adapter!!.items[i]
            val itemId = dto.id

            if (itemId != null && itemId == withdrawalId) {
                dto.giftCode!!.state = response.state
                dto.giftCode!!.code = response.code
                adapter!!.notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Shows a list result and sets the empty view, footer and next page load from it. A null or
     * failed result shows the adapter's connection-failed state.
     */
    private fun displayWithdrawals(k: ApiResult<WithdrawalListResponse>?) {
        if (k != null && k.isSuccess) {
            val response = k.data!!
            adapter!!.setLoadingMore(false)

            if (!response.data.isNullOrEmpty()) {
                // Only the first item's state is checked. Fraud and ban reasons get an attention
                // dialog with a support button. GAME_UID_NOT_DEFINED (with its own message) and
                // INVALID_PAYSYSTEM get one that opens the account screen, and any other reason
                // gets a plain error dialog. The rows are still shown afterwards.
                if (response.data[0].state == WithdrawalState.NOT_READY) {
                    val reason = response.data[0].notReadyReason!!
                    var message = AppTexts.reasonMessage(reason)

                    if (reason != WithdrawalNotReadyReason.GAME_UID_NOT_DEFINED &&
                        reason != WithdrawalNotReadyReason.INVALID_PAYSYSTEM
                    ) {
                        when (reason) {
                            WithdrawalNotReadyReason.FRAUD_ALERT,
                            WithdrawalNotReadyReason.ACCOUNT_BANNED,
                            WithdrawalNotReadyReason.IP_BANNED -> {
                                alert {
                                    setTitleResId(R.string.main_event_attention_title)
                                    setMessage(message)
                                    setPositiveButtonResId(R.string.support_send_message) {
                                        SettingsLauncher.openSupport(requireContext())
                                    }
                                }.show()
                            }
                            else -> {
                                showFragmentErrorDialog(message)
                            }
                        }
                    } else {
                        if (reason == WithdrawalNotReadyReason.GAME_UID_NOT_DEFINED) {
                            message = AppTexts.gameUidMessage()
                        }
                        alert {
                            setTitleResId(R.string.main_event_attention_title)
                            setMessage(message)
                            setPositiveButtonResId(R.string.main_go_to_account_screen) {
                                openAccountFragment()
                            }
                        }.show()
                    }
                }

                val list: List<WithdrawalDto> = if (REQUIRED_TO_SEPARATE_CODES) {
                    // Only the first of several comma-separated codes is kept
                    response.data.map { dto ->
                        if (dto.giftCode?.code?.contains(",") == true) {
                            // Example: the code A1,B2 becomes A1. The dto is changed in place, so
                            // the row keeps the shortened code.
                            val code = dto.giftCode?.code
                            dto.giftCode?.code = code?.substring(0, code.indexOf(','))
                        }
                        dto
                    }
                } else {
                    response.data
                }

                // The first page replaces the rows, while later pages are appended.
                if (pendingListIsFirstPage) adapter?.updateItems(list) else adapter?.addAllItems(list)

                // Visibility follows all rows after the merge, not this page alone, so an appended
                // page never brings back the empty layout.
                val empty = adapter!!.items.isEmpty()
                emptyLayout!!.setVisible(empty)
                swipeRefreshLayout!!.setVisible(!empty)
                adapter!!.setFooterShown(true)
                adapter!!.setAdapterState(StatefulItemAdapter.AdapterState.ITEMS)

                // The list is non-empty here because the mapping keeps the size of the non-empty
                // response. A last id of -1 (or null, as handleWithdrawalList counts it) means the
                // page ends with a placeholder, so paging stops and the footer is hidden.
                val lastId = list[list.size - 1].id ?: -1L
                lastWithdrawalId = lastId
                if (lastId != -1L) {
                    // Example: a page ending with id 57 sets the cursor to 57, and a second later
                    // checkLoadMore may call onLoadMore, which requests rows before 57.
                    recyclerView!!.postDelayed({ adapter!!.checkLoadMore() }, 1000L)
                } else {
                    adapter!!.setFooterShown(false)
                }
            } else {
                // An empty page ends paging: the footer is hidden, and the empty layout shows only
                // if no rows were loaded before.
                emptyLayout!!.setVisible(adapter!!.items.isEmpty())
                swipeRefreshLayout!!.setVisible(!adapter!!.items.isEmpty())
                adapter!!.setFooterShown(false)
                adapter!!.setAdapterState(StatefulItemAdapter.AdapterState.ITEMS)
            }
        } else {
            adapter!!.setLoadingMore(false)
            adapter!!.showConnectionFailed()
        }
    }

    /**
     * Activates the code of the given withdrawal in the background; handleCodeResult updates its
     * row on the UI thread.
     */
    private fun activateCode(withdrawalId: Long) {
        isLoading = true
        doAsync {
            val k = WithdrawalRepository.activateCode(withdrawalId)
            doOnUi { handleCodeResult(k, withdrawalId, true, false) }
        }
    }

    /**
     * Takes the code of the given withdrawal in the background; handleCodeResult updates its row
     * on the UI thread.
     */
    private fun takeCode(withdrawalId: Long) {
        isLoading = true
        doAsync {
            val k = WithdrawalRepository.takeCode(withdrawalId)
            doOnUi { handleCodeResult(k, withdrawalId, false, true) }
        }
    }

    private fun redeemCode(code: String) {
        val url = REDEEM_URL ?: ""
        openLink(url)
    }

    /**
     * Starts a code request: it marks the request pending and lets the base class show an ad or
     * wait. handleStateChanges continues from the ad outcome.
     */
    private fun receiveCode() {
        refreshPending = true
        showAdOrWait()
    }

    /**
     * before is the id of the last shown row, or null for the first page. The result is not shown
     * here; it is stored with its page flag, then the UI-thread refresh leads to display in
     * onUserDataLoaded after the account check.
     */
    private fun getMoreWithdrawals(before: Int? = null) {
        doAsync {
            pendingListResponse = WithdrawalRepository.getWithdrawals(before, true)
            pendingListIsFirstPage = before == null
            doOnUi { LoginManager.refresh() }
        }
    }

    /**
     * Returns the view with id i from the cache, or on a miss from the current view, caching what
     * it finds. It returns null when there is no view or no such child, and a null is never
     * cached.
     */
    fun findViewCached(i: Int): View? {
        val cached = viewCache[i]

        if (cached != null) {
            return cached
        }

        val parent = view
        if (parent != null) {
            val found = parent.findViewById<View>(i)

            if (found != null) {
                viewCache[i] = found
                return found
            }
        }

        return null
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Each activity view handler gets the payouts_root_rl child rather than the fragment's root
     * view.
     */
    override fun dispatchViewCreatedToActivityViews(activity: Activity, view: View, bundle: Bundle?) {
        for (handler in getActivityViews()) {
            handler.onActivityViewCreated(activity, view.findViewById<View>(R.id.payouts_root_rl), bundle)
        }
    }

    /**
     * A watched ad or an expired wait creates the withdrawal, while a skipped or failed ad drops
     * the pending request without creating one. Each matching state in the list triggers its own
     * call.
     */
    override fun handleStateChanges(changedStates: List<AdState>) {
        super.handleStateChanges(changedStates)
        for (state in changedStates) {
            if (state == AdState.AD_WATCHED || state == AdState.AD_WAITING_TIMEOUT) {
                finishReceivingCode()
            } else if ((state == AdState.AD_SKIPPED || state == AdState.AD_ERROR) && refreshPending) {
                refreshPending = false
            }
        }
    }

    /**
     * skipNextUpdate is set before super.onCreate and before the observer is registered. The
     * adapter gets the row actions, and its reload action stores the callback that
     * onUserDataLoaded runs after the reload.
     */
    override fun onCreate(bundle: Bundle?) {
        skipNextUpdate = true
        super.onCreate(bundle)
        setRetainInstance(true)

        adapter = GiftCodeAdapter(
            requireActivity(),
            ::redeemCode,
            ::receiveCode,
            ::takeCode,
            { callback ->
                // The callback runs once the reloaded user data has been handled
                pendingCallback = callback
                getMoreWithdrawals()
            },
            ::activateCode,
            { openAccountFragment() }
        )

        selectedAccount = UserProfile.current
        // The observer is tied to the fragment's lifecycle, not the view's, so it outlives view
        // recreation.
        LoginManager.getUserData().observe(this, Observer { onUserDataLoaded(it) })
        screenStyles.addAll(DefaultStyles.faqStyles)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Each start reloads the first page unless a code request is pending or the no-internet
        // dialog is shown, in which case that dialog's retry reloads.
        if (!refreshPending &&
            showFragmentNoInternetDialogIfOffline({ getMoreWithdrawals() }, { requireContext().openNetworkSettings() }) == null
        ) {
            getMoreWithdrawals()
        }
    }

    /**
     * Connects the new views to the retained adapter. The adapter starts in the progress state
     * with the footer shown until displayWithdrawals sets ITEMS.
     */
    override fun onViewReady(view: View, bundle: Bundle?) {
        super.onViewReady(view, bundle)

        (findViewCached(R.id.headerImage) as ImageView).setVisible(false)

        val button = findViewCached(R.id.actionButton) as Button
        button.text = R.string.main_go_to_account_screen.asString()
        button.setOnClickListener { openAccountFragment() }

        emptyLayout = view.findViewById(R.id.empty_layout)
        recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView

        val refreshLayout = view.findViewById<View>(R.id.swipe_to_refresh_layout) as SwipeRefreshLayout
        swipeRefreshLayout = refreshLayout
        refreshLayout.setProgressBackgroundColorSchemeColor(view.resources.getColor(R.color.highlight))
        swipeRefreshLayout?.setColorSchemeColors(view.resources.getColor(R.color.background_main_color))

        val manager = LinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = manager
        recyclerView!!.adapter = adapter

        adapter!!.setAdapterState(StatefulItemAdapter.AdapterState.PROGRESS)
        adapter!!.setFooterShown(true)
        adapter!!.setOnLoadMoreListener(object : StatefulItemAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // displayWithdrawals clears the load-more flag on both success and failure.
                adapter!!.setLoadingMore(true)
                getMoreWithdrawals(lastWithdrawalId?.toInt())
            }
        })

        // Pull to refresh reloads the first page, and onUserDataLoaded stops the spinner at its
        // end.
        swipeRefreshLayout!!.setOnRefreshListener { getMoreWithdrawals() }
    }

    /**
     * Shows the stored list only for an authorized account and otherwise hides the list and
     * footer. The pending callback runs in both cases, and a running refresh spinner is stopped
     * last.
     */
    private fun onUserDataLoaded(data: UserState?) {
        if (skipNextUpdate) {
            skipNextUpdate = false
            return
        }

        val authorized = data != null && checkAuthorized(data)
        // checkAuthorized has just taken the reloaded profile, so the empty text names its account
        val emptyMessage = findViewCached(R.id.emptyMessage) as TextView
        emptyMessage.highlightText(
            AppTexts.emptyMessage(selectedAccount),
            R.color.payouts_span_text_color.asColor()
        )
        if (authorized) {
            displayWithdrawals(pendingListResponse)
        } else {
            swipeRefreshLayout?.hide()
            swipeRefreshLayout?.setRefreshing(false)
            adapter?.setAdapterState(StatefulItemAdapter.AdapterState.ITEMS)
            adapter?.setFooterShown(false)
        }

        val cb = pendingCallback
        pendingCallback = null
        cb?.invoke()

        if (swipeRefreshLayout?.isRefreshing == true) {
            swipeRefreshLayout?.setRefreshing(false)
        }
    }
}
