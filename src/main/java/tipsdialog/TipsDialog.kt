/*
 * Builds a dialog that lists tips. Each TipItem becomes one view, chosen by its subtype, and the
 * views go into a vertical LinearLayout. That layout is wrapped in a ScrollView, so a list taller
 * than the dialog scrolls.
 */
package tipsdialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ResourceText.ResourceHelper
import app.syrarel.TipBulletItem
import app.syrarel.TipImageItem
import app.syrarel.TipItem
import app.syrarel.TipSeparatorItem
import app.syrarel.TipSubtitleItem
import app.syrarel.TipTextItem
import app.syrarel.TipTitleItem
import app.ui.createDialog
import com.squareup.picasso.Picasso
import navigation.SettingsLauncher

/**
 * Shows the tips one under another in a dialog; a title with a url opens it when tapped.
 */
fun showTips(context: Context, items: List<TipItem>) {
    val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // One dpToPx(16) value pads all four sides alike.
        val padding = ResourceHelper.dpToPx(16)
        setPadding(padding, padding, padding, padding)
    }
    // Views are added in the order of items, so the list order is the order shown.
    for (item in items) {
        list.addView(
            when (item) {
                is TipTitleItem -> TextView(context).apply {
                    text = item.text
                    gravity = item.titleGravity
                    // Bold is applied on top of the view's current typeface, which keeps its
                    // family.
                    setTypeface(typeface, Typeface.BOLD)
                    // A title without a url gets no click listener.
                    item.url?.let { url ->
                        setOnClickListener { SettingsLauncher.openUrl(context, url) }
                    }
                }
                is TipSubtitleItem -> TextView(context).apply { text = item.text }
                is TipTextItem -> TextView(context).apply { text = item.text }
                is TipBulletItem -> TextView(context).apply { text = "\u2022 ${item.text}" }
                is TipSeparatorItem -> View(context).apply { minimumHeight = ResourceHelper.dpToPx(8) }
                is TipImageItem -> ImageView(context).also { Picasso.get().load(item.imageUrl).into(it) }
            }
        )
    }
    // The dialog built here gets the scrolling list as its content and an OK button with an empty
    // action.
    context.createDialog {
        // The list is placed inside a ScrollView, so tips taller than the dialog can still be
        // reached.
        setView(ScrollView(context).apply { addView(list) })
        setOkButton {}
    }.show()
}
