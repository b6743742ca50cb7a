/*
 * Hosts the connected-platforms feature: the activity reads optional automotive launch parameters
 * from its intent and hands them to a Compose navigation host. That host shares one view model
 * across its screens, forwards any launch parameters to it once, and drives a flow from the
 * platform list to phone verification to code verification, then back to the list. A top app bar
 * above the host shows a title that resets whenever the list destination returns to the top of the
 * back stack.
 */
package com.elnevia.feature.connectedplatforms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.elnevia.core.data.model.AutomotiveParams
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.elnevia.feature.connectedplatforms.messaging.codeverification.messagingCodeVerificationScreen
import com.elnevia.feature.connectedplatforms.messaging.codeverification.navigateToMessagingCodeVerification
import com.elnevia.feature.connectedplatforms.messaging.phoneverification.messagingPhoneVerificationScreen
import com.elnevia.feature.connectedplatforms.messaging.phoneverification.navigateToMessagingPhoneVerification

@AndroidEntryPoint
class ConnectedPlatformsActivity : Hilt_ConnectedPlatformsActivity() {

    /**
     * Both factories target this activity; only the second stores parameters under the extra key,
     * so an intent from the first makes extractLaunchParams yield null.
     */
    companion object {
        const val EXTRA_AUTOMOTIVE_LAUNCH_PARAMS = "extra_automotive_launch_params"

        fun createIntent(context: Context): Intent =
            Intent(context, ConnectedPlatformsActivity::class.java)

        fun createIntent(context: Context, params: AutomotiveParams): Intent =
            Intent(context, ConnectedPlatformsActivity::class.java)
                .putExtra(EXTRA_AUTOMOTIVE_LAUNCH_PARAMS, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = extractLaunchParams()
        setContentWithTheme {
            ConnectServicesNavigation(
                automotiveParams = params,
                onBack = { finish() },
            )
        }
    }

    /**
     * IntentCompat reads the typed parcelable on every API level and returns null when the extra
     * is absent.
     */
    private fun extractLaunchParams(): AutomotiveParams? =
        IntentCompat.getParcelableExtra(
            intent,
            EXTRA_AUTOMOTIVE_LAUNCH_PARAMS,
            AutomotiveParams::class.java,
        )
}

@Composable
internal fun ConnectServicesNavigation(
    navController: NavHostController = rememberNavController(),
    launchParams: AutomotiveParams?,
    finish: () -> Unit
) {
    val context = LocalContext.current
    // Held with remember so the bar configuration survives recomposition; the initial title comes
    // from resources through the current context.
    var topBarConfig by remember {
        mutableStateOf(TopBarConfig(title = context.getString(R.string.connected_platforms_title)))
    }
    // Obtained outside the NavHost, so one view model instance is shared by the list screen and
    // the code verification callback.
    val model: ConnectedPlatformsViewModel = hiltViewModel()

    // Keyed on Unit, so it runs once each time this composable enters composition and dispatches
    // the detected platform only when parameters were supplied.
    LaunchedEffect(Unit) {
        launchParams?.let {
            model.onAction(ConnectedPlatformsAction.ShowDetectedAutomotivePlatform(it))
        }
    }

    // Collects back stack changes for as long as this controller stays the same, restoring the
    // default title when the list destination is current.
    LaunchedEffect(navController) {
        navController.currentBackStackEntryFlow.collect {
            when (it.destination.route) {
                // Type-safe destinations report their route as the class's qualified name, which
                // is why the match uses qualifiedName.
                ConnectedServicesDestination::class.qualifiedName -> topBarConfig =
                    TopBarConfig(title = context.getString(R.string.connected_platforms_title))
            }
        }
    }

    // Zero content insets stop the Scaffold from adding system bar padding, so innerPaddings only
    // reserve room for the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = topBarConfig.title) },
                navigationIcon = {
                    if (topBarConfig.showBackButton) {
                        IconButton(
                            onClick = {
                                if (navController.popBackStack().not()) {
                                    finish()
                                }
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                                    contentDescription = "Back icon."
                                )
                            }
                        )
                    }
                },
                actions = topBarConfig.actions,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer
                )
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPaddings ->
        NavHost(
            navController = navController,
            startDestination = ConnectedServicesDestination,
            modifier = Modifier
                .padding(paddingValues = innerPaddings)
                .fillMaxSize(),
            enterTransition = { fadeIn(animationSpec = tween(500)) },
            exitTransition = { fadeOut(animationSpec = tween(500)) }
        ) {
            // Start destination; choosing a platform opens phone verification for it.
            composable<ConnectedServicesDestination> {
                ConnectedPlatformsScreen(model) { platform ->
                    navController.navigateToMessagingPhoneVerification(platform)
                }
            }
            // After a successful code check, the stack is popped back to the list without removing
            // it, and the view model is told which platform connected; if qualifiedName is null,
            // neither step runs.
            messagingCodeVerificationScreen { platformId ->
                navController.popBackStack(
                    route = ConnectedServicesDestination::class.qualifiedName ?: return@messagingCodeVerificationScreen,
                    inclusive = false
                )
                model.onAction(ConnectedPlatformsAction.MessagingPlatformConnectedSuccessfully(platformId))
            }
            // Passes the chosen platform and entered phone number on to code verification.
            messagingPhoneVerificationScreen { platform, phoneNumber ->
                navController.navigateToMessagingCodeVerification(platform, phoneNumber)
            }
        }
    }
}
