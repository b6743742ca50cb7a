/*
 * Slides a panel vertically in and out and forwards its OK button to a callback. bindViews must
 * run first. It parks the panel above its top edge by the request-height dimension and wires both
 * buttons. Before that call, show and hide do nothing because rootView is null. Calling show
 * animates y to 0. Calling hide animates back to dismissedY and makes the view invisible once that
 * animation ends.
 */
package com.elnevia.android.ui.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.Button
import com.elnevia.android.R

class LocationPermissionAnimator(private val locationPermissionRequestCallback: LocationPermissionRequestCallback) {
    private var rootView: View? = null

    private var dismissedY: Float = 0f

    fun bindViews(rootView: View) {
        dismissedY =
            -1 * rootView.resources.getDimension(R.dimen.location_permission_request_height)
        rootView.y = dismissedY
        rootView.findViewById<Button>(R.id.btn_location_req_ok)!!.setOnClickListener { onOkSelected() }
        rootView.findViewById<Button>(R.id.btn_location_req_ask_later)!!.setOnClickListener { hide() }
        this.rootView = rootView
    }

    fun show() {
        rootView?.visibility = View.VISIBLE
        rootView?.animate()?.let {
            it.y(0f)
            // The animator keeps its listener between animations, so without this the hide
            // listener would fire when show ends and make the panel invisible.
            it.setListener(null)
        }
    }

    private fun hide() {
        rootView?.animate()?.let {
            it.y(dismissedY)
            it.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    rootView?.visibility = View.INVISIBLE
                }
            })
        }
    }

    private fun onOkSelected() {
        locationPermissionRequestCallback.askLocationPermission()
        hide()
    }

}
