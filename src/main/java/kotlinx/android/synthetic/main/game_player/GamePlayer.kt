package kotlinx.android.synthetic.main.game_player

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.imaylike.fd.R

// Views of layout game_player, looked up in the fragment's view.

val Fragment.game_player_wv: WebView get() = requireView().findViewById(R.id.game_player_wv)

val Fragment.game_player_progress: View get() = requireView().findViewById(R.id.game_player_progress)
