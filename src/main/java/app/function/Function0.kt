/*
 * A single-method callable that takes no arguments and returns a value of R.
 */
package app.function

fun interface Function0<R> : Function<R> {
    operator fun invoke(): R
}
