/*
 * Routes app start: it picks LaunchActivity when onboarding is complete and OnboardingActivity
 * otherwise, then starts it and finishes itself, so the splash does not stay in the back stack.
 */
package com.ixritec.common.gui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import navigation.SettingsLauncher
import ResourceText.ConnectivityUtils
import leaderboard.OnboardingState
import logging.Logger

class SplashActivity : AppCompatActivity() {

    private fun createLaunchIntent(): Intent {
        val targetActivity = if (OnboardingState.instance.isOnboardingComplete) LaunchActivity::class.java else OnboardingActivity::class.java
        val intent = ConnectivityUtils.intentFor(targetActivity)
        // Assigning flags replaces any flags the intent already had with FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Logger.debug("start app with %s", targetActivity.name)
        return intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SettingsLauncher.startActivity(this, createLaunchIntent())
        finish()
    }
}
