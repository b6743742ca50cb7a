/*
 * Abstract layer over BaseMapPresenter that adds no members.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

abstract class MapPresenter : BaseMapPresenter()
