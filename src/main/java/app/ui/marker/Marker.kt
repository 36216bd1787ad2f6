/*
 * Declares an empty interface that places no obligations on implementers.
 */
package app.ui.marker

interface Marker
