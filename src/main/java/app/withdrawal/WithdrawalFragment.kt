/*
 * Drives a withdrawal settings screen. It asks LoginManager for the user profile and shows a
 * loading state. When the profile arrives, it fills in the balance, progress toward the minimum
 * payout, the pay system spinner, the game name field and the tip buttons. Picking a pay system or
 * pressing submit builds a request with the game name and pay system id, disables input and sends
 * it through LoginManager. The login LiveData reply then re-enables input and either reports the
 * error or refreshes the profile and redraws the view; pendingPaySystemId and changesSaved carry
 * state from the send to that reply, while UserPrefKey preferences hold the saved values that
 * hasUnsavedChanges compares against.
 */
package app.withdrawal

import app.syrarel.TipItem
import app.syrarel.TipTitleItem
import app.syrarel.TipsManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import com.imaylike.fd.R
import com.ixritec.common.gui.base.KeyTextFragment
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import app.events.UserProfile
import app.events.MainUserManager
import app.events.toBaseResponse
import app.errordialogs.showFragmentErrorDialog
import app.errordialogs.showFragmentResponseErrorDialog
import extensions.putIfNotNull
import extensions.toHtmlSpanned
import kotlin.math.ceil
import kotlin.math.floor
import login.UserState
import login.LoginManager
import login.SessionInfo
import navigation.openLink
import navigation.openLink as openVideo
import app.payout.giftcode.PaySystemAdapter
import app.twitch.player.TwitchStreamManager
import payout.PaySystemNotSelectedException
import app.twitch.player.AppTexts
import app.twitch.player.formatAccountText
import app.twitch.player.formatBalance
import app.twitch.player.gameNameChangeMessage
import app.twitch.player.noChangesMessage
import app.twitch.player.noGameNameError
import app.twitch.player.youtubeLink
import app.prefs.UserPrefKey
import app.styles.DefaultStyles
import tipsdialog.showTips
import app.ui.createDialogForFragment as alert
import app.ui.hide
import app.ui.makeInvisible
import app.ui.setVisibilityAll
import app.ui.setVisibilityState
import app.ui.show
import app.ui.makeToast as showToast
import app.ui.hideKeyboard
import analytics.Analytics.logError as logFailure
import analytics.Analytics.logEvent as logSuccess
import ResourceText.ResourceHelper.getString as resString

/**
 * Subclasses can hook onPaySystemSelected, onXmlPaySystem, showComposedTips and showExtraTips and
 * can read selectedPaySystem; the request and reply flow itself stays private.
 */
open class WithdrawalFragment : KeyTextFragment(
    WithdrawalDefaults.layoutId,
    WithdrawalDefaults.title,
    WithdrawalDefaults.keyBindIds
) {

    /**
     * Set in onViewCreated and replaced after each successful reply; observers registered with the
     * fragment only deliver once it is started, which comes after onViewCreated, so this is set
     * before any callback reads it.
     */
    private lateinit var userProfile: UserProfile
    /**
     * Created in showPaySystemSpinner and refilled by populateView after every successful profile
     * or reply.
     */
    private lateinit var adapter: PaySystemAdapter
    /**
     * Null while no send is pending; true when the user pressed submit, which earns a saved toast
     * on success, and false for sends triggered by spinner selection.
     */
    private var changesSaved: Boolean? = null
    private var serverPrompt: String? = null
    /**
     * Id sent in the last request, used on success to pick TwitchStreamManager.paySystem from the
     * listed pay systems.
     */
    private var pendingPaySystemId: Long? = null
    private var isProfileValid = true
    /**
     * Latest primary tips, with the title item's url already patched by updateComposedTips.
     */
    private var composedItems = listOf<TipItem>()
    private var extraTips = listOf<TipItem>()

    /**
     * Receives the spinner row's item id. If no pay system matches and the adapter has rows, the
     * stored selection is reset to -1, the spinner returns to row 0 and -1 is sent. Otherwise the
     * spinner moves to the matching row and the minimum sum, label and id are stored before the id
     * is sent. With an empty adapter and no match, only the setSelection call runs and nothing is
     * sent.
     */
    protected open fun onPaySystemSelected(paySystemId: Long) {
        val paySystem = adapter.findPaySystemById(paySystemId)
        if (paySystem == null && !adapter.isEmpty) {
            val user = UserPrefKey.user.getObject()!!
            user.selectedPaySystemId = -1L
            UserPrefKey.user.setObject(user)
            UserPrefKey.minSum.saveString(null)
            UserPrefKey.psId.saveLong(-1L)
            view?.findViewById<Spinner>(R.id.paySystemSpinner)?.setSelection(0)
            sendDataToServer(-1L)
            return
        }
        view?.findViewById<Spinner>(R.id.paySystemSpinner)?.setSelection(adapter.indexOfPaySystemId(paySystemId))
        paySystem?.minPaymentSumInCurrency?.let {
            UserPrefKey.minSum.saveString(it.toDouble().toString())
        }
        paySystem?.title?.let { UserPrefKey.psLabel.saveString(it) }
        paySystem?.id?.let { UserPrefKey.psId.saveLong(it) }
        paySystem?.let { sendDataToServer(it.id) }
    }

    private val onTipsChanged = Observer<List<TipItem>> { tip ->
        updateComposedTips(tip)
    }

    private val onExtraTipsChanged = Observer<List<TipItem>> { extraTip ->
        setExtraTips(extraTip)
    }

    /**
     * Null session values are ignored, so only real replies reach handleLoginResult.
     */
    private val onLoginChanged = Observer<SessionInfo?> { result ->
        result?.let { handleLoginResult(it) }
    }

    /**
     * Both observers are tied to the fragment's lifecycle, so a value that arrives while it is
     * stopped is delivered once it starts again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStyles.addAll(DefaultStyles.optionStyles)
        LoginManager.loginLiveData().observe(this, onLoginChanged)
        LoginManager.getUserData().observe(this, Observer { result -> result?.let { onProfileLoaded(it) } })
    }

    /**
     * Order matters: the adapter and submit listener must exist before a profile reply reaches
     * populateView, and the content stays hidden behind the progress bar until then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val updatedProfile = UserProfile.current
        updatedProfile.let { userProfile = it }
        showPaySystemSpinner()
        showLoading()
        refreshProfile()
    }

    private fun onProfileLoaded(data: UserState) {
        showProfile(data)
    }

    /**
     * Only a successful result whose data carries no error is applied; a failed result and an
     * error body both end in the error dialog. The profile is merged, its events shown and the
     * profile persisted before ensurePaySystem runs.
     */
    private fun showProfile(result: UserState) {
        if (result.isSuccess) {
            val response = result.data
            if (response?.error == null) {
                isProfileValid = false
                MainUserManager.processMainUser(result, userProfile)
                MainUserManager.showUserEvents(activity, userProfile)
                UserPrefKey.user.setObject(userProfile)
                // Stops here without drawing when ensurePaySystem returned null because the screen
                // is being left.
                ensurePaySystem() ?: return
                populateView()
                return
            }
        }
        showFragmentResponseErrorDialog(result.response, result.error?.body.toBaseResponse())
    }

    // Leaves the screen and returns null when the profile has no pay system to select.
    private fun ensurePaySystem(): Unit? = try {
        // Reading the id forces the getter, which throws when the profile lists no pay system.
        selectedPaySystem.id
        Unit
    } catch (e: PaySystemNotSelectedException) {
        requireActivity().onBackPressed()
        showToast(R.string.main_internal_error_message)
        null
    }

    /**
     * Runs after the profile loads and again after each successful reply. Observing again with the
     * same observer and owner is accepted by LiveData, and the adapter is cleared before
     * refilling, so repeated runs do not duplicate rows.
     */
    private fun populateView() {
        TipsManager.primaryTipsLiveData.observe(this, onTipsChanged)
        TipsManager.secondaryTipsLiveData.observe(this, onExtraTipsChanged)
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).makeInvisible()
        requireView().findViewById<LinearLayout>(R.id.contentLayout).show()
        updateHints()
        // Balance is divided by 100, so 1250 becomes 12.5; with a stored minimum of 20.0 the bar
        // gets max 20 and progress 12.
        val min = UserPrefKey.minSum.string?.toDoubleOrNull()
        val amount = userProfile.user?.balance?.div(100.0)
        val accountReceivedText = resString(R.string.account_received_text, userProfile.user?.name)
        view?.findViewById<TextView>(R.id.accountText)?.text = AppTexts.formatAccountText(userProfile)
        view?.findViewById<TextView>(R.id.balanceText)?.text = AppTexts.formatBalance(userProfile)
        view?.findViewById<TextView>(R.id.receivedText)?.text = accountReceivedText.toHtmlSpanned()
        if (min != null && amount != null) {
            view?.findViewById<ProgressBar>(R.id.withdrawProgress)?.max = ceil(min).toInt()
            view?.findViewById<ProgressBar>(R.id.withdrawProgress)?.progress = floor(amount).toInt()
        }
        view?.findViewById<EditText>(R.id.gameNameInput)?.clearFocus()
        // Game name field and its hint are visible only when the selected pay system requires a
        // game name.
        listOf<TextView>(
            requireView().findViewById<EditText>(R.id.gameNameInput),
            requireView().findViewById<TextView>(R.id.hintLabel)
        ).setVisibilityAll(selectedPaySystem.isGameNameRequired)
        userProfile.paySystemAccount?.let { name ->
            view?.findViewById<EditText>(R.id.gameNameInput)?.setText(name)
        }
        // Tip button is shown only for a meta that isSupportedMeta accepts; its click runs
        // onTipClick.
        requireView().findViewById<TextView>(R.id.tipButton).let {
            it.text = it.text.toString().trim()
            val meta = selectedPaySystem.meta
            it.setVisibilityState(meta != null && isSupportedMeta(meta))
            it.setOnClickListener { onTipClick() }
        }
        requireView().findViewById<TextView>(R.id.extraTipsButton).let {
            it.text = it.text.toString().trim()
            it.setVisibilityState(extraTips.isNotEmpty() && it.text.isNotBlank())
            it.setOnClickListener { showExtraTips() }
        }
        // Row 0 is always ServerSelectItem, so pay system rows start at index 1. With a single pay
        // system, one without a game name hides submit and one with a game name hides the server
        // label and spinner. An empty list matches neither branch.
        userProfile.paySystems?.let {
            adapter.clear()
            adapter.add(ServerSelectItem)
            it.forEach { paySystem -> adapter.add(PaySystemItem(paySystem)) }
            adapter.notifyDataSetChanged()
            if (it.size <= 1) {
                when {
                    it.firstOrNull()?.isGameNameRequired == false -> {
                        requireView().findViewById<Button>(R.id.submitButton).hide()
                    }
                    it.firstOrNull()?.isGameNameRequired == true -> {
                        requireView().findViewById<TextView>(R.id.serverLabel).hide()
                        requireView().findViewById<Spinner>(R.id.paySystemSpinner).hide()
                    }
                }
            }
            // Moves the spinner to the profile's stored selection, which can fire the listener and
            // so onPaySystemSelected.
            view?.findViewById<Spinner>(R.id.paySystemSpinner)?.setSelection(
                adapter.indexOfPaySystemId(userProfile.selectedPaySystemId)
            )
        }
    }

    protected open fun onXmlPaySystem() {}

    /**
     * A composed layout also needs primary tips from TipsManager, while xml, a video or a tip link
     * qualify alone; && binds tighter than ||.
     */
    private fun isSupportedMeta(meta: PaySystemDto.PaySystemMetaDto): Boolean =
        meta.tipLayout == "composed" && TipsManager.hasPrimaryTips()
                || meta.tipLayout == "xml"
                || meta.youtubeTipVideo != null
                || meta.tipLink != null

    /**
     * Branches are tried in order. A composed layout whose items have not arrived yet falls
     * through past the xml check to the tip link, then to the video.
     */
    private fun onTipClick() {
        val meta = selectedPaySystem.meta ?: return
        if (!isSupportedMeta(meta)) return
        if (meta.tipLayout == "composed" && composedItems.isNotEmpty()) {
            showComposedTips()
        } else if (meta.tipLayout == "xml") {
            onXmlPaySystem()
        } else if (!meta.tipLink.isNullOrBlank()) {
            openLink(meta.tipLink!!)
        } else if (!meta.youtubeTipVideo.isNullOrBlank()) {
            openVideo(AppTexts.youtubeLink(meta.youtubeTipVideo!!))
        }
    }

    protected open fun showComposedTips() {
        showTips(requireContext(), composedItems)
    }

    protected open fun showExtraTips() {
        showTips(requireContext(), extraTips)
    }

    /**
     * A non-blank video id is preferred over a non-blank tip link as the url of the first
     * TipTitleItem. For example, with both set the url is AppTexts.youtubeLink of the video id;
     * with neither, the items are stored unchanged.
     */
    private fun updateComposedTips(items: List<TipItem>) {
        val meta = selectedPaySystem.meta
        requireView().findViewById<TextView>(R.id.tipButton)
            .setVisibilityState(meta != null && isSupportedMeta(meta))
        val youtubeTipVideo = meta?.youtubeTipVideo?.takeIf { it.isNotBlank() }
        val title = youtubeTipVideo?.let { AppTexts.youtubeLink(it) }
            ?: meta?.tipLink?.takeIf { it.isNotBlank() }
        if (title != null) {
            val tipTitle = items.firstOrNull { it is TipTitleItem } as TipTitleItem?
            tipTitle?.url = title
        }
        this.composedItems = items
    }

    /**
     * The selected pay system's localization map feeds the key texts, the input hint, the submit
     * text and the spinner placeholder.
     */
    private fun updateHints() {
        setKeyTexts(selectedPaySystem.localizations)

        val withdrawalHint = selectedPaySystem.localizations["message.withdrawal_hint"]
        view?.findViewById<EditText>(R.id.gameNameInput)?.hint = withdrawalHint ?: ""
        // A system without a game name uses the server hint; otherwise multiple streams select the
        // server-and-account hint and a single stream the account hint. A missing key leaves the
        // button text empty.
        val buttonTextKey = when {
            !selectedPaySystem.isGameNameRequired -> "message.withdrawal_server_hint"
            TwitchStreamManager.hasMultipleStreams -> "message.withdrawal_server_account_hint"
            else -> "message.withdrawal_account_hint"
        }
        view?.findViewById<Button>(R.id.submitButton)?.text = selectedPaySystem.localizations[buttonTextKey]
        serverPrompt = selectedPaySystem.localizations["message.withdrawal_server_prompt"]
        adapter.setPlaceholderText(serverPrompt)
        requireView().findViewById<TextView>(R.id.serverLabel).text = serverPrompt ?: ""
    }

    /**
     * A pay system without a game name is sent at once. One that needs a name gives an error on a
     * blank field. It asks for confirmation when the name or pay system differs from the stored
     * values, and otherwise shows a no-changes toast.
     */
    private fun submitWithdrawal() {
        val userGameName = readGameName()
        if (userGameName.isNullOrBlank() && selectedPaySystem.isGameNameRequired) {
            showFragmentErrorDialog(AppTexts.noGameNameError)
            return
        }
        if (!selectedPaySystem.isGameNameRequired) {
            sendDataToServer(selectedPaySystem.id, changedByUser = true)
        } else if (hasUnsavedChanges()) {
            alert {
                setTitleResId(R.string.main_base_warning_label)
                // The confirmation message reads the field at the moment the dialog is built.
                setMessage(AppTexts.gameNameChangeMessage(readGameName()))
                setOkButton {
                    sendDataToServer(selectedPaySystem.id, changedByUser = true)
                }
                setCancelButton {
                    view?.findViewById<EditText>(R.id.gameNameInput)?.requestFocus()
                }
            }.show()
        } else {
            showToast(AppTexts.noChangesMessage)
        }
    }

    /**
     * Null when the view is gone, which lets sendDataToServer leave gname out.
     */
    private fun readGameName(): String? {
        return view?.findViewById<EditText>(R.id.gameNameInput)?.text?.toString()
    }

    private fun refreshProfile() {
        LoginManager.requestUserProfile()
    }

    /**
     * The paysystem entry is always present and is -1 after a reset. Inputs stay disabled and the
     * keyboard hidden until handleLoginResult re-enables them for the reply.
     */
    private fun sendDataToServer(paySystemId: Long, changedByUser: Boolean = false) {
        val params = hashMapOf<String, String>()
        params.putIfNotNull("gname", readGameName())
        params["paysystem"] = paySystemId.toString()
        // The pay system id is stored before the reply arrives, the game name only once the
        // server has taken it, so hasUnsavedChanges still sees a name the server refused.
        UserPrefKey.psId.saveLong(paySystemId)
        listOf<TextView>(
            requireView().findViewById<EditText>(R.id.gameNameInput),
            requireView().findViewById<Button>(R.id.submitButton)
        ).forEach { it.isEnabled = false }
        hideKeyboard()
        pendingPaySystemId = paySystemId
        changesSaved = changedByUser
        LoginManager.sendPaySystem(params)
    }

    /**
     * Runs for every session value the login LiveData emits. On success, the old pay system list
     * is carried into UserProfile.current, and the typed game name becomes both paySystemAccount
     * and the stored gameName. The view is redrawn only when pay systems remain.
     */
    private fun handleLoginResult(result: SessionInfo) {
        listOf<TextView>(
            requireView().findViewById<EditText>(R.id.gameNameInput),
            requireView().findViewById<Button>(R.id.submitButton)
        ).forEach { it.isEnabled = true }
        // A reply that carries an error saved nothing either.
        if (!result.isSuccess || result.data?.error != null) {
            logFailure("Login Error", MainUserManager.gson.toJson(result.error))
            showFragmentResponseErrorDialog(result.response, result.error?.body.toBaseResponse())
        } else {
            if (changesSaved == true) {
                showToast(R.string.main_base_changes_saved_message)
            }
            val paySystems = userProfile.paySystems
            userProfile = UserProfile.current
            userProfile.paySystems = paySystems
            userProfile.paySystemAccount = readGameName()
            UserPrefKey.gameName.saveString(readGameName())
            // Becomes null when the sent id, such as -1 after a reset, matches no listed pay
            // system.
            TwitchStreamManager.paySystem = paySystems?.firstOrNull { it.id == pendingPaySystemId }
            if (!userProfile.paySystems.isNullOrEmpty()) {
                populateView()
            }
            logSuccess("Login Success")
        }
        // Cleared after both failure and success so the next reply starts without stale state.
        pendingPaySystemId = null
        changesSaved = null
    }

    private fun showPaySystemSpinner() {
        requireView().findViewById<Button>(R.id.submitButton).setOnClickListener { submitWithdrawal() }
        adapter = PaySystemAdapter(requireActivity())
        view?.findViewById<Spinner>(R.id.paySystemSpinner)?.adapter = adapter
        // The listener passes the row's item id, not its position, to onPaySystemSelected.
        view?.findViewById<Spinner>(R.id.paySystemSpinner)?.onItemSelectedListener =
            object : ItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    onPaySystemSelected(id)
                }
            }
    }

    /**
     * Inverse of the first two steps in populateView: progress shown, content hidden but still
     * laid out.
     */
    private fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).show()
        requireView().findViewById<LinearLayout>(R.id.contentLayout).makeInvisible()
    }

    /**
     * Compares the field with the stored values. For example, a stored name "a" with the field "b"
     * gives true. An emptied field falls back to the pay system comparison, so clearing the name
     * alone counts as no change; a system without a game name compares only pay system ids.
     */
    private fun hasUnsavedChanges(): Boolean {
        val savedGameName = UserPrefKey.gameName.string
        val savedPaySystemId = UserPrefKey.psId.long
        val changedPaySystem = selectedPaySystem.id != savedPaySystemId!!
        if (!selectedPaySystem.isGameNameRequired) {
            return changedPaySystem
        }
        if (savedGameName == null && readGameName() != null && readGameName()!!.isNotEmpty()) {
            return true
        }
        if (savedGameName != null && savedGameName != readGameName() &&
            readGameName()!!.isNotEmpty()
        ) {
            return true
        }
        return changedPaySystem
    }

    /**
     * Matches the profile's paySystemId and falls back to the first listed pay system; throws
     * PaySystemNotSelectedException only when the profile lists no pay system.
     */
    protected val selectedPaySystem: PaySystemDto
        get() = userProfile.paySystems
            ?.find { it.id == userProfile.selectedPaySystemId }
            ?: userProfile.paySystems?.firstOrNull()
            ?: throw PaySystemNotSelectedException

    /**
     * Called from the secondary-tips observer; the button shows only with tips present and
     * non-blank button text.
     */
    protected fun setExtraTips(value: List<TipItem>) {
        extraTips = value
        val extraTipsButton = requireView().findViewById<TextView>(R.id.extraTipsButton)
        extraTipsButton.setVisibilityState(value.isNotEmpty() && extraTipsButton.text.isNotBlank())
    }

    companion object
}
