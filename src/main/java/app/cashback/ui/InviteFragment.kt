/*
 * Shows the user's invite code, lets them copy or share it, and shows the referrer percentage.
 * Preferences opened in onAttach are read in onViewCreated and again inside the click listeners.
 * The invite bonus and the percentage come from fragment arguments, with defaults when a key is
 * missing.
 */
package app.cashback.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.events.toMarkdownSpanned
import com.imaylike.fd.R.id as ResourceIds
import app.styles.DefaultStyles
import app.twitch.player.AppTexts
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import navigation.SettingsLauncher
import ResourceText.ConnectivityUtils

class InviteFragment : BaseFragment(
    R.layout.invite,
    AppTexts.getReferralCode()
) {

    private lateinit var preferences: SharedPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Opened here so the "conf" preferences are ready before onViewCreated and the click
        // handlers run.
        preferences = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the subtitle styles to the base fragment's screen styles before the view is built.
        screenStyles.addAll(DefaultStyles.subtitleStyles)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When a referral code exists it is written to invite_code first. The user_id assignment a
        // few lines below then replaces that text.
        val referralCode: String? = AppTexts.getReferralCode()
        if (referralCode != null) {
            showInviteCode(referralCode)
        }

        // When no user_id is stored, getString returns the given default.
        val userId: String? = preferences.getString("user_id", "")
        val invite: TextView = requireView().findViewById(ResourceIds.invite_code)
        invite.text = userId

        view.findViewById<View>(R.id.layout_invite_code).setOnClickListener {
            val context: Context = requireContext()
            // Reads the preference again at click time, so it copies the value stored at that
            // moment rather than the one captured above.
            ConnectivityUtils.copyText(
                context, preferences.getString("user_id", ""),
                messageResId = R.string.main_base_code_copied_message
            )
        }

        val share: View = view.findViewById<View>(R.id.btn_invite_share)
        share.setOnClickListener {
            if (userId != null) {
                // Falls back to 1000 when the argument is missing; requireArguments throws if the
                // fragment has no arguments bundle at all.
                val inviteBonus: Long = requireArguments().getLong(
                    "BUNDLE_REFERRAL_INVITE_BONUS",
                    1000L
                )
                val shareText: String = AppTexts.buildShareText(
                    userId,
                    inviteBonus
                )
                SettingsLauncher.shareText(requireContext(), shareText)
            }
        }

        // With the default this builds " **20%** "; toMarkdownSpanned turns the ** markers into
        // bold.
        val txtBonusPercentage: String =
            " **" + requireArguments().getLong(
                "BUNDLE_REFERRER_PERCENT",
                20L
            ) + "%** "
        val txtReferBonus = AppTexts.localizePercent(txtBonusPercentage).toMarkdownSpanned()
        val refferBonus: TextView = requireView().findViewById(ResourceIds.referrer_percent_text)
        refferBonus.text = txtReferBonus
    }

    /**
     * Writes the given code into the invite_code view.
     */
    private fun showInviteCode(code: String) {
        requireView().findViewById<TextView>(ResourceIds.invite_code).text = code
    }

    companion object Factory
}
