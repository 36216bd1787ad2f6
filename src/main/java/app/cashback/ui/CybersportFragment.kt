package app.cashback.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiResult
import app.errordialogs.showApiResultErrorDialog
import app.network.api.Network
import app.styles.DefaultStyles
import app.ui.makeToast
import app.ui.setTextAndShow
import ResourceText.ResourceHelper
import ResourceText.stringRes
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseFragment
import com.ixritec.common.gui.util.views.CybersportTop
import com.ixritec.common.network.models.cybersport.CybersportStartUsingRequest
import com.ixritec.common.network.models.cybersport.CybersportStreamersResponse
import com.ixritec.common.network.models.cybersport.CybersportUserResponse
import com.ixritec.common.network.models.cybersport.CybersportUserState

/**
 * Cybersport: the streamers live now and the tournament top, each as a CybersportTop grid, and
 * the user's own Twitch channel, which the start button registers and marks as streaming.
 */
class CybersportFragment : BaseFragment(R.layout.fragment_cybersport, R.string.main_menu_cybersport_title.stringRes()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenStyles.addAll(DefaultStyles.footerStyles)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        view.findViewById<SwipeRefreshLayout>(R.id.cybersport_swipe_refresh).setOnRefreshListener { loadStreamers() }
        view.findViewById<Button>(R.id.positive_button).setOnClickListener { startStream() }
        loadStreamers()
    }

    /**
     * The streamers and the tournament top are loaded together; a failed streamers call shows
     * its error and leaves the grids as they were.
     */
    private fun loadStreamers() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.cybersport_swipe_refresh).isRefreshing = true
        launchRequest(
            execution = { ApiResult.of { Network.api.getStreamers() } to ApiResult.of { Network.api.getTournamentTop() } },
            callback = { (streamers, top) ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.cybersport_swipe_refresh).isRefreshing = false
                val data = streamers.data
                if (data == null) {
                    requireActivity().showApiResultErrorDialog(streamers)
                } else {
                    showStreamers(data)
                    top.data?.let { requireView().findViewById<CybersportTop>(R.id.cybersport_top).setTopItems(it.map(::toTopItem)) }
                }
            }
        )
    }

    private fun showStreamers(data: CybersportStreamersResponse) {
        requireView().findViewById<CybersportTop>(R.id.cybersport_live_top).setTopItems(data.live.map(::toTopItem))
        data.userStream?.let {
            requireView().findViewById<EditText>(R.id.edit_text).setText(it.twitchId)
            requireView().findViewById<TextView>(R.id.cybersport_user_tv).setTextAndShow(
                ResourceHelper.getString(
                    if (it.state == CybersportUserState.LIVE) R.string.cybersport_user_stream_live
                    else R.string.cybersport_user_stream_registered,
                    it.channelUrl
                )
            )
        }
    }

    /**
     * Registers the typed Twitch login as the user's channel and starts its stream; the server
     * refuses a login that is not a Twitch login or belongs to someone else.
     */
    private fun startStream() {
        val twitchId = requireView().findViewById<EditText>(R.id.edit_text).text.toString().trim()
        launchRequest(
            execution = { ApiResult.of { Network.api.startCybersport(CybersportStartUsingRequest(twitchId)) } },
            callback = { result ->
                if (result.isSuccess) {
                    makeToast(R.string.cybersport_started_message)
                    loadStreamers()
                } else {
                    requireActivity().showApiResultErrorDialog(result)
                }
            }
        )
    }

    private fun toTopItem(user: CybersportUserResponse) = CybersportTop.TopItem(user.name, user.iconUrl)

    companion object {
        fun newInstance(): BaseFragment = CybersportFragment()
    }
}
