package com.ixritec.common.network.models.base

/**
 * A server object that carries its own texts, keyed by message id (e.g. "message.withdrawal_hint").
 */
interface LocalizedDto {
    val localizations: Map<String, String>
}
