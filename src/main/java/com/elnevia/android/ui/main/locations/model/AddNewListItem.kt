/*
 * An empty class implementing BaseListItem, with no data or behaviour of its own.
 */
package com.elnevia.android.ui.main.locations.model

class AddNewListItem : BaseListItem
