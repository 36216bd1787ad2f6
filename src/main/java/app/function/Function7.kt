/*
 * Types a seven-parameter function but declares no invoke method of its own.
 */
package app.function

interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
