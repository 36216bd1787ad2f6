/*
 * Shows either the user agreement or the privacy policy in a WebView, with a matching title. One
 * flag picks the document. The factory sets it, onSaveInstanceState stores it and onCreate
 * restores it, so a recreated fragment shows the same document. The nested client keeps navigation
 * inside the WebView and hands mailto links to an e-mail app.
 */
package app.cashback.ui

import android.app.Activity
import android.net.MailTo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.imaylike.fd.R.id as ResourceIds
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import navigation.SettingsLauncher
import java.lang.ref.WeakReference
import ResourceText.ResourceHelper

class TermsFragment : BaseFragment(R.layout.user_terms_fragment, null) {

    /**
     * Defaults to false, which shows the user agreement; newInstance sets it, and the saved state
     * keeps it when the fragment is made again.
     */
    private var showPrivacyPolicy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation savedInstanceState is null, so the value from newInstance stays; after
        // recreation the saved value is restored.
        savedInstanceState?.let { showPrivacyPolicy = it.getBoolean(SHOW_PRIVACY_POLICY) }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean(SHOW_PRIVACY_POLICY, showPrivacyPolicy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView: WebView = requireView().findViewById(ResourceIds.user_terms_webview)
        val activity: FragmentActivity = requireActivity()
        // The client is installed before loadUrl so that links in the loaded page go through it.
        webView.webViewClient = TermsWebViewClient(activity)
        webView.getSettings().setJavaScriptEnabled(true)

        // The same flag picks both the page and the title, so the two always match.
        val url: String = if (showPrivacyPolicy)
            "https://api.service.example/fd/privacy-policy"
        else
            "https://api.service.example/fd/agreement"
        webView.loadUrl(url)

        val titleView: TextView = requireView().findViewById(ResourceIds.settings_title)
        val title: String = ResourceHelper.getString(
            if (showPrivacyPolicy)
                R.string.main_base_privacy_policy_label
            else
                R.string.main_base_user_agreement_label
        )
        titleView.setText(title)
    }

    class TermsWebViewClient(activity: Activity) : WebViewClient() {
        /**
         * A weak reference stops the client from keeping the activity alive. If the activity is
         * gone, a mailto link is simply dropped.
         */
        private val activityRef: WeakReference<Activity> = WeakReference<Activity>(activity)

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (!url.startsWith("mailto:")) {
                // Any other link is loaded in this WebView
                view.loadUrl(url)
            } else {
                // mailto: links are handed to an e-mail app
                val activity: Activity? = activityRef.get()
                if (activity != null) {
                    // MailTo.parse splits out the address, subject and body; subject and body are
                    // null when absent, so orEmpty passes empty strings instead.
                    val mailTo: MailTo = MailTo.parse(url)
                    SettingsLauncher.sendEmail(activity, mailTo.to, mailTo.subject.orEmpty(), mailTo.body.orEmpty())
                    // Reloads the current page after handing the link to the e-mail app.
                    view.reload()
                }
            }
            // Returning true tells the WebView the client handled the URL in both branches.
            return true
        }
    }

    companion object Factory {
        private const val SHOW_PRIVACY_POLICY = "showPrivacyPolicy"

        fun newInstance(showPrivacyPolicy: Boolean): TermsFragment =
            TermsFragment::class.java.getConstructor().newInstance().apply {
                this.showPrivacyPolicy = showPrivacyPolicy
            }
    }
}
