package ImageLoader

import android.widget.ImageView
import com.squareup.picasso.Picasso
import tools.toolsAppContext
import java.text.DecimalFormat

/**
 * Image loading and number texts of the game screens.
 */
object Utils {

    private val picasso by lazy { Picasso.Builder(toolsAppContext).build() }

    /**
     * Loads the image at url into the view; a null url leaves the view empty.
     */
    fun loadImage(view: ImageView, url: String?) {
        picasso.load(url).into(view)
    }

    /**
     * With trimZeros, 12.0 gives "12" and 12.5 gives "12.5"; without, two decimals: "12.00".
     */
    fun formatDouble(value: Double, trimZeros: Boolean): CharSequence =
        DecimalFormat(if (trimZeros) "0.##" else "0.00").format(value)
}
