package app.items

import app.styles.Placeholder

/**
 * A row of the help lists: a question that expands to its answer, an action, or an image.
 */
sealed class ListItem

class ExpandableItem(val question: String, val answer: String, var isExpanded: Boolean = false) : ListItem()

class ActionItem(val title: Int, val action: () -> Unit) : ListItem()

class ImageItem(val imageRes: Int, val placeholder: Placeholder) : ListItem()
