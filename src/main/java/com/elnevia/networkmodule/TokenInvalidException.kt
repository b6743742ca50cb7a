package com.elnevia.networkmodule

/**
 * The server refused the auth token (HTTP 403 on a sync request).
 */
class TokenInvalidException : Exception()
