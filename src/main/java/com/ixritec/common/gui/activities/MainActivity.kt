package com.ixritec.common.gui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.navigation.fragment.NavHostFragment
import loading.LoadingDialog
import com.google.android.material.navigation.NavigationView
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.gui.util.views.RightDrawerLayout

/**
 * The main screen: MainMenuFragment as the start of the nav_main graph, whose other destinations
 * are the screens it opens, and the end-edge drawer with more of them. The "to_screen" extra goes
 * to MainMenuFragment as its argument.
 */
class MainActivity : BaseActivity() {

    private lateinit var drawer: RightDrawerLayout
    private lateinit var navView: NavigationView

    /**
     * Shown while an asked-for ad is on its way; the screen host's look.
     */
    private val loadingDialog = LoadingDialog.forScreenHost()

    private val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        drawer = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)

        // A recreated activity gets its NavHostFragment (and its back stack) back from the
        // fragment manager.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_main, intent.extras)
            supportFragmentManager.beginTransaction()
                .add(R.id.main_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }

        navView.setNavigationItemSelectedListener { item ->
            drawer.close()
            navHost.navController.navigate(item.itemId)
            true
        }
    }

    fun findNavMenuItem(@IdRes id: Int): MenuItem? = navView.menu.findItem(id)

    fun openDrawer() {
        drawer.openRightDrawer()
    }

    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.END)) drawer.close() else super.onBackPressed()
    }

    override fun showLoadingDialog() {
        doOnUi {
            if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, LOADING_DIALOG)
        }
    }

    override fun dismissLoadingDialog() {
        doOnUi {
            if (loadingDialog.isAdded) loadingDialog.dismiss()
        }
    }

    companion object {
        private const val LOADING_DIALOG = "LOADING"

        /**
         * toScreen (PAYOUTS, CHEST, CASHBACK or MAIN_MENU) names a screen to open at once over the
         * main menu.
         */
        fun createIntent(context: Context, toScreen: String?): Intent =
            Intent(context, MainActivity::class.java).putExtra("to_screen", toScreen)
    }
}
