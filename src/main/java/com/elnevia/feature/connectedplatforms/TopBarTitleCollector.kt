/*
 * Turns each navigation back stack entry collected from a flow into a localized title and writes
 * it into the shared MutableState<TopBarConfig>. emit hands the entry to titleFor, which matches
 * the entry's route string against destination class names. For the verification screens it
 * decodes the typed route argument with toRoute and picks a title resource from that data. When no
 * title is found the config is left untouched, so the previous title stays on screen.
 */
package com.elnevia.feature.connectedplatforms

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.R
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationDestination
import com.elnevia.feature.connectedplatforms.messaging.phoneverification.MessagingPhoneVerificationDestination
import com.elnevia.feature.connectedplatforms.model.toUiModel
import kotlinx.coroutines.flow.FlowCollector

// Sets the top bar title for each destination the back stack moves to.
internal class TopBarTitleCollector<T>(
    private val context: Context,
    private val topBarConfig: MutableState<TopBarConfig>
) : FlowCollector<NavBackStackEntry> {

    override suspend fun emit(value: NavBackStackEntry) {
        val title = titleFor(value)
        if (title != null) {
            // copy replaces only the title, so every other field of the shared config survives
            // each navigation.
            topBarConfig.value = topBarConfig.value.copy(title = title)
        }
    }

    private fun titleFor(entry: NavBackStackEntry): String? {
        // An entry whose destination has no route string gets no title.
        val route = entry.destination.route ?: return null
        return when {
            route == ConnectedServicesDestination::class.qualifiedName -> context.getString(
                R.string.connected_platforms_title
            )

            // Typed routes that carry arguments add an argument pattern after the qualified class
            // name, so this branch matches by prefix instead of by equality.
            route.startsWith(MessagingPhoneVerificationDestination::class.qualifiedName ?: "") -> {
                // If decoding the route arguments or resolving the title throws, the branch yields
                // null and the current title is kept.
                try {
                    entry.toRoute<MessagingPhoneVerificationDestination>().data.toUiModel()
                        .getPhoneVerificationTitleRes(context)
                        .asString(context)
                } catch (e: Exception) {
                    null
                }
            }

            route == MessagingCodeVerificationDestination::class.qualifiedName -> {
                try {
                    entry.toRoute<MessagingPhoneVerificationDestination>().data.toUiModel()
                        .getPhoneVerificationTitleRes(context)
                        .asString(context)
                } catch (e: Exception) {
                    null
                }
            }

            else -> null
        }
    }
}
