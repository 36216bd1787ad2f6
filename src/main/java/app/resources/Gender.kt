/*
 * Fixed set of gender choices that the builder stores by name.
 */
package app.resources

enum class Gender {
    MALE,
    FEMALE,
    OTHER
}
