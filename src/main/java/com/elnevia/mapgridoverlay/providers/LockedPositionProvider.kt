/*
 * Declares one readable and writable nullable Position property, which implementers must store and
 * expose to callers.
 */
package com.elnevia.mapgridoverlay.providers

import com.elnevia.mapgridoverlay.data.Position

interface LockedPositionProvider {
    var lockedPosition: Position?
}
