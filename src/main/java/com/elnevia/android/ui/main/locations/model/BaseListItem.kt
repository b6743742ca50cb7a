/*
 * Declares no members, so implementers share only the type, usable for type checks.
 */
package com.elnevia.android.ui.main.locations.model

interface BaseListItem
