/*
 * Shows the help screen. Header styles are added to the base activity's listeners before the
 * layout is set, and the container view is passed to notifyActivityCreated when it exists.
 */
package com.ixritec.common.gui.activities

import android.os.Bundle
import android.view.View
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import app.cashback.ui.HelpFragment
import app.styles.DefaultStyles

/**
 * Help screen activity.
 */

class SupportActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listeners.addAll(DefaultStyles.headerStyles)
        setContentView(R.layout.activity_help)
        val container = findViewById<View>(R.id.container)
        if (container != null) {
            notifyActivityCreated(this, container, savedInstanceState)
        }
        // HelpFragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, HelpFragment.newInstance(), "SUPPORT").commit()
        }
    }
}
