/*
 * Blocks the app behind a forced-update screen. Dagger injects on attach, before super.onAttach.
 * onCreate registers a back callback that swallows every back press while the fragment's lifecycle
 * allows it. The view binding exists only between onCreateView and onDestroyView, and the single
 * button opens this package's store page through a market URI.
 */
package com.elnevia.android.ui.wordlistupdate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.elnevia.android.databinding.FragmentCriticalUpdateBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

/**
 * Bottom part of [WordlistUpdateActivity] for a forced (core) update: the app can't go on until it
 * is updated, so back is consumed and the only way out is the store page.
 */
class CriticalUpdateFragment : Fragment(), ApplicationProvider {
    private var binding: FragmentCriticalUpdateBinding? = null

    @Inject lateinit var prefsManager: AppPrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment as lifecycle owner, so it is removed when the
        // fragment is destroyed. Until then its empty body consumes back instead of letting the
        // activity close.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Do nothing
        }
    }

    override fun onAttach(context: Context) {
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Binding stays nullable so view access after onDestroyView finds null instead of a stale
        // view tree.
        binding = FragmentCriticalUpdateBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnOpenAppStore?.setOnClickListener {
            val packageName = requireContext().packageName
            // The store page is built from this app's own package name, so the URI needs no change
            // when the package id changes.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to release the old views.
        binding = null
        super.onDestroyView()
    }

    override fun provideApp(): Context {
        // requireActivity throws if the fragment is not attached, so this only works between
        // attach and detach.
        return requireActivity().applicationContext
    }
}
