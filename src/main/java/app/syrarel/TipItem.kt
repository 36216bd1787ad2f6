/*
 * Sealed base for tip list entries; tipId is mutable and starts null.
 */
package app.syrarel

sealed class TipItem { var tipId: Int? = null }
