/*
 * A single-method callable that takes arguments of P1 and P2 and returns R.
 */
package app.function

fun interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
