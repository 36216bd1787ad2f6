/*
 * A listener set guarded by locking on its backing hash set, so duplicate adds are ignored.
 * forEachItem dispatches on a copy, so listeners may add or remove themselves mid-loop; those
 * changes apply from the next pass.
 */
package app.events

import java.util.Collections

class ConcurrentListenerSet<T> {

    private val items: MutableSet<T> = hashSetOf()

    fun add(listener: T) {
        synchronized(items) {
            items.add(listener)
        }
    }

    fun isNotEmpty(): Boolean {
        return synchronized(items) { items.isNotEmpty() }
    }

    fun forEachItem(consumer: (T) -> Unit) {
        // Iterate over a snapshot so the consumer runs outside the lock
        val listenerList = synchronized(items) { ArrayList(items) }
        Collections.unmodifiableList(listenerList).forEach { consumer(it) }
    }

    fun remove(item: T) {
        synchronized(items) {
            items.remove(item)
        }
    }
}
