/*
 * Types a four-parameter function but declares no invoke method of its own.
 */
package app.function

interface Function4<P1, P2, P3, P4, R> : Function<R>
