/*
 * Converts a GridLine to a W3WLine by mapping startPos, then endPos, through toW3WCoordinates.
 */
package com.elnevia.sdkwrapper.model

import com.elnevia.core.types.geometry.W3WLine

fun GridLine.toW3WLine() : W3WLine{
    return W3WLine(startPos.toW3WCoordinates(), endPos.toW3WCoordinates())
}
