/*
 * Base for downloadable packs, declaring an overridable download key and path, both annotated
 * @Transient.
 */
package com.elnevia.sdkwrapper.model

abstract class W3wSDKPack(
    @Transient open var downloadKey: String,
    @Transient open var downloadPath: String
)
