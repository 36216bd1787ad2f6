/*
 * Base for fragments hosted by GameActivity: it turns ad-threshold dialog, leaderboard and
 * game-opening requests into calls on that host and frees resources once its view is gone.
 */
package ImageLoader

import com.imaylike.fd.R
import com.ixritec.common.gui.activities.GameActivity
import com.ixritec.common.gui.base.BaseOfferFragment
import com.ixritec.common.network.models.games.GamesMissionDto
import config.AppConfig
import ResourceText.stringRes as resolveString

open class BaseGameFragment(
    layoutId: Int,
    name: String = R.string.offerwalls_ruby_tasks.resolveString()
) : BaseOfferFragment(layoutId, name) {

    override fun showAdThresholdDialog() {
        // Both dialog overrides switch to the UI thread; requireActivity there throws if the
        // fragment is detached, while a host that is not a GameActivity just skips the call.
        doOnUi {
            val activity = requireActivity() as? GameActivity
            activity?.showLoadingDialog()
        }
    }

    override fun dismissAdThresholdDialog() {
        doOnUi {
            val activity = requireActivity() as? GameActivity
            activity?.dismissLoadingDialog()
        }
    }

    protected fun openLeaderboard() {
        // A null from getGameActivity makes this and openGame do nothing.
        getGameActivity()?.openGameTop()
    }

    /**
     * In debug builds a detached fragment throws through requireActivity; otherwise it yields
     * null, as does a host that is not a GameActivity.
     */
    fun getGameActivity(): GameActivity? = if (AppConfig.isDebug()) requireActivity() as? GameActivity else activity as? GameActivity

    protected fun openGame(game: GamesMissionDto) {
        getGameActivity()?.openGamePlayer(game)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

}
