package com.sysalin.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.imaylike.fd.R
import com.sysalin.ui.fragments.HomeFragment

/**
 * The offers tabs: HomeFragment with the pages in the order of the extra SORTED_FRAGMENTS.
 */
class MainActivity : AppCompatActivity() {

    private var offerOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monlix_activity_main)
        if (savedInstanceState == null) {
            val home = HomeFragment().apply { arguments = bundleOf("SORTED_FRAGMENTS" to intent.getIntArrayExtra("SORTED_FRAGMENTS")) }
            supportFragmentManager.beginTransaction().replace(R.id.monlixContainer, home).commit()
        }
    }

    /** An offer was opened in the browser: the pages load again when the user comes back. */
    fun markOfferOpened(opened: Boolean) {
        offerOpened = opened
    }

    /** Loads every page again. */
    fun refresh(reload: Boolean) {
        if (reload) recreate()
    }

    override fun onRestart() {
        super.onRestart()
        if (offerOpened) {
            offerOpened = false
            refresh(true)
        }
    }
}
