/*
 * The two segment kinds a PatternInfo's type can take.
 */
package com.elnevia.mapgridoverlay.data

enum class PatternInfoType {
    DASH, GAP
}
