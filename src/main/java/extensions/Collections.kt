/*
 * Adds a map put that skips null values and a bounds-checked list lookup that returns null outside
 * 0 until size.
 */
package extensions

fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) = value?.also { this[key] = value }

fun <T> List<T>.getOrNull(index: Int) =
    if (index < this.size && index >= 0)
        this[index]
    else
        null
