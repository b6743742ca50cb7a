/*
 * Holds the Position given to the constructor in a mutable property; callers may later replace it
 * or set it to null.
 */
package com.elnevia.mapgridoverlay.providers

import com.elnevia.mapgridoverlay.data.Position

internal class LockedPositionProviderImpl(
    override var lockedPosition: Position?
) : LockedPositionProvider
