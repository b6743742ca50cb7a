/*
 * Four outcomes of checking a location fix, where ARRIVED replaces any accuracy grade.
 */
package com.elnevia.android.ui.compass

enum class AccuracyState {
    GOOD,
    POOR,
    BAD,
    ARRIVED
}
