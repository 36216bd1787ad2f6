/*
 * Declares a marker interface extending BaseItem, so any LoadingItem is also an Item.
 */
package app.loading

interface LoadingItem : BaseItem
