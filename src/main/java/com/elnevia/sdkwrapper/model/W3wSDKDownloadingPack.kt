/*
 * Pairs a pack value of any type with the path it is being downloaded to.
 */
package com.elnevia.sdkwrapper.model

data class W3wSDKDownloadingPack<T>(
    val pack: T,
    val downloadPath: String
)
