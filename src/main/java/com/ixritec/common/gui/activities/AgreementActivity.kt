/*
 * Shows the user agreement, with a checkbox that controls the accept button. Accepting sends the
 * agreement to the server off the UI thread; on success it stores GDPR consent, sets RESULT_OK and
 * finishes. Declining finishes with the default result. Consent is reset to false each time the
 * screen is created, so only a successful accept leaves it true.
 */
package com.ixritec.common.gui.activities

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import api.AgreementApi
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.network.models.base.BaseResponse
import content.ContentTexts
import app.errordialogs.showApiErrorDialog
import logging.Logger
import app.prefs.AppPrefKey
import retrofit2.Response
import app.styles.DefaultStyles
import analytics.Analytics
import ResourceText.ResourceHelper
import com.imaylike.fd.R.id as ViewIds
import extensions.toHtmlSpanned

class AgreementActivity: BaseActivity() {

    /**
     * Restored checkbox state is applied after onCreate, so the button's enabled flag is synced
     * here to match it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        findViewById<Button>(ViewIds.acceptButton).isEnabled =
            findViewById<CheckBox>(ViewIds.agreementCheckbox).isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listeners.addAll(elements = DefaultStyles.primaryStyles)
        setContentView(R.layout.activity_agreement)
        findViewById<View>(R.id.agreement_root_cl)
            ?.let { v: View -> notifyActivityCreated(activity = this, v = v, savedInstanceState = savedInstanceState) }
        // This also runs when the screen is recreated, for example after rotation, so consent
        // stays false until the user accepts again.
        AppPrefKey.gdprConsent.saveBoolean(false)
        // Tapping anywhere in the container toggles the checkbox, and the accept button is enabled
        // only while it is checked.
        findViewById<FrameLayout>(ViewIds.checkboxContainer).setOnClickListener {
            val checkAgreement = findViewById<CheckBox>(ViewIds.agreementCheckbox)
            checkAgreement.isChecked = !checkAgreement.isChecked
            findViewById<Button>(ViewIds.acceptButton).isEnabled = checkAgreement.isChecked
        }
        findViewById<TextView>(ViewIds.agreementText).apply {
            val msg = ContentTexts.agreementText()
            this.text = msg.toHtmlSpanned()
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Guards against double taps. It is set before the request and cleared on the UI thread
        // once the request ends, so taps while a request is pending are ignored.
        var isWorking = false
        findViewById<Button>(ViewIds.acceptButton).setOnClickListener {
            if (!isWorking) {
                isWorking = true
                doAsync {
                    val response: Response<BaseResponse>? = AgreementApi.acceptAgreement()
                    // Consent is written on the background thread, before the UI callback runs.
                    if (response != null && response.isSuccessful) AppPrefKey.gdprConsent.saveBoolean(true)
                    doOnUi {
                        isWorking = false
                        if (response != null && response.isSuccessful) {
                            Analytics.logEvent("agreement_accept")
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            val errorMsg = (response?.errorBody()?.toString())
                            Logger.log("Agreement accept error: $errorMsg")
                            Analytics.logError("Agreement Error", response)
                            // A null response shows no dialog; only a non-null failed response is
                            // shown to the user.
                            response?.let { showApiErrorDialog(this@AgreementActivity, it) }
                        }
                    }
                }
            }
        }
        findViewById<Button>(ViewIds.declineButton).setOnClickListener {
            Analytics.logEvent("Agreement Decline")
            finish()
        }
        supportActionBar?.apply {
            setTitle(ResourceHelper.getString(R.string.main_base_user_agreement_label))
            setDisplayHomeAsUpEnabled(true)
        }
    }
}
