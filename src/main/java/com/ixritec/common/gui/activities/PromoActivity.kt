/*
 * Shows one promotional offer and sends the user on to its link. createIntent copies an OfferDto
 * into extras under fixed keys, and onCreate reads them back under the same keys and types, so the
 * two sides must change together. The action button saves the tracking id in user prefs, then
 * opens the url directly or first resolves it off the UI thread. Opening the link and pressing
 * back both finish the screen.
 */
package com.ixritec.common.gui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity
import com.ixritec.common.network.models.main.OfferDto
import com.squareup.picasso.Picasso
import logging.Logger
import navigation.SettingsLauncher
import network.UrlResolver
import app.prefs.UserPrefKey
import com.imaylike.fd.R.id as ResourceIds
import app.ui.makeToast
import analytics.Analytics

class PromoActivity : BaseActivity() {

    companion object PromoCompanion {
        fun createIntent(context: Context?, data: OfferDto): Intent {
            val intent = Intent(context, PromoActivity::class.java)
            // FLAG_ACTIVITY_NO_HISTORY keeps this screen out of the back stack once the user
            // leaves it, so returning from the link does not show the offer again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.putExtra("title", data.title)
            intent.putExtra("description", data.description)
            intent.putExtra("disclaimer", data.disclaimer)
            intent.putExtra("payment", data.payment)
            intent.putExtra("url", data.url)
            intent.putExtra("iconUrl", data.iconUrl)
            intent.putExtra("directLink", data.directLink)
            intent.putExtra("trackingId", data.trackingId)
            return intent
        }
    }

    /**
     * If logging, launching or finishing throws, the screen stays open, the error is logged and a
     * generic error toast is shown.
     */
    private fun openOfferUrl(url: String) {
        try {
            Analytics.logEvent("promo_offer_click")
            SettingsLauncher.openUrl(this, url)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(e, "error while opening url")
            makeToast(R.string.main_internal_error_message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent.getStringExtra("title")
        // -1 means there is no tracking id, and it is also the result when the extra is absent.
        val trackingId = intent.getIntExtra("trackingId", -1)
        val description = intent.getStringExtra("description")
        val disclaimer = intent.getStringExtra("disclaimer")
        val payment = intent.getStringExtra("payment")
        val url = intent.getStringExtra("url")
        val iconUrl = intent.getStringExtra("iconUrl")
        // A missing flag counts as a direct link.
        val directLink = intent.getBooleanExtra("directLink", true)

        setContentView(R.layout.promo_offer)

        findViewById<TextView>(ResourceIds.promo_offer_title).text = title
        findViewById<TextView>(ResourceIds.promo_offer_description).text = description
        findViewById<TextView>(ResourceIds.promo_offer_disclaimer).text = disclaimer
        findViewById<TextView>(ResourceIds.promo_offer_payment).text = payment

        // An exception while setting up the image load is only logged, so the screen still shows
        // without the image.
        try {
            Picasso.get()
                .load(iconUrl)
                .into(findViewById<ImageView>(ResourceIds.promo_offer_image))
        } catch (e: Exception) {
            Logger.error(e, "error while loading image with Picasso")
        }

        findViewById<ImageButton>(ResourceIds.promo_offer_nav_back)
            .setOnClickListener {
                finish()
            }

        findViewById<Button>(ResourceIds.promo_offer_action)
            .setOnClickListener {

                Logger.debug("click offer $url")

                // Every click overwrites the saved id, so an offer without one resets it to -1.
                if (trackingId != -1) {
                    UserPrefKey.promoOfferTrackingId.saveInt(trackingId)
                } else {
                    UserPrefKey.promoOfferTrackingId.saveInt(-1)
                }

                // Indirect links are resolved in the background and opened on the UI thread; a
                // null result closes the screen without opening anything.
                if (!directLink) {
                    doAsync {
                        // The url extra must be present; url!! throws otherwise.
                        val finalUrl = UrlResolver.resolve(url!!)
                        doOnUi {
                            if (finalUrl != null) {
                                openOfferUrl(finalUrl)
                            } else {
                                finish()
                            }
                        }
                    }
                } else {
                    openOfferUrl(url!!)
                }
            }
    }
}
