/*
 * Renders the subscription plan-management screen. PlanManagementScreen collects the view-model's
 * state into PlanManagementContent and hands the view-model's one-off effects to UiEffectHandler,
 * which reports each one consumed through the same handleAction entry point. PlanManagementContent
 * drops the current tier from the offered plans. It then uses a SubcomposeLayout to measure the
 * plan list, top bar and bottom bar as hidden probes, and from those heights decides whether the
 * purchase buttons are pinned in the Scaffold's bottom bar or appended as the last item of the
 * scrolling list. Every tap becomes a PlanManagementAction sent to onAction. Plan names, prices
 * and description text are resolved from string resources by PlanInfo.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.model.PlanPackage
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.subscription.ui.component.PaywallErrorDialog
import com.elnevia.feature.subscription.ui.component.PaywallErrorDialogDefaults
import com.elnevia.feature.subscription.ui.component.PlanCard
import com.elnevia.templates.ui.testtags.W3WTestTags
import com.fenrera.resources.R
import kotlinx.coroutines.flow.Flow

/**
 * Entry composable wiring the plan-management screen to its view-model.
 *
 * [onHandlePurchase] receives a [PurchaseConfiguration] emitted by the view-model
 * ([PlanManagementEffect.StartPurchase]).
 */
@Composable
fun PlanManagementScreen(
    viewmodel: PlanManagementViewModel,
    onHandlePurchase: (PurchaseConfiguration) -> Unit = { },
    onClose: () -> Unit = { }
) {
    // Recomposes whenever the view-model publishes a new state value, so the content below always
    // reflects the latest state.
    val state by viewmodel.state.collectAsState()

    // Passing the method reference means every user action, including the ones raised by dialogs
    // and buttons deep in the tree, reaches the view-model's handleAction.
    PlanManagementContent(
        state = state,
        onAction = viewmodel::handleAction
    )

    // Runs next to the content rather than inside it, so effects are handled even while the
    // content shows the loading spinner or the error dialog.
    UiEffectHandler(
        flow = viewmodel.effect,
        onAction = viewmodel::handleAction,
        onHandlePurchase = onHandlePurchase,
        onClose = onClose
    )
}

/**
 * Maps each error variant to a message for the shared paywall dialog. Because the when is used as
 * an argument expression, it must cover every variant, so a new variant needs a branch here.
 */
@Composable
private fun ShowErrorDialog(e: PlanManagementError, onClose: () -> Unit) {
    PaywallErrorDialog(
        onClose,
        when (e) {
            PlanManagementError.Generic -> PaywallErrorDialogDefaults.defaultStringResource(
                null,
                stringResource(R.string.ai_chat_error)
            )

            PlanManagementError.PlatformMismatch -> PaywallErrorDialogDefaults.defaultStringResource(
                null,
                stringResource(R.string.subscription_different_platform)
            )
        }
    )
}

/**
 * Builds the scrolling list in this order: an optional header, a spacer, the current plan, then
 * the available plans. When disableTint is false, the purchase buttons follow as a final item.
 * disableTint is true only when the buttons are pinned outside the list, so it also tightens the
 * spacings and removes the header's bottom padding.
 */
@Composable
private fun PlansList(
    state: PlanManagementState,
    availablePlans: List<PlanPackage>,
    onAction: (PlanManagementAction) -> Unit,
    modifier: Modifier = Modifier,
    disableTint: Boolean = false
) {
    // Each item has a fixed or data-derived key so it keeps its identity across recompositions.
    // Lazy list keys must be unique, so each package's string form has to differ from the others
    // and from the fixed keys.
    LazyColumn(
        modifier = modifier
    ) {
        // SubscriptionInfo section - only shown if a plan is selected
        if (state.plans.selectedPlan != null) {
            // The header appears only when there is a selected plan, which matches
            // getSubscriptionInfoText returning empty text without one.
            item(key = "header") {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = if (disableTint) 0.dp else 12.dp),
                    shape = MaterialTheme.shapes.small
                ) {
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceContainerLow),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = getSubscriptionInfoText(state),
                            modifier = Modifier.padding(12.dp),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }

        // Add spacing between header and current plans
        item(key = "current-plans-spacer") {
            // 10dp when the buttons are pinned outside the list, 16dp when they scroll inside it.
            Spacer(modifier = Modifier.size(if (disableTint) 10.dp else 16.dp))
        }

        // Current Plans section - always shown if we have a current plan
        state.plans.currentPlan?.let { currentPlan ->
            item(key = "current-text") {
                // Inside previews and tooling, where LocalInspectionMode is true, a literal label
                // is shown instead of resolving the resource.
                Text(
                    text = if (LocalInspectionMode.current) {
                        "CURRENT"
                    } else {
                        stringResource(R.string.current)
                    }
                )
            }

            // The key embeds the tier's string form, so switching the current tier creates a fresh
            // item instead of reusing the old card.
            item(key = "current-plan-${currentPlan.planInfo}") {
                PlanCard(
                    testTag = W3WTestTags.Subscription.planCard(currentPlan.planInfo.name),
                    title = getPlanDisplayName(currentPlan.planInfo),
                    price = currentPlan.price,
                    priceFullText = getPlanPriceString(currentPlan.planInfo, currentPlan.price)
                )
            }
        }

        // Available Plans section - only shown if there are available packages
        if (availablePlans.isNotEmpty()) {
            // Add spacing between current and available plans
            item(key = "available-plans-spacer") {
                // The same pinned/unpinned choice as the spacer above: 10dp versus 32dp.
                Spacer(modifier = Modifier.size(if (disableTint) 10.dp else 32.dp))
            }

            item(key = "available-text") {
                Text(
                    text = if (LocalInspectionMode.current) {
                        "Available"
                    } else {
                        stringResource(R.string.available)
                    }
                )
            }

            // Each card is keyed by "plan-" plus the package's string form, and the inner key
            // groups the card's composition by tier.
            items(
                availablePlans,
                key = { "plan-$it" }
            ) { item ->
                key(item.planInfo) {
                    PlanCard(
                        testTag = W3WTestTags.Subscription.planCard(item.planInfo.name),
                        title = getPlanDisplayName(item.planInfo),
                        price = item.price,
                        priceFullText = getPlanPriceString(item.planInfo, item.price),
                    )
                }

            }

            // When the bar is not pinned, the buttons become the last list item and scroll with
            // the plans. If no plans are available, no buttons are shown at all.
            if (!disableTint) {
                // in larger screen plan management put the bottom buttons together right after
                // available plans
                item("buttons") {
                    PlanManagementBottomBar(state, availablePlans, onAction)
                }
            }
        }
    }
}

/**
 * Chooses the layout from measured heights before composing the real screen, so whether the
 * buttons are pinned depends on screen size, not only on state.
 */
@Composable
private fun PlanManagementContent(
    state: PlanManagementState,
    onAction: (PlanManagementAction) -> Unit = {}
) {
    // since this is not dependent on state.isLoading, state.error we can safely
    // remember this to avoid unnecessary re calculations on recomposition
    val availablePlans = remember(state.plans.availablePlans, state.plans.currentPlanTier) {
        // Drops the package whose tier equals the current tier. For example, with packages for
        // PRO_MONTHLY and PRO_ANNUAL and a current tier of PRO_MONTHLY, only the PRO_ANNUAL
        // package remains.
        state.plans.availablePlans.filter { planPackage ->
            planPackage.planInfo != state.plans.currentPlanTier
        }
    }
    // Written inside the measure block just before the "final" slot is subcomposed. That slot
    // reads it to choose the Scaffold bottom bar and the list's disableTint.
    var showBottomBar by remember { mutableStateOf(false) }
    // The "measureContent", "topBar" and "bottomBar" slots are probes: they are measured only to
    // get heights and are never placed. Only the "final" Scaffold is drawn.
    SubcomposeLayout { constraints ->
        // Measure plans list content
        val contentPlaceable = subcompose("measureContent") {
            // The probe list uses the default disableTint of false, so its height includes the
            // buttons item whenever plans are available, which is the unpinned layout.
            PlansList(state, availablePlans, onAction)
        }.map {
            // Measured with the incoming bounded constraints, so the lazy list reports at most the
            // maximum height rather than its full content height.
            it.measure(constraints)
        }

        val topBarPlaceable = subcompose("topBar") {
            PlanManagementTopBar(onAction)
        }.map {
            // Fixed to the full width with an unbounded height, so the reported height is the
            // bar's natural height.
            it.measure(Constraints.fixedWidth(constraints.maxWidth))
        }

        // Falls back to 0 when the slot produced no placeables.
        val topBarHeight = topBarPlaceable.maxOfOrNull { it.height } ?: 0

        // The bottom bar is probed only when plans are available, which matches
        // PlanManagementBottomBar rendering nothing otherwise.
        val bottomBarHeight = if (availablePlans.isNotEmpty()) {
            subcompose("bottomBar") {
                PlanManagementBottomBar(state, availablePlans, onAction)
            }.map {
                it.measure(Constraints.fixedWidth(constraints.maxWidth))
            }.maxOfOrNull { it.height } ?: 0
        } else 0

        // Sums the probe list's height. It is capped by the maximum height, so for example a
        // height of 780 against an 800 limit with a 64 top bar means the list needs more than the
        // 736 that is left.
        val contentHeight = contentPlaceable.sumOf { it.height }
        // Continuing that example with a 150 bottom bar, the remaining space is 800 − 64 − 150 =
        // 586. That is above zero, so with exactly one available plan the bar is pinned. With two
        // plans the result is false and the buttons stay in the list.
        showBottomBar = if (contentHeight > constraints.maxHeight - topBarHeight) {
            // pin the bottom bar only for a single available plan when it still fits
            val remainingSpaceForBottomBar = constraints.maxHeight - topBarHeight - bottomBarHeight
            availablePlans.size == 1 && remainingSpaceForBottomBar > 0
        } else false

        // The real screen is measured with the same constraints as the probes.
        val placeable = subcompose("final") {
            Scaffold(
                modifier = Modifier.w3wTestTag("subscription.planManagement.root").w3wTestTagsAsResourceId(),
                topBar = {
                    Box(modifier = Modifier.statusBarsPadding()) {
                        PlanManagementTopBar(onAction)
                    }
                },
                bottomBar = { if (showBottomBar) {
                    PlanManagementBottomBar(state, availablePlans, onAction) }
                },
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
            ) { contentPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The dialog overlays whatever is beneath it while an error is set. Closing it
                    // sends NavigateBack rather than clearing the error.
                    state.error?.let { error ->
                        ShowErrorDialog(error) {
                            onAction(PlanManagementAction.NavigateBack)
                        }
                    }
                    // While loading, a spinner replaces the list. The probes above still measured
                    // the list, so the pinning decision is made regardless of loading.
                    if (state.isLoading) {
                        CircularProgressIndicator(
                            color = MaterialTheme.w3wColorScheme.brand,
                            strokeWidth = 4.dp
                        )
                    } else {
                        // Passing showBottomBar as disableTint keeps the list and the Scaffold
                        // consistent: the buttons appear either pinned or in the list, not in
                        // both.
                        PlansList(
                            state = state,
                            availablePlans = availablePlans,
                            onAction = onAction,
                            modifier = Modifier.fillMaxSize(),
                            disableTint = showBottomBar
                        )
                    }
                }
            }
        }.map { it.measure(constraints) }

        // Takes the full available size and places every final placeable at the origin.
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeable.forEach { it.place(0, 0) }
        }
    }
}

/**
 * Shows an empty headline with a close icon that sends NavigateBack. In the Scaffold this bar is
 * wrapped in statusBarsPadding, whereas the height probe measures it without that padding.
 */
@Composable
private fun PlanManagementTopBar(onAction: (PlanManagementAction) -> Unit) {
    ListItem(
        headlineContent = { },
        trailingContent = {
            IconButton(
                onClick = {
                    onAction(PlanManagementAction.NavigateBack)
                },
                modifier = Modifier
                    .w3wTestTag("subscription.planManagement.close")
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_remove),
                    contentDescription = stringResource(id = R.string.cancel),
                    tint = LocalContentColor.current
                )
            }
        },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}
/**
 * Renders nothing when no plans are available. The call-to-action button needs a selected plan,
 * but the terms text shows whenever plans exist.
 */
@Composable
private fun PlanManagementBottomBar(
    state: PlanManagementState,
    availablePlans: List<PlanPackage>,
    onAction: (PlanManagementAction) -> Unit
) {
    if (availablePlans.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            state.plans.selectedPlan?.let { selectedPlan ->
                Button(
                    onClick = {
                        if (!state.isPurchasing) {
                            // Taps are ignored while a purchase is in progress, so ChangePlan
                            // cannot be sent twice from this button.
                            onAction(PlanManagementAction.ChangePlan)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                        .w3wTestTag("subscription.planManagement.cta"),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.w3wColorScheme.brand,
                        contentColor = MaterialTheme.w3wColorScheme.onBrand
                    )
                ) {
                    // During a purchase the label is replaced by a 24dp spinner in the button's
                    // content colour.
                    if (state.isPurchasing) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MaterialTheme.w3wColorScheme.onBrand
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.subscription_cta, getPlanDisplayName(selectedPlan.planInfo)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // Tapping anywhere on the legal text sends OpenTermsUrl. The view-model answers with
            // an effect that UiEffectHandler turns into a browser intent.
            CancelTermText {
                onAction(PlanManagementAction.OpenTermsUrl)
            }
        }
    }
}


/**
 * Shows the legal sentence centred at half opacity, with the whole sentence acting as one
 * clickable, bold, underlined link.
 */
@Composable
private fun CancelTermText(
    onLinkClick: () -> Unit = {}
) {
    val termsText = stringResource(R.string.subscription_legal_text)
    val termsLink = stringResource(R.string.terms_and_conditions)

    // Rebuilt only when a different callback instance is passed in, so the link keeps calling the
    // latest callback.
    val linkAnnotation = remember(onLinkClick) {
        LinkAnnotation.Clickable(
            tag = "terms_link",
            linkInteractionListener = { onLinkClick() }
        )
    }

    Text(
        modifier = Modifier.fillMaxWidth(),
        text = buildAnnotatedString {
            append(termsText)

            // The link and style both span index 0 to the text's length, covering the entire
            // sentence. An empty string would give a zero-length range.
            addLink(linkAnnotation, 0, termsText.length)
            addStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                ),
                start = 0,
                end = termsText.length
            )
        },
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
    )
}

// region UI effect handling

@Composable
private fun UiEffectHandler(
    flow: Flow<PlanManagementEffect?>,
    onAction: (PlanManagementAction) -> Unit = { },
    onHandlePurchase: (PurchaseConfiguration) -> Unit = { },
    onClose: () -> Unit = { }
) {
    // The composition's context is captured for the Toast and for starting the browser activity.
    val context = LocalContext.current
    // The URL is resolved from resources during composition, because resource lookups are not
    // available inside the effect callback.
    val termsAndConditionsUrl = stringResource(R.string.terms_and_conditions_link)

    // The branches cover the four effect kinds handled here. The consume callback sends
    // ConsumeEffect back to the view-model.
    LaunchedEffectHandler(
        effectFlow = flow,
        onEffect = { effect ->
            when (effect) {
                is PlanManagementEffect.ShowToastMessage -> {
                    // Shows the message text carried by the effect, for a short duration.
                    Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
                }
                is PlanManagementEffect.NavigateBack -> {
                    // Leaving the screen is delegated to the caller through onClose.
                    onClose()
                }
                is PlanManagementEffect.OpenTermsUrl -> {
                    // Opens the terms URL in whichever app handles ACTION_VIEW for that URI.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsAndConditionsUrl))
                    context.startActivity(intent)
                }
                is PlanManagementEffect.StartPurchase -> {
                    // The screen does not run the purchase itself; it hands the configuration to
                    // the caller.
                    onHandlePurchase(effect.configuration)
                }
            }
        },
        onConsumeEffect = {
            onAction(PlanManagementAction.ConsumeEffect)
        }
    )
}

// endregion

// region Display helpers

@Composable
private fun getPlanDisplayName(planInfo: PlanInfo): String {
    // Only the two tiers listed have names. Any other PlanInfo yields an empty string, which
    // leaves a card title or button argument blank.
    return when (planInfo) {
        PlanInfo.PRO_MONTHLY -> stringResource(R.string.pro_monthly)
        PlanInfo.PRO_ANNUAL -> stringResource(R.string.pro_annual)
        else -> ""
    }
}

@Composable
private fun getPlanPriceString(planInfo: PlanInfo, price: String): String {
    // Formats the price into a per-month or per-year resource string. For example, a PRO_MONTHLY
    // package with price "4.99" fills price_per_month with "4.99". Other tiers yield an empty
    // string.
    return when (planInfo) {
        PlanInfo.PRO_MONTHLY -> stringResource(R.string.price_per_month, price)
        PlanInfo.PRO_ANNUAL -> stringResource(R.string.price_per_year, price)
        else -> ""
    }
}

@Composable
private fun getSubscriptionInfoText(state: PlanManagementState): AnnotatedString {
    // Returns empty text when nothing is selected, so the caller never sees a null.
    val plan = state.plans.selectedPlan ?: return AnnotatedString("")

    val priceHighlightImmediately = stringResource(R.string.subscription_description_highlight_immediately)
    val priceHighlightProRata = stringResource(R.string.subscription_description_highlight_prorated)

    return buildAnnotatedString {
        // A trial takes precedence over the plan period. Any non-null trialDays selects the trial
        // text, even zero.
        if (state.plans.trialDays != null) {
            val trialContent = stringResource(R.string.subscription_description_trial, getPlanDisplayName(plan.planInfo))
            appendWithBoldHighlights(this, trialContent)
        } else if (plan.planInfo.isMonthly) {
            val annualContent = stringResource(R.string.subscription_description_annual, getPlanDisplayName(plan.planInfo))
            appendWithBoldHighlights(this, annualContent)
        } else if (plan.planInfo.isAnnual) {
            val monthlyContent = stringResource(R.string.subscription_description_monthly, getPlanDisplayName(plan.planInfo))
            appendWithBoldHighlights(this, monthlyContent)
        } else {
            // plans that are neither monthly nor annual get no description
            append("")
        }
    }
}

/**
 * Appends fullText, then bolds the first occurrence of each indicator. For example, with "Pay now"
 * and the indicator "now", indexOf returns 4, so characters 4 to 7 are bolded. Offsets are
 * measured from the start of fullText, so they line up only when the builder was empty before the
 * append. Indicators that are not found are skipped.
 */
private fun appendWithBoldHighlights(
    builder: AnnotatedString.Builder,
    fullText: String,
    vararg highlightIndicators: String
) {
    builder.append(fullText)
    highlightIndicators.forEach { indicator ->
        fullText.indexOf(indicator).takeIf { it != -1 }?.let { startIndex ->
            val endIndex = startIndex + indicator.length
            builder.addStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold),
                start = startIndex,
                end = endIndex
            )
        }
    }
}

// endregion

// region Previews

@Composable
private fun PlanManagementScreenPreviewByTier(
    @PreviewParameter(PlanTierPreviewParameterProvider::class) currentTier: Pair<PlanInfo, Boolean>
) {
    W3WTheme {
        // Renders the content directly with a mock state, without a view-model or effect handling.
        PlanManagementContent(getMockStateForTier(currentTier))
    }
}

@Composable
private fun PlanManagementSmallScreenPreviewByTier(
    @PreviewParameter(PlanTierPreviewParameterProvider::class) currentTier: Pair<PlanInfo, Boolean>
) {
    W3WTheme {
        PlanManagementContent(getMockStateForTier(currentTier))
    }
}

@Composable
private fun PlanManagementScreenRTLPreviewByTier(
    @PreviewParameter(PlanTierPreviewParameterProvider::class) currentTier: Pair<PlanInfo, Boolean>
) {
    W3WTheme {
        // Forces right-to-left layout so mirrored placement of the close button and text can be
        // checked.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            PlanManagementContent(getMockStateForTier(currentTier))
        }
    }
}

/**
 * Builds a state with both packages offered, selecting the tier opposite the current one. The
 * pair's second value drives both isPurchasing and a seven-day trial. For example, (PRO_ANNUAL,
 * true) selects PRO_MONTHLY, shows the purchasing spinner and shows the trial description.
 */
private fun getMockStateForTier(currentTier: Pair<PlanInfo, Boolean>): PlanManagementState {
    val plans = listOf(
        PlanPackage("live-pro-monthly", PlanInfo.PRO_MONTHLY, "\u00a34.99", null, 4990000L, null),
        PlanPackage("live-pro-annual", PlanInfo.PRO_ANNUAL, "\u00a349.99", "\u00a33.99", 49990000L, 28)
    )
    // preview the other tier as the selected one
    val selectedTier = when (currentTier.first) {
        PlanInfo.PRO_MONTHLY -> PlanInfo.PRO_ANNUAL
        PlanInfo.PRO_ANNUAL -> PlanInfo.PRO_MONTHLY
        else -> PlanInfo.PRO_MONTHLY
    }
    return PlanManagementState(
        isPurchasing = currentTier.second,
        plans = PlansState(
            currentPlanTier = currentTier.first,
            selectedPlanTier = selectedTier,
            trialDays = if (currentTier.second) 7 else null,
            availablePlans = plans,
            // one year from now
            endDate = 31536000000L + System.currentTimeMillis()
        )
    )
}

// endregion
