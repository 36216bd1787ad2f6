package http

/**
 * A reply as it came over the wire: the HTTP code and the body text, kept when the body could not
 * be read as the expected type (an error reply).
 */
data class RawResponse(val code: Int, val body: String?)
