/*
 * Inflates a view binding whose root layout, per the class doc a TouchableWrapper, wraps a map
 * fragment. The touch-enable switch and the non-consuming listener are passed straight to that
 * layout. No state is kept here beyond the binding, so every setter and getter reads or writes the
 * layout itself, and all of them need onCreateView to have run first.
 */
package com.elnevia.mapbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mapbox.mapboxsdk.maps.SupportMapFragment
import com.elnevia.mapbox.databinding.FragmentMapboxTouchSupportMapBinding

/**
 * Hosts a map inside a [TouchableWrapper], so that while the touch listener is enabled the
 * touch events are kept from the map and passed to a
 * [TouchableWrapper.NonConsumingTouchListener] instead.
 */
open class TouchSupportMapFragment : Fragment() {

    companion object {
        fun newInstance(): TouchSupportMapFragment {
            return TouchSupportMapFragment()
        }
    }

    private lateinit var binding: FragmentMapboxTouchSupportMapBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapboxTouchSupportMapBinding.inflate(layoutInflater)
        return binding.root
    }

    fun setTouchListenerEnabled(isEnabled: Boolean) {
        binding.rootLayout.isTouchListenerEnabled = isEnabled
    }

    fun isTouchListenerEnabled(): Boolean {
        return binding.rootLayout.isTouchListenerEnabled
    }

    fun setNonConsumingTouchListener(listener: TouchableWrapper.NonConsumingTouchListener?) {
        binding.rootLayout.setNonConsumingTouchListener(listener)
    }

    fun getMapFragment(): SupportMapFragment {
        // Looks up the child map fragment by a string-resource tag and throws if no fragment with
        // that tag is attached.
        return childFragmentManager.findFragmentByTag(getString(R.string.mapbox_support_map_fragment_tag)) as SupportMapFragment
    }
}
