package com.elnevia.android.cerence.v4

import com.elnevia.javasdk.IEngine
import com.elnevia.javawrapper.ElneViaJavaWrapper

/**
 * SDK wraps the engine in ElneViaSdk; API uses the given wrapper unchanged.
 */
sealed class CerenceResultProcessor {
    data class SDK(val engine: IEngine) : CerenceResultProcessor()
    data class API(val elneViaJavaWrapper: ElneViaJavaWrapper) : CerenceResultProcessor()
}
