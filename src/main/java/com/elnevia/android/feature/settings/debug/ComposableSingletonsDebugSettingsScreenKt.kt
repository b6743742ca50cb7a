/*
 * Holds composable lambdas for the debug settings screen. Each one is created once, when the
 * object is first used, and the same instance is passed on every recomposition. Most render one
 * localized Text or a decorative Icon for a slot such as a button label, dialog text or trailing
 * arrow. The Column entries lay out sample ads-config fields and rows with literal values. The
 * Scaffold entries render the whole DebugSettingsScreen from a fixed DebugSettingsUiState with
 * no-op callbacks.
 */
package com.elnevia.android.feature.settings.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elnevia.android.feature.settings.R
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.preferences.AppPrefsManager
import io.branch.referral.Branch

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsDebugSettingsScreenKt {
    /**
     * OK label. The RowScope receiver matches the content slot of Material 3 buttons, so it can be
     * passed to a button as is.
     */
    internal val lambda1552093844: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_ok))
        }

    /**
     * Cancel label, the counterpart of the OK content above. It is also typed for a button content
     * slot.
     */
    internal val lambda1525948050: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_cancel))
        }

    /**
     * Has no receiver, so this title and the message below fit plain composable slots rather than
     * button content.
     */
    internal val lambda679628813: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_restart_title))
        }

    internal val lambda1480927732: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_restart_message))
        }

    /**
     * One label per API endpoint option. Each reads its string resource during composition, so it
     * follows the current locale and configuration.
     */
    internal val lambda1938118795: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_api_endpoint_prod))
        }

    internal val lambda1236676898: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_api_endpoint_preprod))
        }

    internal val lambda333461059: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_api_endpoint_staging))
        }

    /**
     * Label for the core version override input. The two hint entries below give the matching
     * hints for the core and app version fields.
     */
    internal val lambda1737103246: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_core_version_override_label))
        }

    internal val lambda1010748112: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_core_version_hint))
        }

    internal val lambda212271047: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_app_version_hint))
        }

    /**
     * Save button content for the version fields, typed for a button's RowScope slot.
     */
    internal val lambda512732100: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_save_button))
        }

    /**
     * Unlike the other labels, this shows the version string that the Branch SDK reports at
     * runtime rather than a string resource, so it is never translated.
     */
    internal val lambda307093157: @Composable (RowScope.() -> Unit) =
        {
            Text(text = Branch.getSdkVersionNumber())
        }

    /**
     * Button content that triggers the Mixpanel flush action. The entry only draws the label; the
     * click is handled by whoever owns the button.
     */
    internal val lambda1025706044: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_mixpanel_flush_button))
        }

    /**
     * Starts a second OK, Cancel, restart title and restart message set. It uses the same
     * resources as the set above but is held as separate instances.
     */
    internal val lambda1281699984: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_ok))
        }

    internal val lambda1662857202: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_cancel))
        }

    internal val lambda840061513: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_restart_title))
        }

    internal val lambda632217080: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_restart_message))
        }

    /**
     * Label for the live ads option.
     */
    internal val lambda1635572635: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_use_live_ads))
        }

    /**
     * Title for the ads QA entry. The arrow icon below is its trailing element.
     */
    internal val lambda51031362: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_ads_qa_title))
        }

    /**
     * Decorative trailing arrow. With contentDescription null, accessibility services skip it and
     * the label beside it describes the row. The AutoMirrored variant flips it in right-to-left
     * layouts.
     */
    internal val lambda267180125: @Composable (() -> Unit) =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
            )
        }

    /**
     * Label for the ads device id row. The copy icon below is its trailing action.
     */
    internal val lambda980429855: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_ads_device_id))
        }

    /**
     * Copy icon with no content description, so the row label alone must convey what gets copied.
     */
    internal val lambda868499742: @Composable (() -> Unit) =
        {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
            )
        }

    /**
     * Label for the advertising id row. It is paired with its own copy icon instance below.
     */
    internal val lambda2011891072: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_ads_advertising_id))
        }

    internal val lambda162961475: @Composable (() -> Unit) =
        {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
            )
        }

    /**
     * Label for the ads config overrides entry. The arrow below marks it as opening another view.
     */
    internal val lambda1251615007: @Composable (() -> Unit) =
        {
            Text(stringResource(R.string.debug_ads_config_overrides))
        }

    internal val lambda1467763770: @Composable (() -> Unit) =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
            )
        }

    /**
     * Save label for the ads config editor, distinct from the version save entry above.
     */
    internal val lambda516076727: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_screen_save_button))
        }

    /**
     * Button labels for loading the remote ads config and applying it.
     */
    internal val lambda326466837: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_ads_config_load_remote))
        }

    internal val lambda1405479123: @Composable (RowScope.() -> Unit) =
        {
            Text(stringResource(R.string.debug_ads_config_apply))
        }

    /**
     * Two number field samples. The first holds 60, inside the stated 5 to 60 range. The second
     * holds 90, which is above 60, so it sets isError. Both onValueChange lambdas are empty, so
     * typing does not change the shown values.
     */
    internal val lambda115910699: @Composable (() -> Unit) =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                // Valid, inherited state: value 60 with no error flag, so isError keeps its
                // default.
                AdsConfigNumberField(
                    label = "Max hold (seconds)",
                    value = "60",
                    isInherited = true,
                    onValueChange = {
                    },
                    supportingText = "5 to 60",
                )
                // Error state: the same label and supporting text as above, but the out-of-range
                // value 90 is shown with isError set.
                AdsConfigNumberField(
                    label = "Max hold (seconds)",
                    value = "90",
                    isInherited = true,
                    onValueChange = {
                    },
                    supportingText = "5 to 60",
                    isError = true,
                )
            }
        }

    /**
     * Same two number field samples as the entry above, held as a separate instance.
     */
    internal val lambda290892783: @Composable (() -> Unit) =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                AdsConfigNumberField(
                    label = "Max hold (seconds)",
                    value = "60",
                    isInherited = true,
                    onValueChange = {
                    },
                    supportingText = "5 to 60",
                )
                AdsConfigNumberField(
                    label = "Max hold (seconds)",
                    value = "90",
                    isInherited = true,
                    onValueChange = {
                    },
                    supportingText = "5 to 60",
                    isError = true,
                )
            }
        }

    /**
     * Shows how section headers space themselves. isFirst is true on the first header and false on
     * the second. Between them are one inherited switch that is on and one non-inherited switch
     * that is off.
     */
    internal val lambda106001379: @Composable (() -> Unit) =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                // isFirst true marks the topmost header, so the header can lay itself out
                // differently from later ones.
                AdsConfigSectionHeader(
                    title = "QA tools",
                    isFirst = true,
                )
                AdsConfigSwitchRow(
                    label = "Use mock PBS on this computer",
                    checked = true,
                    isInherited = true,
                    onCheckedChange = {
                    },
                )
                // isFirst false for every header after the first.
                AdsConfigSectionHeader(
                    title = "Interstitial",
                    isFirst = false,
                )
                AdsConfigSwitchRow(
                    label = "Interstitials enabled",
                    checked = false,
                    isInherited = false,
                    onCheckedChange = {
                    },
                )
            }
        }

    /**
     * Two text field samples. The first is a plain inherited value. The second adds the supporting
     * warning text shown when the entry is a host name rather than a loopback or private IPv4
     * literal, and that text names the fallback applied instead.
     */
    internal val lambda1346129721: @Composable (() -> Unit) =
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                // Inherited value with no supporting text, so the field shows no warning.
                AdsConfigTextField(
                    label = "Mock PBS address (ip:port)",
                    value = "192.168.1.10:18080",
                    isInherited = true,
                    onValueChange = {
                    },
                )
                // Same field carrying the warning. The text only describes the fallback; this
                // sample does not apply it.
                AdsConfigTextField(
                    label = "Mock PBS address (ip:port)",
                    value = "mac.local:18080",
                    isInherited = true,
                    onValueChange = {
                    },
                    supportingText = "Not a loopback or private IPv4 address " +
                        "(names are not accepted). Applying this uses " +
                        "127.0.0.1:18080 instead.",
                )
            }
        }

    /**
     * Wraps the screen in a Scaffold. lambda2042220245 is declared below it, but the property is
     * read only when this lambda runs. By then the object has initialized every property, so the
     * content is never null.
     */
    internal val lambda165684762: @Composable (() -> Unit) =
        {
            Scaffold(
                content = lambda2042220245,
            )
        }

    /**
     * Receives the Scaffold's inner padding and applies it through the modifier, so the screen
     * content stays clear of the Scaffold's bars. uiState is built from literals with the PROD
     * endpoint, FREE plan and ad-free testing on. Every callback is an empty lambda, so
     * interacting with the screen changes nothing.
     */
    internal val lambda2042220245: @Composable ((PaddingValues) -> Unit) =
        {
                paddingValues: PaddingValues,
            ->
            DebugSettingsScreen(
                uiState =
                    DebugSettingsViewModel.DebugSettingsUiState(
                        currentEndpoint = AppPrefsManager.Endpoint.PROD,
                        coreVersionDraft = "4.0.0",
                        appVersionDraft = "4.0.0",
                        appVersionApplied = "4.0.0",
                        showRestartNeededBanner = false,
                        isRestarting = false,
                        devicePlanName = "",
                        isNilPlanDebugEnabled = false,
                        debugPlanInfo = PlanInfo.FREE,
                        debug1mKmEnabled = false,
                        isAdFreeTestingEnabled = true,
                        adsDeviceId = "A1B2C3D4E5F6",
                        advertisingId = "38400000-8cf0-11bd-b23e-10b96e40000d",
                    ),
                onApiEndpointChange = { },
                onToggleNilPlan = { },
                onValueChangeCoreVersionDraft = { },
                onAppVersionDraftChange = { },
                onDebugPlanInfoChange = { },
                onCommitCoreVersionDraft = { },
                onAppVersionSave = { },
                onToggleDebug1mKm = { },
                onAdFreeDebugEnabledChange = { },
                onTriggerMixpanelFlush = { },
                onEditAdsConfig = { },
                onUseLiveAdsClick = { },
                onCopyAdsDeviceId = { },
                onCopyAdvertisingId = { },
                modifier = Modifier.padding(paddingValues = paddingValues),
            )
        }

    /**
     * Same screen sample as the one above except that isAdFreeTestingEnabled is false. The two
     * show the ad-free testing control in its on and off states.
     */
    internal val lambda922519895: @Composable ((PaddingValues) -> Unit) =
        {
                paddingValues: PaddingValues,
            ->
            DebugSettingsScreen(
                uiState =
                    DebugSettingsViewModel.DebugSettingsUiState(
                        currentEndpoint = AppPrefsManager.Endpoint.PROD,
                        coreVersionDraft = "4.0.0",
                        appVersionDraft = "4.0.0",
                        appVersionApplied = "4.0.0",
                        showRestartNeededBanner = false,
                        isRestarting = false,
                        devicePlanName = "",
                        isNilPlanDebugEnabled = false,
                        debugPlanInfo = PlanInfo.FREE,
                        debug1mKmEnabled = false,
                        isAdFreeTestingEnabled = false,
                        adsDeviceId = "A1B2C3D4E5F6",
                        advertisingId = "38400000-8cf0-11bd-b23e-10b96e40000d",
                    ),
                onApiEndpointChange = { },
                onToggleNilPlan = { },
                onValueChangeCoreVersionDraft = { },
                onAppVersionDraftChange = { },
                onDebugPlanInfoChange = { },
                onCommitCoreVersionDraft = { },
                onAppVersionSave = { },
                onToggleDebug1mKm = { },
                onAdFreeDebugEnabledChange = { },
                onTriggerMixpanelFlush = { },
                onEditAdsConfig = { },
                onUseLiveAdsClick = { },
                onCopyAdsDeviceId = { },
                onCopyAdvertisingId = { },
                modifier = Modifier.padding(paddingValues = paddingValues),
            )
        }

    /**
     * Scaffold wrapper for the ad-free-off sample. Like the first wrapper, it reads its content
     * property only when it runs.
     */
    internal val lambda1822933222: @Composable (() -> Unit) =
        {
            Scaffold(
                content = lambda922519895,
            )
        }
}
