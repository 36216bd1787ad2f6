/*
 * Parses a campaign from its JSON extra with Gson, fills the texts through TextFormatter and the
 * image through Glide with a placeholder, and adds one row for each step before wiring the Start
 * and close buttons.
 */
package com.sysalin.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.models.Campaign
import app.theme.TextFormatter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.imaylike.fd.R

/**
 * One campaign (the extra "singleCampaign", its JSON): reward, description and steps; Start opens
 * the campaign's link in the browser.
 */
class OfferDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monlix_activity_offer_details)
        val campaign = Gson().fromJson(intent.getStringExtra("singleCampaign"), Campaign::class.java)

        TextFormatter.bindText(campaign.title, findViewById(R.id.detailsTitle))
        TextFormatter.bindText(campaign.subtitle, findViewById(R.id.detailsSubtitle))
        TextFormatter.bindText(campaign.description, findViewById(R.id.detailsDescription))
        val bonus = campaign.bonus?.let { " +$it" } ?: ""
        // For example, amount 50, bonus 10 and currency "pts" give "+50 +10 pts"; with no bonus
        // and no currency, the trailing space is trimmed to leave "+50".
        findViewById<TextView>(R.id.detailsAmount).text = "+${campaign.amount}$bonus ${campaign.currency ?: ""}".trim()
        Glide.with(this).load(campaign.imageUrl).placeholder(R.drawable.monlix_image_placeholder)
            .into(findViewById<ImageView>(R.id.detailsImage))

        val steps = findViewById<LinearLayout>(R.id.detailsSteps)
        // A null offers list adds no rows; each row shows promoPoints when it is set, and points
        // otherwise.
        campaign.offers.orEmpty().forEach { offer ->
            steps.addView(TextView(this).apply { text = "${offer.title}  +${offer.promoPoints ?: offer.points} ${offer.currency}" })
        }

        // The campaign link goes to ACTION_VIEW, so whichever app handles that URL opens it.
        findViewById<Button>(R.id.detailsStart).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(campaign.link)))
        }
        findViewById<ImageView>(R.id.detailsClose).setOnClickListener { finish() }
    }
}
