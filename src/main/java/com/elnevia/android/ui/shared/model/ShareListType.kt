/*
 * Sharing level of a list: off, by invite or public.
 */
package com.elnevia.android.ui.shared.model

enum class ShareListType { OFF, INVITE, PUBLIC }
