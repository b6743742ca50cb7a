/*
 * A W3wSDKPack built from a download key alone, which is marked @Transient.
 */
package com.elnevia.sdkwrapper.model

import kotlin.jvm.Transient

data class W3wDataPack(@Transient override var downloadKey: String) : W3wSDKPack(downloadKey,"")
