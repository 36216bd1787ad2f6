package kotlinx.android.synthetic.main.update_popup.view

import android.view.View
import android.widget.Button
import com.imaylike.fd.R

/**
 * The views of layout update_popup, read from its inflated root.
 */
val View.buttonUpdate: Button get() = findViewById(R.id.buttonUpdate)
