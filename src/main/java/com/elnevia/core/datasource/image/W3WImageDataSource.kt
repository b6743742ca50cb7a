package com.elnevia.core.datasource.image

import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.image.W3WImage

/**
 * A source that finds three-word addresses in images. [start] must succeed before [scan];
 * [stop] releases the source until the next [start].
 */
interface W3WImageDataSource {
    fun start(onSuccess: () -> Unit, onFailure: (W3WError) -> Unit)

    fun scan(
        w3WImage: W3WImage,
        onScanning: () -> Unit,
        onSuccess: (List<String>) -> Unit,
        onFailure: (W3WError) -> Unit,
        onCompleted: () -> Unit
    )

    fun stop()
}
