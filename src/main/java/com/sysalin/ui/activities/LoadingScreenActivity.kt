/*
 * Shows a loading screen while the offers config and the user are fetched, then hands over to the
 * tabs. onCreate finds the views, wires one observer per LiveData, applies the last stored theme
 * and calls load. load resets the state, fetches the config on IO, stores it and the user, and
 * then either starts MainActivity and finishes, or shows the error layout, whose retry calls load
 * again. Every LiveData write happens on the main thread, either in onCreate or in the
 * lifecycleScope coroutine outside withContext.
 */
package com.sysalin.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.offers.bindBackground
import app.offers.bindHiddenWhenTrue
import app.offers.bindImage
import app.offers.bindIndicatorColor
import app.offers.bindLayoutVisibility
import app.offers.bindLoadingText
import app.offers.bindProgress
import app.offers.bindProgressVisibility
import app.offers.bindTextColor
import app.offers.bindTextIfPresent
import app.offers.bindTextOrEmpty
import app.offers.bindVisibility
import app.offers.bindVisibleWhenTrue
import app.resources.MonlixOffers
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.PrefsStore
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import com.imaylike.fd.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What MonlixOffers.start opens: loads the app's offers config from the server, stores it
 * (MONLIX_APP_GLOBAL_CONFIG) and the user, then opens the tabs (MainActivity) in the config's
 * order. Its views follow the LiveData below through the binding functions of app/offers.
 */
class LoadingScreenActivity : AppCompatActivity() {

    /**
     * Screen state that load writes and the observers in onCreate read. progress steps through 0,
     * 50 and 100, and the screen starts as loading, with the panel shown and no error.
     */
    private val theme = MutableLiveData<AppTheme>()
    private val progress = MutableLiveData(0)
    private val status = MutableLiveData<String>()
    private val loading = MutableLiveData(true)
    private val panelShown = MutableLiveData(true)
    private val failed = MutableLiveData(false)
    private val error = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monlix_loading_screen)
        val root = findViewById<ConstraintLayout>(R.id.loadingRoot)
        val panel = findViewById<ConstraintLayout>(R.id.loadingPanel)
        val logo = findViewById<ImageView>(R.id.loadingLogo)
        val content = findViewById<LinearLayout>(R.id.loadingContent)
        val text = findViewById<TextView>(R.id.loadingText)
        val bar = findViewById<LinearProgressIndicator>(R.id.loadingProgress)
        val statusText = findViewById<TextView>(R.id.loadingStatus)
        val spinner = findViewById<ProgressBar>(R.id.loadingSpinner)
        val errorLayout = findViewById<LinearLayout>(R.id.loadingErrorLayout)
        val errorText = findViewById<TextView>(R.id.loadingErrorText)
        val retry = findViewById<TextView>(R.id.loadingRetry)

        // Each observer ignores the emitted value and passes the LiveData itself, so the binder
        // reads its current value; a theme change restyles five views at once.
        theme.observe(this) {
            bindBackground(root, theme)
            bindImage(logo, theme)
            bindTextColor(text, theme)
            bindTextColor(statusText, theme)
            bindIndicatorColor(bar, theme)
        }
        progress.observe(this) {
            bindLoadingText(text, progress)
            bindProgress(bar, progress)
        }
        status.observe(this) { bindTextOrEmpty(statusText, status) }
        loading.observe(this) { bindProgressVisibility(spinner, loading) }
        panelShown.observe(this) { bindLayoutVisibility(panel, panelShown) }
        failed.observe(this) {
            bindHiddenWhenTrue(content, failed)
            bindVisibleWhenTrue(errorLayout, failed)
            bindVisibility(retry, failed)
        }
        error.observe(this) { bindTextIfPresent(errorText, error) }
        // Retry runs the whole load again, and load first clears the failed state.
        retry.setOnClickListener { load() }

        // When no config is stored yet, or its themeKey is not a known theme, theme "1" is used
        // until the server names one.
        val prefs = PrefsStore.openPrefs(this, "MONLIX_SHARED_PREFERENCES")
        // The last stored theme until the server names one.
        theme.value = ColorPalette.themes()[PrefsStore.loadGlobalConfig(prefs)?.themeKey] ?: ColorPalette.themes().getValue("1")
        load()
    }

    private fun load() {
        val prefs = PrefsStore.openPrefs(this, "MONLIX_SHARED_PREFERENCES")
        val repository = PrefsStore.loadUserConfig(prefs)
        // These are reset before every attempt, so a retry hides the error layout and restarts the
        // bar from 0.
        failed.value = false
        loading.value = true
        progress.value = 0
        status.value = getString(R.string.monlix_loading_config)
        lifecycleScope.launch {
            try {
                // Any exception thrown by config() on IO lands in the generic catch below.
                val reply = withContext(Dispatchers.IO) { repository.config() }
                // An unknown themeKey keeps the theme already on screen.
                ColorPalette.themes()[reply.config.themeKey]?.let { theme.value = it }
                // The config is stored before the user is saved, so if saving the user fails, the
                // new config is still kept in the prefs.
                PrefsStore.saveValue(prefs, "MONLIX_APP_GLOBAL_CONFIG", Gson().toJson(reply.config))
                progress.value = 50
                status.value = getString(R.string.monlix_loading_user)
                withContext(Dispatchers.IO) { MonlixOffers.userRepository.save(reply.user) }
                progress.value = 100
                status.value = null
                loading.value = false
                panelShown.value = false
                // sortedFragments travels as the SORTED_FRAGMENTS extra that MainActivity passes
                // on to HomeFragment; finish removes this screen, so Back does not return to it.
                startActivity(Intent(this@LoadingScreenActivity, MainActivity::class.java).putExtra("SORTED_FRAGMENTS", reply.config.sortedFragments))
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                loading.value = false
                failed.value = true
                error.value = getString(R.string.monlix_loading_failed)
            }
        }
    }
}
