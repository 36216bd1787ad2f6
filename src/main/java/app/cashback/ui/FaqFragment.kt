/*
 * Shows a support FAQ as a list of expandable question-and-answer rows followed by three action
 * rows. onCreate adds list styles and sets up the action bar, then onViewCreated gives a mutable
 * copy of faqItems to a FaqAdapter on the rv_items list. The faqItems getter merges resource
 * string arrays with AppTexts entries, some of which depend on TwitchStreamManager, and pairs
 * questions with answers by index. The action rows replace the container fragment and push the
 * change onto the back stack, so Back returns here.
 */
package app.cashback.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.runIfAvailable
import app.payout.giftcode.FaqAdapter
import app.styles.DefaultStyles
import app.twitch.player.AppTexts
import app.twitch.player.TwitchStreamManager
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import app.items.ActionItem
import app.items.ExpandableItem
import app.items.ListItem
import ResourceText.resourceString as resourceText
import ResourceText.ResourceHelper.getStringArray as resourceTextArray
import androidx.recyclerview.widget.RecyclerView

class FaqFragment : BaseFragment(
    layoutId = R.layout.faq,
    title = resourceText(R.string.support_faq_title)
) {

    companion object FaqFragmentFactory {
        fun newInstance() = FaqFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStyles.addAll(DefaultStyles.listStyles)
        (activity as AppCompatActivity).supportActionBar?.let(::configureActionBar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        rootView.findViewById<RecyclerView>(R.id.rv_items).apply {
            layoutManager = LinearLayoutManager(rootView.context)
            adapter = FaqAdapter(faqItems.toMutableList())
        }
    }

    /**
     * Rebuilt on every read, so stream and volume state are sampled when onViewCreated runs.
     * Questions and answers are paired by position, so each insertion into one list has a matching
     * insertion at the same position in the other, and answers must be at least as long as
     * questions. Example with a live stream, a volume and N resource questions: show-code at 0,
     * didn't-get-code at 1, resource entries at 2 to N+1 and volume last, giving N+3 rows.
     */
    val faqItems: List<ListItem>
        get() {
            val faqList = mutableListOf<ExpandableItem>()
            val questions = resourceTextArray(R.array.support_faq_questions)
                .toMutableList()
            if (TwitchStreamManager.hasLiveStream()) {
                questions.add(0, AppTexts.didntGetCodeQuestion)
            }
            // Inserted at 0 after the didn't-get-code question, so the show-code question comes
            // first and that one second.
            questions.add(0, AppTexts.showCodeQuestion)
            val answers = resourceTextArray(R.array.support_faq_answers).toMutableList()
            // The fifth answer gets a Markdown link to the Google Play help page
            val helpUrl = "https://support.google.com/googleplay/answer/9037938"
            // Done before the insertions at the front, so index 4 still points into the raw
            // resource array, which needs at least five entries.
            answers[4] = String.format(answers[4], "[$helpUrl]($helpUrl)")
            if (TwitchStreamManager.hasLiveStream()) {
                answers.add(0, resourceText(R.string.support_didnt_get_code_message))
            }
            answers.add(0, AppTexts.showCodeAnswer)
            // Only a non-null volume adds a pair, appended at the end of both lists, and that
            // value goes into the answer text.
            TwitchStreamManager.getVolume()?.let {
                questions.add(AppTexts.volumeQuestion)
                answers.add(AppTexts.volumeAnswer(it))
            }
            for (i in questions.indices) {
                faqList.add(
                    ExpandableItem(
                        question = questions[i],
                        answer = answers[i]
                    )
                )
            }
            return listOf<ListItem>(
                *faqList.toTypedArray(),
                ActionItem(R.string.main_base_user_agreement_label) {
                    runIfAvailable {
                        parentFragmentManager.beginTransaction().apply {
                            replace(R.id.container, TermsFragment.newInstance(false))
                            addToBackStack("USER_TERMS")
                            commit()
                        }
                    }
                },
                ActionItem(R.string.main_base_privacy_policy_label) {
                    runIfAvailable {
                        parentFragmentManager.beginTransaction().apply {
                            replace(R.id.container, TermsFragment.newInstance(true))
                            addToBackStack("USER_TERMS")
                            commit()
                        }
                    }
                },
                ActionItem(title = R.string.main_menu_help_title) {
                    // Opens HelpFragment, recorded under the SUPPORT back-stack name.
                    parentFragmentManager.beginTransaction().apply {
                        replace(R.id.container, HelpFragment.newInstance())
                        addToBackStack("SUPPORT")
                        commit()
                    }
                }
            )
        }

}
