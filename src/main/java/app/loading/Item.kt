/*
 * Declares an empty marker interface that BaseItem, and through it LoadingItem, extends.
 */
package app.loading

interface Item
