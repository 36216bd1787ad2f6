package com.ixritec.common.gui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity

/**
 * The main screen: a drawer layout around the container of the main menu. The main menu
 * (MainMenuFragment) and its navigation are brought in with the main-screen job; until then the
 * container stays empty.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    companion object {
        private const val TO_SCREEN = "to_screen"

        /**
         * toScreen names the screen to open over the main menu (PAYOUTS, CHEST, CASHBACK), or null.
         */
        fun createIntent(context: Context, toScreen: String?): Intent =
            Intent(context, MainActivity::class.java).putExtra(TO_SCREEN, toScreen)
    }
}
