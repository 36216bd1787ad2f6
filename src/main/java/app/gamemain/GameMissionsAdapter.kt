package app.gamemain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.imaylike.fd.R
import com.ixritec.common.gui.base.StatefulItemAdapter
import com.ixritec.common.network.models.games.GamesMissionDto
import formatting.NumberFormatter

/**
 * The games home's mission rows: the game's name and the level the user is on. A tap hands the
 * mission to onClick.
 */
class GameMissionsAdapter(
    private val onClick: (GamesMissionDto) -> Unit
) : StatefulItemAdapter<GamesMissionDto, GameMissionsAdapter.MissionViewHolder>() {

    override fun getItemType(position: Int): Int = 0

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder =
        MissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.game_mission_item, parent, false))

    override fun bindItem(holder: MissionViewHolder, position: Int) {
        val mission = getItem(position)
        // score counts the levels passed; the extra (local) levels follow the regular ones.
        val total = (mission.miniGame.reward?.size ?: 0) + mission.miniGame.localLevels.size
        holder.name.text = mission.miniGame.name ?: mission.lid
        holder.level.text = NumberFormatter.formatProgress((mission.score ?: 0) + 1, total)
        holder.itemView.setOnClickListener { onClick(mission) }
    }

    class MissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.game_mission_name_tv)
        val level: TextView = itemView.findViewById(R.id.game_mission_level_tv)
    }
}
