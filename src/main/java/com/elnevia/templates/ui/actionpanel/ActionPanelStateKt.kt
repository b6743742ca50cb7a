/*
 * Counts both SHARED and LIST_SHARED as shared locations; every other ListType returns false.
 */
@file:JvmName("ActionPanelStateKt")

package com.elnevia.templates.ui.actionpanel

fun isSharedLocation(listType: ListType): Boolean =
    listType == ListType.SHARED || listType == ListType.LIST_SHARED
