/*
 * Starts the connected-platforms flow and hosts its screens. The activity reads optional launch
 * params and an entry point name from its intent, falling back to SCANNER when the name is missing
 * or unknown, and passes both to a Compose navigation graph. The graph starts at the connected
 * services screen, goes to OTP phone verification and then to code verification. When the code
 * step succeeds, the graph pops back to the start screen and reports the connection to the view
 * model, which is obtained outside the NavHost so the start screen and that callback share one
 * instance. A back-stack listener rewrites the remembered top bar title for each destination.
 */
package com.elnevia.feature.connectedplatforms.impl

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.feature.connectedplatforms.api.DeviceLinkEntryPoint
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.toPlatform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.OTPStrings
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.OTPCodeVerificationDestination
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.otpCodeVerificationScreen
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification.navigateToOTPCodeVerification
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.OTPPhoneVerificationDestination
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.navigateToOTPPhoneVerification
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification.otpPhoneVerificationScreen

@AndroidEntryPoint
class ConnectedPlatformsActivity : Hilt_ConnectedPlatformsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the intent carries no params, as with the extras-free createIntent.
        val automotiveLaunchParams = extractLaunchParams()
        // The entry point travels as its enum name, so lookup is by name: "SCANNER" matches that
        // entry, while a null or unknown string falls back to SCANNER.
        val entryPointName = intent.getStringExtra(EXTRA_DEVICE_ENTRY_POINT)
        val entryPoint =
            DeviceLinkEntryPoint.entries.find { it.name == entryPointName }
                ?: DeviceLinkEntryPoint.SCANNER
        // finish is passed down so the back button can close the activity once the navigation
        // stack has nothing left to pop.
        setContentWithTheme {
            ConnectServicesNavigation(
                launchParams = automotiveLaunchParams,
                entryPoint = entryPoint,
                finish = { finish() },
            )
        }
    }

    /**
     * IntentCompat hides the API-level differences of the typed getParcelableExtra.
     */
    private fun extractLaunchParams(): DeviceLinkParams? =
        IntentCompat.getParcelableExtra(intent, EXTRA_DEVICE_LAUNCH_PARAMS, DeviceLinkParams::class.java)

    companion object {
        // Both keys must match on the write side in createIntent and the read side in onCreate, or
        // the activity silently falls back to null params and SCANNER.
        const val EXTRA_DEVICE_LAUNCH_PARAMS = "extra_automotive_launch_params"
        const val EXTRA_DEVICE_ENTRY_POINT = "extra_device_entry_point"

        // With no extras the activity gets null params, so no detected device is shown, and it
        // uses the SCANNER entry point.
        fun createIntent(context: Context): Intent =
            Intent(context, ConnectedPlatformsActivity::class.java)

        // The entry point is stored as its name string and read back by name in onCreate.
        fun createIntent(
            context: Context,
            params: DeviceLinkParams,
            entryPoint: DeviceLinkEntryPoint = DeviceLinkEntryPoint.SCANNER,
        ): Intent {
            val intent = Intent(context, ConnectedPlatformsActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_LAUNCH_PARAMS, params)
            intent.putExtra(EXTRA_DEVICE_ENTRY_POINT, entryPoint.name)
            return intent
        }
    }
}

/**
 * The start destination is fixed, so entryPoint only affects the ShowDetectedDevice action sent
 * when launchParams is present.
 */
@Composable
fun ConnectServicesNavigation(
    navController: NavHostController = rememberNavController(),
    launchParams: DeviceLinkParams?,
    entryPoint: DeviceLinkEntryPoint = DeviceLinkEntryPoint.SCANNER,
    finish: () -> Unit,
) {
    val context = LocalContext.current
    // The title is resolved once and kept across recompositions, and other TopBarConfig fields
    // keep their defaults; only the back-stack listener below changes it.
    val topBarState = remember {
        mutableStateOf(
            TopBarConfig(title = context.getString(R.string.connected_platforms_title))
        )
    }

    val viewModel: ConnectedPlatformsViewModel = hiltViewModel()

    // Keyed on Unit, so it runs when this composable enters composition; with null launchParams
    // nothing is sent.
    LaunchedEffect(Unit) {
        launchParams?.let {
            viewModel.onAction(ConnectedPlatformsAction.ShowDetectedDevice(launchParams, entryPoint))
        }
    }

    // Keep the top bar title in sync with the current destination
    LaunchedEffect(navController) {
        // Type-safe routes begin with the destination class's qualified name, followed by
        // arguments when the destination has them. The start destination is matched exactly, and
        // the OTP ones by prefix.
        navController.currentBackStackEntryFlow.collect { entry ->
            val newTitle = when (entry.destination.route) {
                ConnectedServicesDestination::class.qualifiedName ->
                    context.getString(R.string.connected_platforms_title)

                else -> {
                    when {
                        entry.destination.route?.startsWith(
                            OTPPhoneVerificationDestination::class.qualifiedName
                                ?: ""
                        ) == true -> {
                            // toRoute can throw if the entry's arguments don't decode; null then
                            // keeps the previous title.
                            try {
                                val dest = entry.toRoute<OTPPhoneVerificationDestination>()
                                OTPStrings.phoneVerificationTitle(
                                    dest.data.toPlatform(),
                                    context
                                ).asString(context)
                            } catch (e: Exception) {
                                null
                            }
                        }

                        entry.destination.route?.startsWith(
                            OTPCodeVerificationDestination::class.qualifiedName
                                ?: ""
                        ) == true -> {
                            try {
                                val dest = entry.toRoute<OTPCodeVerificationDestination>()
                                // The code step reuses the phone-verification title, so both OTP
                                // screens show the same text for a given platform.
                                OTPStrings.phoneVerificationTitle(
                                    dest.data.toPlatform(),
                                    context
                                )
                                    .asString(context)
                            } catch (e: Exception) {
                                null
                            }
                        }

                        else -> null
                    }
                }
            }

            // Destinations with no title mapping leave the current title in place rather than
            // blanking it.
            if (newTitle != null) {
                topBarState.value = topBarState.value.copy(title = newTitle)
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(topBarState.value.title) },
                navigationIcon = {
                    if (topBarState.value.showBackButton) {
                        // popBackStack returns false when only the start destination remains, and
                        // in that case the activity is finished instead.
                        IconButton(onClick = {
                            if (!navController.popBackStack()) {
                                finish()
                            }
                        }) {
                            backButtonIcon()
                        }
                    }
                },
                actions = topBarState.value.actions,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer
                )
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = ConnectedServicesDestination,
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            enterTransition = { fadeIn(animationSpec = tween(500)) },
            exitTransition = { fadeOut(animationSpec = tween(500)) }
        ) {
            // The start screen's callback value is forwarded unchanged to open OTP phone
            // verification.
            composable<ConnectedServicesDestination> {
                ConnectedPlatformsScreen(viewModel) {
                    navController.navigateToOTPPhoneVerification(it)
                }
            }

            // Popping to the start route with inclusive false removes both OTP screens but keeps
            // the start screen. OTPConnected is sent only after that pop, and qualifiedName of
            // this named class is non-null, so the block runs.
            otpCodeVerificationScreen {
                (ConnectedServicesDestination::class.qualifiedName)?.let { route ->
                    navController.popBackStack(route, inclusive = false)
                    viewModel.onAction(ConnectedPlatformsAction.OTPConnected(it))
                }
            }

            // The phone step hands the platform and entered phone number to the code step, which
            // needs both.
            otpPhoneVerificationScreen { platform, phoneNumber ->
                navController.navigateToOTPCodeVerification(platform, phoneNumber)
            }
        }
    }
}

/**
 * AutoMirrored flips the arrow for right-to-left layouts.
 */
private val backButtonIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
}
