/*
 * Hosts the account screen: it reuses the help layout and adds a new AccountFragment to its
 * container only on first creation, because after recreation the fragment manager restores the
 * existing fragment.
 */
package com.ixritec.common.gui.activities

import account.AccountFragment
import com.ixritec.common.gui.base.BaseActivity
import android.os.Bundle
import com.imaylike.fd.R

class SignupActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, AccountFragment::class.java.getConstructor().newInstance(), "ACCOUNT_FRAGMENT")
                    .commit()
        }
    }
}
