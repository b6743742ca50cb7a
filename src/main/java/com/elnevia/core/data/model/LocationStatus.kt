/*
 * Location status values used by LocationState: three states with no attached data.
 */
package com.elnevia.core.data.model

enum class LocationStatus {
    ACTIVE,
    INACTIVE,
    SEARCHING
}
