/*
 * Two-way choice: merge a list or leave it unmerged.
 */
package com.elnevia.android.ui.shared.model

enum class MergeListType { NO_MERGE, MERGE }
