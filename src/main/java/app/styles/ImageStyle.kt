/*
 * Adds a drawable to a freshly created screen as an image view, placing it according to the screen
 * variant it was built with. onViewCreated returns at once in landscape; otherwise it dispatches
 * to one of four inject methods. Each of these builds the view through createImageView and
 * attaches it with layout rules for that root layout. The FAQ case also registers the drawable
 * with the list adapter. Every call adds a new view, so applying the style twice to one root adds
 * two images.
 */
package app.styles

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.payout.giftcode.FaqAdapter
import app.res.ResourceIds
import com.imaylike.fd.R
import ResourceText.ResourceHelper

class ImageStyle(
    private val screenType: BannerVariant,
    @DrawableRes private val imageResId: Int,
    placeholder: Placeholder? = null
) : ScreenStyle {

    /**
     * With adjustViewBounds, FIT_END scales the drawable to fit and pins it to the bottom end of
     * its bounds.
     */
    private fun createImageView(context: Context): ImageView =
        ImageView(context).apply {
            setImageResource(imageResId)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_END
        }

    private fun injectIntoLinearLayout(activity: Activity, rootView: View, placeholder: Placeholder?) {
        // Any root other than ConstraintLayout leaves the screen unchanged.
        if (rootView !is ConstraintLayout) return

        val image = createImageView(activity)
        // A MATCH_CONSTRAINT height with both top and bottom anchors makes the image fill the
        // space between that layout and the parent's bottom.
        image.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ).apply {
            topToBottom = rootView.findViewById<LinearLayout>(ResourceIds.resId2131427333).id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        (rootView).addView(image)
    }

    private fun injectIntoRelativeLayout(activity: Activity, rootView: View, placeholder: Placeholder?) {
        val image = createImageView(activity)

        // With both BELOW and ALIGN_PARENT_BOTTOM set, RelativeLayout stretches the image between
        // the anchor view and the bottom edge.
        image.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.BELOW, R.id.invite_code_ll)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        val container = rootView.findViewById<RelativeLayout>(R.id.inviteRootRl)
        // If the container is missing, the image is built but never shown.
        container?.addView(image)
    }

    private fun injectIntoFaq(activity: Activity, rootView: View, placeholder: Placeholder?) {
        val image = createImageView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val rootId = rootView.findViewById<LinearLayout>(R.id.help_root_ll)
        rootId?.apply {
            // Gravity is set only when help_root_ll exists, and this child lookup must then
            // succeed.
            rootView.findViewById<LinearLayout>(ResourceIds.resId2131427936).gravity = Gravity.TOP
            addView(image)
        }

        val faqRecyclerView = rootView.findViewById<RecyclerView>(R.id.rv_items)
        // The FAQ list is expected to always be backed by a FaqAdapter.
        faqRecyclerView?.let { (it.adapter as FaqAdapter).addItem(imageResId, placeholder ?: Placeholder()) }
    }

    private fun injectIntoConstraintLayout(activity: Activity, rootView: View, placeholder: Placeholder?) {
        if (rootView !is ConstraintLayout) return

        val image = createImageView(activity).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToBottom = rootView.findViewById<TextView>(ResourceIds.resId2131428442).id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        rootView.addView(image)

        // Once the image takes the space below this text, the text is moved under the layout,
        // loses its bottom anchor and gains 20 dp of top margin; its params object is changed in
        // place.
        val constraintText = rootView.findViewById<TextView>(ResourceIds.resId2131428442)
        (constraintText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            topToBottom = rootView.findViewById<LinearLayout>(ResourceIds.resId2131427333).id
            setMargins(
                leftMargin,
                topMargin + ResourceHelper.dpToPx(20),
                rightMargin,
                bottomMargin
            )
        }

    }

    override fun onViewCreated(
        activity: Activity,
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return // Exit if the screen is in landscape mode
        }
        // Variants not listed here leave the screen unchanged.
        when (screenType) {
            is PromoVariant -> injectIntoLinearLayout(activity, rootView, null)
            is InviteVariant -> injectIntoRelativeLayout(activity, rootView, null)
            is ConstraintScreenType -> injectIntoConstraintLayout(activity, rootView, null)
            is FaqScreenType -> injectIntoFaq(activity, rootView, null)
        }
    }
}
