/*
 * Builds the help screen, with buttons for a support email, the show-code and didn't-get-code
 * answers, and optional terms and privacy links. onAttach loads the conf preferences before any
 * view exists, so the email handler can read the stored user id when it is clicked. onViewCreated
 * wires each button to a private handler. The question buttons open a one-button message dialog,
 * and the terms links go through openUserTerms, which swaps the container fragment and pushes
 * USER_TERMS onto the back stack.
 */
package app.cashback.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import app.events.runIfAvailable
import app.events.sendSupportEmail
import app.prefs.AppPrefKey
import app.styles.DefaultStyles
import app.twitch.player.AppTexts
import app.twitch.player.TwitchStreamManager
import app.ui.show
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import ResourceText.resourceString as resourceText

class HelpFragment : BaseFragment(
    layoutId = R.layout.help,
    title = resourceText(R.string.main_menu_help_title)
) {

    /**
     * Assigned in onAttach, and reading it before then throws because it is lateinit.
     */
    private lateinit var settings: SharedPreferences

    companion object HelpFragmentFactory {
        fun newInstance() = HelpFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settings = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStyles.addAll(DefaultStyles.subHeaderStyles)
        (activity as AppCompatActivity).supportActionBar?.let(::configureActionBar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        // The root view is passed along so the handler reads the edit field's text at click time
        // rather than when the screen is built.
        rootView.findViewById<Button>(R.id.b_send_support_email)
            .setOnClickListener { onSendSupportEmailClick(rootView, it) }

        // The policy and terms links are made visible and clickable only when this preference flag
        // is true.
        if (AppPrefKey.agreementAvailable.boolean) {
            rootView.findViewById<TextView>(R.id.b_open_policy).apply {
                show()
                setOnClickListener { onOpenPolicyClick(it) }
            }

            rootView.findViewById<TextView>(R.id.b_show_terms).apply {
                show()
                setOnClickListener { onOpenTermsClick(it) }
            }
        }

        // Uses the same question text as the first FAQ entry, and its dialog shows the matching
        // answer.
        rootView.findViewById<Button>(R.id.b_show_code).apply {
            text = AppTexts.showCodeQuestion
            setOnClickListener { onShowCodeClick(it) }
        }

        // As in the FAQ, the didn't-get-code button appears only while TwitchStreamManager reports
        // a live stream.
        if (TwitchStreamManager.hasLiveStream()) {
            rootView.findViewById<Button>(R.id.b_didnt_get_code).apply {
                text = AppTexts.didntGetCodeQuestion
                show()
                setOnClickListener { onDidntGetCodeClick(it) }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOpenTermsClick(view: View) {
        openUserTerms(false)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDidntGetCodeClick(view: View) {
        showMessageDialog(resourceText(R.string.support_didnt_get_code_message))
    }

    private fun onShowCodeClick(view: View) {
        showMessageDialog(AppTexts.showCodeAnswer)
    }

    private fun onDialogOkClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showMessageDialog(message: String) {
        // Builds a dialog with the given message and one OK button whose handler dismisses it,
        // using the fragment's current context.
        val builder = AlertDialog.Builder(context)
        builder.setTitle("")
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, ::onDialogOkClick)
        builder.show()
    }

    /**
     * true opens the privacy policy page and false opens the terms page, as in TermsFragment.
     */
    fun openUserTerms(privacyPolicy: Boolean) {
        runIfAvailable {
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.container, TermsFragment.newInstance(privacyPolicy))
                addToBackStack("USER_TERMS")
                commit()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOpenPolicyClick(view: View) {
        openUserTerms(true)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSendSupportEmailClick(thisRun: View, view: View) {
        // Reads the stored id and the typed text at click time, and orEmpty makes userId a
        // non-null string even when the key is absent.
        sendSupportEmail(
            context = thisRun.context,
            userId = settings.getString("id", "").orEmpty(),
            message = thisRun.findViewById<AppCompatEditText>(R.id.et_text).text.toString(),
            link = "support@app.example"
        )
    }

}
