/*
 * Holds one list row that switches between a progress bar and a retry layout; showLoading and
 * showRetry each show one view and hide the other.
 */
package app.paging

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import settings.ThemeSettings
import app.ui.hide
import app.ui.show
import com.imaylike.fd.R
import ResourceText.ResourceHelper

class LoadingViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

        private val progressBar: ProgressBar =
            itemView.findViewById(R.id.progress_bar)

        val retryLayout: LinearLayout =
            itemView
                .findViewById(com.imaylike.fd.R.id.retry_layout)


        fun showRetry() {
            progressBar.hide()
            retryLayout.show()
            // The flag is read again on each call, so the text is black on the white theme and
            // white otherwise.
            val isWhiteApp = ThemeSettings.IS_WHITE_APP
            itemView.findViewById<TextView>(com.imaylike.fd.R.id.info_tv).setTextColor(
                ResourceHelper.getColor(
                    if(isWhiteApp) com.imaylike.fd.R.color.black else com.imaylike.fd.R.color.white
                ))
        }


      fun showLoading() {
        // Indeterminate mode keeps the bar animating without any progress value.
        progressBar.isIndeterminate = true
        progressBar.show()
        retryLayout.hide()
    }

}
