package com.ixritec.common.gui.activities

import ResourceText.ConnectivityUtils
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.items.ActionListItem
import app.items.DetailsItem
import app.payout.giftcode.OnboardingAdapter
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import leaderboard.OnboardingState
import navigation.SettingsLauncher

/**
 * Tells a new user what the app is for, on two cards. Next on the first card scrolls to the last
 * one, whose Continue marks the onboarding complete, so the splash screen goes straight to the
 * launch flow from then on, and opens it.
 */
class OnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        val cards = findViewById<RecyclerView>(R.id.onboarding_cards_rv)
        val steps = resources.getStringArray(R.array.onboarding_steps)
            .zip(resources.getStringArray(R.array.onboarding_steps_percents))
        cards.adapter = OnboardingAdapter(listOf(
            DetailsItem(getString(R.string.onboarding_message), R.drawable.onboarding_picture,
                R.drawable.onboarding_icon, getString(R.string.onboarding_next_button)) {
                cards.smoothScrollToPosition(1)
            },
            ActionListItem(getString(R.string.onboarding_steps_title), R.drawable.onboarding_icon, steps,
                getString(R.string.onboarding_continue_button)) {
                OnboardingState.instance.isOnboardingComplete = true
                SettingsLauncher.startActivity(this, ConnectivityUtils.intentFor(LaunchActivity::class.java))
                finish()
            }
        ))
    }
}
