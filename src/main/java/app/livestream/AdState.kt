/*
 * Seven stages an ad moves through, from waiting to watched, skipped or failed.
 */
package app.livestream

 enum class AdState {
    AD_WAITING_TIMEOUT,
     NOT_READY_TO_SHOW,
    READY_TO_SHOW,
    AD_WATCHING,
    AD_SKIPPED,
    AD_WATCHED,
    AD_ERROR
}
