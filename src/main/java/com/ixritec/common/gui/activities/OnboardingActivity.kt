package com.ixritec.common.gui.activities

import ResourceText.ConnectivityUtils
import android.os.Bundle
import android.widget.Button
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import leaderboard.LeaderboardBlankItem
import navigation.SettingsLauncher

/**
 * Tells a new user what the app is for. Continue marks the onboarding complete, so the splash
 * screen goes straight to the launch flow from then on, and opens it.
 */
class OnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<Button>(R.id.onboarding_continue_btn).setOnClickListener {
            LeaderboardBlankItem.instance.isOnboardingComplete = true
            SettingsLauncher.startActivity(this, ConnectivityUtils.intentFor(LaunchActivity::class.java))
            finish()
        }
    }
}
