/*
 * Shows a game leaderboard as a list with two kinds of row. Items of type GamesTopLeaderboardItem
 * get a row inflated from the item layout and filled from its DTO; every other item gets a bare
 * View used as a spacer. getItemType picks the row kind, createItemViewHolder builds the matching
 * view, and bindItem sends each item to its holder. Leaderboard rows get their data and spacers
 * get their height.
 */
package app.games.top

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.formatCount
import ImageLoader.Utils as ImageViewLoader
import ResourceText.ResourceHelper
import formatting.NumberFormatter
import app.ui.setGoneOrInvisible
import app.ui.setVisibilityAll
import app.ui.setVisibilityState
import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.network.models.games.GameLeaderboardItemDto

class GameLeaderboardAdapter :
    StatefulItemAdapter<LeaderboardItem, GameLeaderboardAdapter.GameTopViewHolder>() {

    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        // Blank spacer view whose height is set from the item
        private const val ITEM_TYPE_HIDE = 1
    }

    /**
     * Only GamesTopLeaderboardItem counts as a normal row, so any other item type, not just empty
     * ones, becomes a spacer.
     */
    override fun getItemType(position: Int): Int {
        val item = getItem(position)
        if (item is GamesTopLeaderboardItem) {
            return ITEM_TYPE_NORMAL
        }
        return ITEM_TYPE_HIDE
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): GameTopViewHolder {
        val view = if (viewType == ITEM_TYPE_NORMAL) {
            View.inflate(parent.context, R.layout.game_top_item, null)
        } else {
            // A bare View has no layout params until setHeight applies them.
            View(parent.context)
        }
        return GameTopViewHolder(view)
    }

    override fun bindItem(holder: GameTopViewHolder, position: Int) {
        val item = getItem(position)
        if (item is GamesTopLeaderboardItem) {
            holder.bindItem(item.data)
        } else if (item is GamesTopEmptyItem) {
            holder.setHeight(item.height)
        }
    }

    class GameTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var item: GameLeaderboardItemDto? = null
        private var height: Int? = null

        /**
         * The view getters look up the child on every access, so they only work in rows built from
         * the item layout.
         */
        private val pointsText: TextView
            get() = itemView.findViewById<TextView>(R.id.game_top_item_points_tv)

        private val blankPrizeText: TextView
            get() = itemView.findViewById<TextView>(R.id.game_top_item_blank_prize_tv)

        private val userIconView: ImageView
            get() = itemView.findViewById<ImageView>(R.id.game_top_item_user_icon_iv)

        private val userNumberText: TextView
            get() = itemView.findViewById<TextView>(R.id.game_top_item_user_number_tv)

        private val userNameText: TextView
            get() = itemView.findViewById<TextView>(R.id.game_top_item_user_name_tv)

        private val rewardText: TextView
            get() = itemView.findViewById<TextView>(R.id.game_top_item_reward_tv)

        /**
         * A null height is stored but leaves the current layout params in place.
         */
        fun setHeight(height: Int?) {
            this.height = height
            height?.let(::applyLayoutHeight)
        }

        private fun applyLayoutHeight(height: Int) {
            // Heights are in pixels: a height of 120 gives a full-width spacer 120 pixels tall.
            itemView.layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)
        }

        /**
         * A null item leaves the row showing whatever it showed before.
         */
        fun bindItem(item: GameLeaderboardItemDto?) {
            this.item = item
            item?.let(::bindDetails)
        }

        private fun bindDetails(item: GameLeaderboardItemDto) {
            // Points, number and icon show only when both user and rating are present; the blank
            // place text takes the opposite state.
            val show = item.user != null && item.rating != null
            listOf(pointsText, userNumberText).setVisibilityAll(show)
            userIconView.setVisibilityState(show, true)
            blankPrizeText.setGoneOrInvisible(!show)
            // A missing icon URL empties the view, so a recycled row keeps no earlier avatar.
            ImageViewLoader.loadImage(userIconView, item.user?.iconUrl)
            userNumberText.text = NumberFormatter.formatNumber(item.place)
            blankPrizeText.text = NumberFormatter.formatNumber(item.place)
            // Falls back to the blank prize string when the user or its refCode is null.
            userNameText.text = item.user?.refCode
                ?: ResourceHelper.getString(R.string.game_top_blank_prize_text)
            // With a null rating this sets the text "null", but show has already hidden the points
            // view.
            pointsText.text = item.rating?.toInt().toString()
            rewardText.text = formatCount(item.reward.toInt())
        }
    }
}
