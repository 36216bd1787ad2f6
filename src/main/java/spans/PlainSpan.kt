package spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * A span that leaves the text as it is; put beside a colour span it replaces the default bold of
 * the node it is made for.
 */
class PlainSpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {}
}
