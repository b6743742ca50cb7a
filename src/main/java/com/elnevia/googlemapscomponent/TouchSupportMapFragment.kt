/*
 * Hosts a SupportMapFragment inside a touch-observing root layout and hands out its GoogleMap once
 * this fragment is attached. A one-permit semaphore serves as the attached flag: onAttach takes
 * the permit and onDetach returns it. The touch methods forward to the root layout from the view
 * binding, so they depend on onCreateView having run.
 */
package com.elnevia.googlemapscomponent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnevia.googlemapscomponent.TouchableWrapper.NonConsumingTouchListener
import com.elnevia.googlemapscomponent.databinding.FragmentTouchSupportMapBinding
import kotlinx.coroutines.sync.Semaphore

class TouchSupportMapFragment: Fragment() {
    private lateinit var binding: FragmentTouchSupportMapBinding
    /**
     * Zero available permits means attached; tryAcquire in onAttach does not block when the permit
     * is already taken.
     */
    private val attachmentSemaphore = Semaphore(permits = 1)
    /**
     * Yields the parent manager only while attached. If reading it still throws
     * IllegalStateException, the exception is recorded in Crashlytics and null is returned.
     */
    private val safeParentFragmentManager: FragmentManager? get() = when {
        attachmentSemaphore.availablePermits == 0 -> try {
            parentFragmentManager
        } catch (exception: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            null
        }
        else -> null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTouchSupportMapBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * binding is lateinit, so this method and the two below throw if called before onCreateView.
     */
    fun setTouchListenerEnabled(isEnabled: Boolean) {
        binding.rootLayout.setTouchListenerEnabled(isEnabled)
    }

    fun isTouchListenerEnabled(): Boolean {
        return binding.rootLayout.isTouchListenerEnabled()
    }

    fun setNonConsumingTouchListener(listener: NonConsumingTouchListener?) {
        binding.rootLayout.setNonConsumingTouchListener(listener)
    }

    /**
     * Waits for the fragment to be attached and then calls onMapReady on the contained SupportMapFragment.
     * @param onMapReady The receiver to call once the map of the contained SupportMapFragment is ready.
     */
    fun getMapAsyncWhenAttached(onMapReady: (GoogleMap) -> Unit) {
        // When not added and safeParentFragmentManager is null, nothing is registered and
        // onMapReady is never called.
        if (isAdded) {
            // Immediately get the map fragment
            getMapFragment()?.getMapAsync(onMapReady)
        } else {
            // Wait for this fragment to be attached then get the map fragment
            safeParentFragmentManager?.addFragmentOnAttachListener { _, fragment ->
                if (fragment is TouchSupportMapFragment) {
                    // Neither listener is removed, so every later child attach calls getMapAsync
                    // again with the same callback.
                    childFragmentManager.addFragmentOnAttachListener { _, _ ->
                        // At this point the map fragment is attached to the TouchSupportMapFragment
                        getMapFragment()?.getMapAsync(onMapReady)
                    }
                }
            }
        }
    }

    private fun getMapFragment(): SupportMapFragment? {
        if (isAdded) {
            // The tag comes from a string resource; if no fragment has that tag, the nullable cast
            // gives null.
            val fragmentTag = getString(R.string.support_map_fragment_tag)
            return childFragmentManager.findFragmentByTag(
                fragmentTag) as SupportMapFragment?
        }
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachmentSemaphore.tryAcquire()
    }

    override fun onDetach() {
        super.onDetach()
        attachmentSemaphore.release()
    }

    companion object {
        fun newInstance(): TouchSupportMapFragment = TouchSupportMapFragment()
    }
}
