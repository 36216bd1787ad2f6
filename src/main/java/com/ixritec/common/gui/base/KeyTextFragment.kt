/*
 * Fills a fragment's text views from a key-to-text map, where keyBindIds links each key to a view
 * id. setKeyTexts stores the map and binds it at once. Views with non-blank text are shown and the
 * others are hidden.
 */
package com.ixritec.common.gui.base

import android.view.View
import android.widget.TextView
import app.events.setMarkdown
import app.ui.setVisibilityState as setVisible

abstract class KeyTextFragment protected constructor(
    private val layoutId: Int, name: String,
    private val keyBindIds: Map<String, Int>
) : BaseFragment(layoutId, name) {

    @JvmField
    val viewsById: MutableMap<Int, View> = LinkedHashMap()

    private var keyTexts: Map<String, String>? = null

    protected fun setKeyTexts(keyTexts: Map<String, String>?) {
        this.keyTexts = keyTexts
        if (keyTexts != null)
            bindKeyTexts(keyTexts)
    }

    protected fun bindKeyTexts(keyTexts: Map<String, String>) {
        for ((key, value) in keyBindIds) {
            // With no fragment view yet, or no view with that id, the key is skipped.
            val view: TextView? = view?.findViewById(value)
            // Two-character backslash-n sequences become real line breaks.
            val text = keyTexts[key]?.replace("\\n", "\n")
            if (view != null) {
                val haveText = text != null && !text.isBlank()
                view.setVisible(haveText)
                // Blank but non-null text is still set, though the view stays hidden.
                if (text != null) view.setMarkdown(text)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
