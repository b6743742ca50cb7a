/*
 * Draws the debug settings page as one scrolling column from uiState and sends each edit out
 * through its callbacks, except edits to the ads config override. That section keeps a local
 * draft, seeded from uiState.adsConfigOverride. Each switch or text change updates the draft, and
 * the draft reaches onSaveAdsConfig only when its apply button is tapped. An override row whose
 * draft value equals the remote config's value is drawn in onSurfaceVariant.
 * AdsConfigSectionHeader, AdsConfigSwitchRow and AdsConfigTextField are the reusable rows, used
 * for the version override fields as well.
 */
package com.elnevia.android.feature.settings.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.feature.ads.debug.AdsDebugConfig
import com.elnevia.preferences.AppPrefsManager

/**
 * The debug settings page: API environment, version overrides, plan override, analytics and ads
 * tools, and the ads config override, which is edited locally and saved with onSaveAdsConfig.
 */
@Composable
fun DebugSettingsScreen(
    uiState: DebugSettingsViewModel.DebugSettingsUiState,
    onEnvironmentSelected: (AppPrefsManager.Endpoint) -> Unit,
    onOverrideChange: (Boolean) -> Unit,
    onCoreVersionChange: (String) -> Unit,
    onAppVersionChange: (String) -> Unit,
    onPlanInfoChanged: (PlanInfo) -> Unit,
    onValidateBranchIntegration: () -> Unit,
    onFlushMixpanel: () -> Unit,
    onUseLiveAdsChange: (Boolean) -> Unit,
    onTestDeviceEnabledChange: (Boolean) -> Unit,
    onOpenAdInspector: () -> Unit,
    onSaveAdsConfig: (AdsDebugConfig) -> Unit,
    onRestartApp: () -> Unit,
    onApplyChanges: () -> Unit,
    onOpenAdsQaReport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tag names the root for UI tests, and verticalScroll makes the whole column scroll as
    // one.
    Column(
        modifier = modifier
            .w3wTestTag("settings.debug.root")
            .verticalScroll(rememberScrollState())
    ) {
        SettingsHeader(text = stringResource(R.string.debug_screen_api_endpoint))
        // One radio row per endpoint, in enum order. The row equal to uiState.environment is
        // selected, and tapping a row reports its endpoint.
        AppPrefsManager.Endpoint.entries.forEach { endpoint ->
            ListItem(
                headlineContent = { Text(endpoint.name) },
                leadingContent = {
                    RadioButton(
                        selected = uiState.environment == endpoint,
                        onClick = { onEnvironmentSelected(endpoint) }
                    )
                }
            )
        }

        SettingsHeader(text = stringResource(R.string.debug_screen_core_version_override_label))
        // isInherited is false for rows that have no remote value to compare with, so their label
        // is always drawn in onSurface.
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_screen_version_override),
            checked = uiState.isOverride,
            isInherited = false,
            onCheckedChange = onOverrideChange,
        )
        // The two version fields exist only while the override switch is on.
        if (uiState.isOverride) {
            AdsConfigTextField(
                label = stringResource(R.string.debug_screen_core_version_hint),
                value = uiState.coreVersion,
                isInherited = false,
                onValueChange = onCoreVersionChange,
            )
            AdsConfigTextField(
                label = stringResource(R.string.debug_screen_app_version_hint),
                value = uiState.appVersion,
                isInherited = false,
                onValueChange = onAppVersionChange,
                supportingText = uiState.inputFieldError.ifEmpty { null },
            )
        }

        SettingsHeader(text = stringResource(R.string.debug_screen_plan))
        // Same pattern as the endpoints: one radio row per plan, selected when it equals
        // uiState.planInfo.
        PlanInfo.entries.forEach { plan ->
            ListItem(
                headlineContent = { Text(plan.name) },
                leadingContent = {
                    RadioButton(selected = uiState.planInfo == plan, onClick = { onPlanInfoChanged(plan) })
                }
            )
        }
        // Only calls onApplyChanges; the caller decides what is committed.
        Button(onClick = onApplyChanges, modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.debug_screen_save_button))
        }

        SettingsHeader(text = stringResource(R.string.debug_screen_tools))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
            // Both tool buttons just call their callbacks, and their results are not shown on this
            // page.
            Button(onClick = onValidateBranchIntegration) { Text(stringResource(R.string.debug_branch_validate)) }
            Button(onClick = onFlushMixpanel) { Text(stringResource(R.string.debug_mixpanel_flush_button)) }
        }

        SettingsHeader(text = stringResource(R.string.debug_screen_ads))
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_use_live_ads),
            checked = uiState.isUseLiveAds,
            isInherited = false,
            onCheckedChange = onUseLiveAdsChange,
        )
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_ads_test_device),
            checked = uiState.isTestDeviceEnabled,
            isInherited = false,
            onCheckedChange = onTestDeviceEnabledChange,
        )
        // The device ID and the advertising ID are shown as plain text, exactly as uiState holds
        // them.
        ListItem(
            headlineContent = { Text(stringResource(R.string.debug_ads_device_id)) },
            supportingContent = { Text(uiState.testDeviceId) }
        )
        ListItem(
            headlineContent = { Text(stringResource(R.string.debug_ads_advertising_id)) },
            supportingContent = { Text(uiState.advertisingId) }
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
            Button(onClick = onOpenAdInspector) { Text(stringResource(R.string.debug_ads_inspector)) }
            Button(onClick = onOpenAdsQaReport) { Text(stringResource(R.string.debug_ads_qa_title)) }
        }

        // Keyed on the saved override. When uiState brings a new adsConfigOverride, such as after
        // a save, the draft starts again from it; otherwise edits survive recomposition. It is
        // held by remember, not rememberSaveable, so it is lost when the page is recreated.
        var draft by remember(uiState.adsConfigOverride) { mutableStateOf(uiState.adsConfigOverride) }
        AdsConfigSectionHeader(title = stringResource(R.string.debug_ads_config_overrides), isFirst = true)
        // Each switch replaces draft with a copy that changes one field. isInherited compares that
        // field with the matching one in uiState.adsRemoteConfig.
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_ads_config_override_enabled),
            checked = draft.overrideEnabled,
            isInherited = draft.overrideEnabled == uiState.adsRemoteConfig.overrideEnabled,
            onCheckedChange = { draft = draft.copy(overrideEnabled = it) },
        )
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_ads_qa_gate_ads_enabled),
            checked = draft.adsEnabled,
            isInherited = draft.adsEnabled == uiState.adsRemoteConfig.adsEnabled,
            onCheckedChange = { draft = draft.copy(adsEnabled = it) },
        )
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_ads_qa_gate_banners_enabled),
            checked = draft.bannersEnabled,
            isInherited = draft.bannersEnabled == uiState.adsRemoteConfig.bannersEnabled,
            onCheckedChange = { draft = draft.copy(bannersEnabled = it) },
        )
        AdsConfigSectionHeader(title = stringResource(R.string.debug_ads_qa_group_prebid), isFirst = false)
        AdsConfigSwitchRow(
            label = stringResource(R.string.debug_ads_qa_gate_prebid_enabled),
            checked = draft.prebidEnabled,
            isInherited = draft.prebidEnabled == uiState.adsRemoteConfig.prebidEnabled,
            onCheckedChange = { draft = draft.copy(prebidEnabled = it) },
        )
        // A null URL is shown as empty, and clearing the field stores null again. So when the
        // remote URL is null, an emptied field counts as inherited.
        AdsConfigTextField(
            label = stringResource(R.string.debug_ads_qa_server_url),
            value = draft.prebidQaServerUrl.orEmpty(),
            isInherited = draft.prebidQaServerUrl == uiState.adsRemoteConfig.prebidQaServerUrl,
            onValueChange = { draft = draft.copy(prebidQaServerUrl = it.ifEmpty { null }) },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(16.dp)) {
            // Passes the draft as it is now; until this tap, no override edit leaves this screen.
            Button(onClick = { onSaveAdsConfig(draft) }) { Text(stringResource(R.string.debug_ads_config_apply)) }
            // Restart is a separate button from apply, so saving does not restart the app.
            Button(onClick = onRestartApp) { Text(stringResource(R.string.debug_screen_restart_title)) }
        }
    }
}

/**
 * A section title of the ads config override; the first one has no space above it.
 */
@Composable
fun AdsConfigSectionHeader(
    title: String,
    isFirst: Boolean,
    modifier: Modifier = Modifier,
) {
    // The first header gets no top padding and later ones get 16 dp, so the section starts flush
    // under the rows above it.
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = modifier.padding(start = 16.dp, end = 16.dp, top = if (isFirst) 0.dp else 16.dp, bottom = 4.dp)
    )
}

/**
 * A switch row; isInherited marks a value equal to the one the remote config gives.
 */
@Composable
fun AdsConfigSwitchRow(
    label: String,
    checked: Boolean,
    isInherited: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        // The label takes the remaining width, which pushes the switch to the end of the row.
        // Inherited values are drawn in onSurfaceVariant.
        Text(
            text = label,
            color = if (isInherited) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f)
        )
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * A text field row; supportingText, when given, is shown under the field as a warning.
 */
@Composable
fun AdsConfigTextField(
    label: String,
    value: String,
    isInherited: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
) {
    // A non-null supportingText both appears under the field and sets the error state. The text
    // colour follows isInherited, as the switch label does.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        isError = supportingText != null,
        supportingText = supportingText?.let { { Text(it) } },
        textStyle = MaterialTheme.typography.bodyMedium.copy(
            color = if (isInherited) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
        ),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
    )
}
