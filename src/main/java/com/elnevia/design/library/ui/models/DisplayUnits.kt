package com.elnevia.design.library.ui.models

/**
 * The unit system distances are shown in; [SYSTEM] follows the device's region.
 */
enum class DisplayUnits {
    SYSTEM,
    METRIC,
    IMPERIAL,
}
