/*
 * Shows a car message screen that asks for location access and turns user taps and phone-side
 * changes into view model actions. The view model answers with effects that this screen performs:
 * a permission request, opening a settings page, or setting the result and closing. The effect
 * collector and the resume observer are both registered in init before Initialize is sent. The
 * mode picks both the message text and the check run on each resume.
 */
package com.elnevia.feature.home.auto.permissions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.Header
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.feature.home.auto.R
import com.elnevia.feature.home.auto.di.AutoEntryPoint
import com.elnevia.shared.auto.ui.ViewModelScreen
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * Asks for [permissions] (mode PERMISSION) or for location to be switched on (LOCATION_SERVICES).
 * Returns RESULT_OK to the pushing screen once granted, RESULT_CANCELED when closed.
 */
class RequestPermissionsScreen(
    carContext: CarContext,
    private val permissions: List<String>,
    private val mode: LocationScreenMode = LocationScreenMode.PERMISSION,
) : ViewModelScreen(carContext) {

    /**
     * Built on first use, which happens inside init. It lives in this screen's viewModelStore and
     * gets its analytics events from the Hilt entry point of the application context.
     */
    private val viewModel: LocationPermissionsAutoViewModel by lazy {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            carContext.applicationContext, AutoEntryPoint::class.java
        )
        ViewModelProvider(
            viewModelStore,
            LocationPermissionsAutoViewModel.viewModelFactory(hiltEntryPoint.analyticsEvents()),
        )[LocationPermissionsAutoViewModel::class.java]
    }

    init {
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    // The callback's first list holds the granted permissions, so any one of them
                    // counts. Asking for fine and coarse location and granting only coarse gives
                    // PermissionResult(true), which matches the any check in isSatisfied.
                    LocationPermissionsEffect.RequestPermission ->
                        carContext.requestPermissions(permissions) { granted, _ ->
                            viewModel.onAction(LocationPermissionsAction.PermissionResult(granted.isNotEmpty()))
                        }
                    LocationPermissionsEffect.OpenLocationSettings ->
                        openOnPhone(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    // The package URI opens this app's own details page, where a permission can be
                    // turned on by hand.
                    LocationPermissionsEffect.OpenAppSettings ->
                        openOnPhone(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", carContext.packageName, null)
                            )
                        )
                    is LocationPermissionsEffect.Dismiss -> {
                        // The result is set before finish so that the screen which pushed this one
                        // receives it when this one is popped.
                        setResult(if (effect.permissionGranted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
        // Whatever was changed on the phone is seen when the screen comes back.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // The observer also sees the first resume, so a permission that is already granted
                // when the screen appears is reported at once.
                if (isSatisfied()) viewModel.onAction(LocationPermissionsAction.PermissionGrantedFromPolling)
            }
        })
        viewModel.onAction(LocationPermissionsAction.Initialize(mode))
    }

    /**
     * In PERMISSION mode one granted permission is enough, and an empty list gives false. In
     * LOCATION_SERVICES mode only the GPS provider counts, and a missing or non-LocationManager
     * service gives false through the null-aware chain.
     */
    private fun isSatisfied(): Boolean = when (mode) {
        LocationScreenMode.PERMISSION -> permissions.any {
            ContextCompat.checkSelfPermission(carContext, it) == PackageManager.PERMISSION_GRANTED
        }
        LocationScreenMode.LOCATION_SERVICES ->
            (carContext.getSystemService(CarContext.LOCATION_SERVICE) as? LocationManager)
                ?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    /**
     * NEW_TASK is needed to start an activity from the application context, which is not an
     * activity.
     */
    private fun openOnPhone(intent: Intent) {
        carContext.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onGetTemplate(): Template {
        val message = when (mode) {
            LocationScreenMode.PERMISSION -> R.string.aa_location_permission_message
            LocationScreenMode.LOCATION_SERVICES -> R.string.aa_location_services_message
        }
        return MessageTemplate.Builder(localizedContext.getString(message))
            .setHeader(
                Header.Builder()
                    .setTitle(localizedContext.getString(R.string.aa_location_permission_title))
                    .setStartHeaderAction(Action.APP_ICON)
                    .addEndHeaderAction(
                        Action.Builder()
                            .setTitle(localizedContext.getString(R.string.aa_location_permission_close))
                            .setOnClickListener { viewModel.onAction(LocationPermissionsAction.CloseTapped) }
                            .build()
                    )
                    .build()
            )
            .addAction(
                Action.Builder()
                    .setTitle(localizedContext.getString(R.string.aa_location_permission_button))
                    .setOnClickListener(
                        ParkedOnlyOnClickListener.create {
                            // ParkedOnlyOnClickListener lets the tap through only while the car is
                            // parked.
                            viewModel.onAction(LocationPermissionsAction.GrantPermissionTapped)
                        }
                    )
                    .build()
            )
            .build()
    }
}
