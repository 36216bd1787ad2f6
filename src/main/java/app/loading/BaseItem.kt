/*
 * Declares a marker interface that extends Item and adds no members.
 */
package app.loading

interface BaseItem : Item
