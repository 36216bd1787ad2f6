/*
 * Finds the last value that a stepped Int progression actually reaches, using floor-mod arithmetic
 * so that negative values work.
 */
package ranges

/**
 * Example: start 1, end 10, step 4 gives (2 − 1) mod 4 = 1, so the result is 9. A step of zero
 * throws.
 */
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        return if (start >= end) end else end - stepRemainder(end, start, step)
    } else if (step < 0) {
        return if (start <= end) end else end + stepRemainder(start, end, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

private fun stepRemainder(x: Int, y: Int, step: Int): Int {
    val remainder = floorMod(x, step)
    return floorMod(remainder - floorMod(y, step), step)
}

private fun floorMod(x: Int, y: Int): Int {
    val remainder = x % y
    return if (remainder < 0) remainder + y else remainder
}
