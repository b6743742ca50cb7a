package com.elnevia.core.data.model

/**
 * The connected-platforms screens name the car link types from this package; they are the ones
 * in [com.elnevia.core.model].
 */
typealias AutomotiveParams = com.elnevia.core.model.AutomotiveParams

typealias AutomotiveType = com.elnevia.core.model.AutomotiveType
