/*
 * Every property here searches requireView() again on each read, so it works only while the
 * fragment's view exists.
 */
package kotlinx.android.synthetic.main.refcode_enter_dialog

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.imaylike.fd.R

/**
 * The views of layout refcode_enter_dialog, read from the fragment's view.
 */
val Fragment.codeEdit: EditText get() = requireView().findViewById(R.id.codeEdit)

val Fragment.buttonSubmit: Button get() = requireView().findViewById(R.id.buttonSubmit)

val Fragment.buttonClose: ImageButton get() = requireView().findViewById(R.id.buttonClose)

/**
 * These getters only find the TextViews; showing or hiding them is left to callers.
 */
val Fragment.errorDescription: TextView get() = requireView().findViewById(R.id.errorDescription)

val Fragment.infoDescription: TextView get() = requireView().findViewById(R.id.infoDescription)
