package ui.fragments

/** What a page of the offers pager is shown with: position is its theme's key in ColorPalette.themes(). */
class FragmentData(val position: String)
