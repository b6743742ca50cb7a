/*
 * Defines the shared list index where the action panel places its read-aloud button.
 */
@file:JvmName("ActionPanelAdapterKt")

package com.elnevia.android.ui.map.adapters

const val INDEX_READALOUD = 0
