/*
 * Shows a growing list of survey items in a RecyclerView, where the first row is a header and
 * every later row is a regular item. A theme chosen from the fragment data's position supplies the
 * layouts, backgrounds and visibility styles for both row kinds. addSurveys appends items and
 * reports the new range, and onBindViewHolder passes each item and the theme to the holder's bind,
 * which fills the texts, stars and backgrounds. Tapping a row opens the survey's url with an
 * ACTION_VIEW intent and then asks the hosting activity to refresh.
 */
package app.offers

import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.TextFormatter
import app.resources.ResourceIds
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.sysalin.ui.activities.MainActivity
import app.models.SurveyItem
import kotlin.math.roundToInt

class SurveyAdapter(data: ui.fragments.FragmentData?) : RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder>() {
    private val surveys = ArrayList<SurveyItem>()
    /**
     * The theme is looked up once per adapter, and every holder is bound with this same instance.
     */
    private val config = ColorPalette.themes()[data!!.position]!!

    class SurveyViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        val titleView: TextView = v.findViewById(ResourceIds.surveyTitle)
        val pointsView: TextView = v.findViewById(ResourceIds.surveyPoints)
        val oldPointsView: TextView = v.findViewById(ResourceIds.oldSurveyPoints)
        val timeView: TextView = v.findViewById(ResourceIds.surveyTime)
        val rewardContainer: LinearLayout? = v.findViewById(ResourceIds.surveyRewardContainer)
        val starsContainer: LinearLayout? = v.findViewById(ResourceIds.surveyStarsContainer)
        val timerContainer: LinearLayout = v.findViewById(ResourceIds.surveyTimerContainer)
        val rewardView: TextView? = v.findViewById(ResourceIds.surveyReward)
        val currencyView: TextView = v.findViewById(ResourceIds.surveyCurrency)

        lateinit var survey: SurveyItem

        init {
            // The holder handles clicks on the whole row, and onClick reads survey, so bind must
            // have run first.
            v.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(survey.url)
            if (v != null) ContextCompat.startActivity(v.context, intent, null)
            (v?.context as MainActivity).refresh(true)
        }

        fun bind(survey: SurveyItem, config: AppTheme) {
            TextFormatter.bindText(survey.title, titleView)

            // Autosizing is switched off and the text cleared first, so the range set below starts
            // from an empty view, not from what this recycled holder showed before.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(pointsView, TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            pointsView.text = ""

            // Both ranges start at 12sp with 2sp steps; the header allows up to 60sp and other
            // rows up to 30sp.
            if (itemViewType == 0) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(pointsView, 12, 60, 2, TypedValue.COMPLEX_UNIT_SP)
            } else {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(pointsView, 12, 30, 2, TypedValue.COMPLEX_UNIT_SP)
            }

            // With points set, oldPoints is shown beside it; otherwise oldPoints takes the main
            // view, and if that is null too it reads "Up to" and maxPoints, e.g. "Up to 50".
            oldPointsView.visibility = if (survey.points != null) View.VISIBLE else config.styles.hiddenVisibility
            if (survey.points != null) {
                oldPointsView.text = survey.oldPoints
                pointsView.text = if (survey.points != null) survey.points else "Up to ${survey.maxPoints}"
            } else {
                pointsView.text = if (survey.oldPoints != null) survey.oldPoints else "Up to ${survey.maxPoints}"
            }

            currencyView.text = survey.currency

            // A null timeSpentMin falls back to "~15 min".
            timeView.text = "~${if (survey.timeSpentMin != null) survey.timeSpentMin else "15"} min"

            // Stored for onClick, which opens this item's url.
            this.survey = survey
            if (rewardContainer != null) {
                // Stars are hidden on every bind, so a row without rewardTime shows none.
                starsContainer?.visibility = View.INVISIBLE
                rewardContainer.visibility = if (survey.rewardTime != null) View.VISIBLE else View.INVISIBLE
                survey.rewardTime?.let { rewardTime ->
                    if (rewardView != null) {
                        // The value is shown scaled to five stars
                        rewardView.text = String.format("%.1f", rewardTime * 5)
                        if (starsContainer != null) {
                            // For rewardTime 0.62 the text is "3.1" and ratedInt is 3, so children
                            // 0 to 2 are shown; a value that rounds to 0 hides the whole
                            // container.
                            val ratedInt = (rewardTime * 5).roundToInt()
                            starsContainer.isVisible = ratedInt > 0
                            for (it in 0 until starsContainer.childCount) {
                                val imageView = starsContainer.getChildAt(it) as ImageView
                                // Children with an index below ratedInt are shown and the rest
                                // hidden.
                                imageView.isVisible = it <= ratedInt - 1
                            }
                        }
                    }
                }
            }

            // The header's timer always takes the default background, while item rows switch to
            // the reward background when rewardTime is present.
            if (itemViewType == 0) {
                timerContainer.background = ContextCompat.getDrawable(itemView.context, config.styles.defaultBackground)
                rewardContainer?.let {
                    it.background = ContextCompat.getDrawable(itemView.context, config.styles.bottomBackground)
                }
            } else {
               timerContainer.background = ContextCompat.getDrawable(itemView.context, if (survey.rewardTime != null) config.styles.rewardBackground else config.styles.defaultBackground)
                rewardContainer?.let {
                    it.background = ContextCompat.getDrawable(itemView.context, config.styles.bottomBackground)
                }
            }
        }
    }

    fun addSurveys(newSurveys: List<SurveyItem>) {
        val oldSize = surveys.size
        surveys.addAll(newSurveys)
        // The range starts at the old size, so only the appended rows are announced as inserted.
        notifyItemRangeInserted(oldSize, newSurveys.size)
    }


    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets type 0, which selects the header layout and the larger text range.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
        val layoutId = if (viewType == 0) config.styles.headerLayout else config.styles.itemLayout
        val view = parent.inflate(layoutId, false)
        return SurveyViewHolder(view)
    }

    override fun onBindViewHolder(holder: SurveyViewHolder, position: Int) {
        holder.bind(surveys[position], config)
    }

    override fun getItemCount(): Int = surveys.size
}
