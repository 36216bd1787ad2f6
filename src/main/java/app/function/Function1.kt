/*
 * A single-method callable that takes one argument of type P1 and returns R.
 */
package app.function

fun interface Function1<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
