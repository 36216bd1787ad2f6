package app.withdrawal

import android.widget.AdapterView

/**
 * A spinner listener that only hears selections.
 */
interface ItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
