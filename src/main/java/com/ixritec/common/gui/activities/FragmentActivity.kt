/*
 * Hosts one screen, picked by a string tag from the launching intent's extras. onCreate applies
 * title styles, sets the layout, builds the loading dialog and reads the tag and pay system from
 * the extras. It then looks the tag up in a map of factory functions and adds the built fragment
 * to the container, with the extras as its arguments. Every factory is a stateless singleton
 * except the blackmarket lambda, which reads the pay system parsed in onCreate. One loading dialog
 * is shown and dismissed through doOnUi in the base class hooks.
 */
package com.ixritec.common.gui.activities

import account.AccountFragment
import android.os.Bundle
import android.view.View
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import loading.LoadingDialog
import app.cashback.ui.TermsFragment
import app.cashback.ui.BlackmarketFragment
import app.cashback.ui.CashbackFragment
import app.cashback.ui.ChestFragment
import app.cashback.ui.CybersportFragment
import app.cashback.ui.EnterCodeFragment
import app.cashback.ui.FaqFragment
import app.cashback.ui.HelpFragment
import app.cashback.ui.HistoryFragment
import app.cashback.ui.InviteFragment
import app.cashback.ui.PayoutsFragment
import app.offerwall.OfferwallsFragment
import app.styles.DefaultStyles

class FragmentActivity : BaseActivity() {

    /**
     * Set in onCreate from the "PAY_SYSTEM" extra. It is null when that extra or the whole extras
     * bundle is absent. Only the blackmarket factory reads it.
     */
    private var paySystemDto: PaySystemDto? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * Keys must equal the "TAG" extra exactly. A missing or unknown tag matches no entry, so no
     * fragment is added. The blackmarket lambda reads paySystemDto when it is invoked, not when
     * the map is built, so it sees the value onCreate assigned.
     */
    private val fragmentFactories: Map<String, () -> BaseFragment> = mapOf(
            "ACCOUNT_FRAGMENT" to AccountFragmentFactory.instance,
            "PAYOUTS" to PayoutsFragmentFactory.instance,
            "CHEST" to ChestFragmentFactory.instance,
            "BONUS_CODE" to BonusCodeFragmentFactory.instance,
            "CYBERSPORT" to CybersportFragmentFactory.instance,
            "CASHBACK" to CashbackFragmentFactory.instance,
            "HISTORY" to HistoryFragmentFactory.instance,
            "BALANCE_HISTORY" to BalanceHistoryFragmentFactory.instance,
            "SUPPORT" to SupportFragmentFactory.instance,
            "FAQ" to FaqFragmentFactory.instance,
            "PRIVACY" to PrivacyFragmentFactory.instance,
            "USER_AGREEMENT" to UserAgreementFragmentFactory.instance,
            "OFFERWALLS" to OfferwallsFragmentFactory.instance,
            "ENTER_BONUS_CODE" to EnterBonusCodeFragmentFactory.instance,
            "BLACKMARKET" to { BlackmarketFragment.newInstance(paySystemDto) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listeners.addAll(DefaultStyles.titleStyles)
        setContentView(R.layout.activity_fragment)
        // The notifyActivityCreated call is skipped if the layout has no container view.
        findViewById<View>(R.id.container)?.let { notifyActivityCreated(this, it, savedInstanceState) }
        createLoadingDialog()

        // Read before the blackmarket check and the lookup, which both depend on it.
        val tag = intent.extras?.getString("TAG")
        paySystemDto = intent.extras?.getParcelable<PaySystemDto>("PAY_SYSTEM")
        intent.extras?.remove("TAG")
        // The blackmarket screen cannot be shown without a pay system
        if (paySystemDto == null && tag == "BLACKMARKET") return

        // A linear scan that gives the same result as a map get, paired with its key. For example,
        // "BALANCE_HISTORY" yields its factory, and the tag string is reused later as the fragment
        // tag. A null tag matches nothing and gives null.
        val tagToFragmentFactory = fragmentFactories.entries
                .firstOrNull { it.key == tag }
                ?.let { it.key to it.value }

        // Skipped when state is restored, for example after rotation. The fragment manager re-adds
        // the earlier fragment itself, and adding it again would stack a second copy in the
        // container.
        if (tagToFragmentFactory != null && savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = tagToFragmentFactory.second.invoke()
            // Each fragment receives the whole extras bundle, so it can read its own keys, such as
            // "PAY_SYSTEM", from its arguments.
            fragment.arguments = intent.extras
            // Added under its tag key, so the fragment can later be found by that same string.
            transaction.add(R.id.container, fragment, tagToFragmentFactory.first)
            transaction.commit()
        }
    }

    /**
     * Every factory below uses this shape: a private constructor and one companion instance, so
     * the map holds a single function object per screen.
     */
    private class AccountFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = AccountFragment()

        companion object {
            val instance = AccountFragmentFactory()
        }
    }

    private class PayoutsFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = PayoutsFragment()

        companion object {
            val instance = PayoutsFragmentFactory()
        }
    }

    private class ChestFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = ChestFragment()

        companion object {
            val instance = ChestFragmentFactory()
        }
    }

    /**
     * The "BONUS_CODE" key builds InviteFragment. "ENTER_BONUS_CODE" is the key that builds
     * EnterCodeFragment.
     */
    private class BonusCodeFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = InviteFragment()

        companion object {
            val instance = BonusCodeFragmentFactory()
        }
    }

    private class CybersportFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = CybersportFragment.newInstance()

        companion object {
            val instance = CybersportFragmentFactory()
        }
    }

    private class CashbackFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = CashbackFragment.create()

        companion object {
            val instance = CashbackFragmentFactory()
        }
    }

    private class HistoryFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = HistoryFragment.create()

        companion object {
            val instance = HistoryFragmentFactory()
        }
    }

    /**
     * Builds the same fragment type as "HISTORY", but passes true to create.
     */
    private class BalanceHistoryFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = HistoryFragment.create(true)

        companion object {
            val instance = BalanceHistoryFragmentFactory()
        }
    }

    /**
     * The "SUPPORT" key maps to HelpFragment.
     */
    private class SupportFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = HelpFragment.newInstance()

        companion object {
            val instance = SupportFragmentFactory()
        }
    }

    private class FaqFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment =
                FaqFragment.newInstance()

        companion object {
            val instance = FaqFragmentFactory()
        }
    }

    /**
     * Privacy and user agreement share TermsFragment. This one passes true, and the user agreement
     * factory passes false.
     */
    private class PrivacyFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = TermsFragment.newInstance(true)

        companion object {
            val instance = PrivacyFragmentFactory()
        }
    }

    private class UserAgreementFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = TermsFragment.newInstance(false)

        companion object {
            val instance = UserAgreementFragmentFactory()
        }
    }

    private class OfferwallsFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = OfferwallsFragment.newInstance()

        companion object {
            val instance = OfferwallsFragmentFactory()
        }
    }

    private class EnterBonusCodeFragmentFactory private constructor() : () -> BaseFragment {

        override fun invoke(): BaseFragment = EnterCodeFragment()

        companion object {
            val instance = EnterBonusCodeFragmentFactory()
        }
    }

    private fun createLoadingDialog() {
        // Built once per activity and reused by every show and dismiss call. With cancel off,
        // only dismissLoadingDialog closes it.
        loadingDialog = LoadingDialog.forScreenHost()
    }

    /**
     * When the dialog is already added, the isAdded check skips a second show, which avoids adding
     * the same fragment twice. When loadingDialog is null, null == false is false, so nothing is
     * shown.
     */
    override fun showLoadingDialog() {
        doOnUi {
            if (loadingDialog?.isAdded == false)
                loadingDialog?.show(supportFragmentManager, "")
        }
    }

    /**
     * The safe call makes this a no-op when loadingDialog is null.
     */
    override fun dismissLoadingDialog() {
        doOnUi {
            loadingDialog?.dismiss()
        }
    }
}
