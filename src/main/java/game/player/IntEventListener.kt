package game.player

/**
 * Both callbacks get a plain index; nothing here fixes its range or base.
 */
interface IntEventListener {
    fun onSelect(selectedIndex: Int)

    fun onProgress(index: Int)
}
