/*
 * Keeps fixed composable lambdas for the ads QA report screen: the guide and caveat text, the
 * no-rounds and no-exchange notices, the rounds footer, short label texts and three preview
 * renderings of AdsQaReportScreen. Each lambda is built once as a field of this object, so every
 * use shares the same instance rather than making a new one on each composition. The receiverless
 * wrappers hand the ColumnScope text blocks defined just above them to TextRow.
 */
package com.elnevia.android.feature.settings.debug.qa

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elnevia.android.feature.settings.R

/** Cache of the composable lambdas from AdsQaReportScreen.kt. */
@Suppress("EnumEntryName", "LocalVariableName", "SpellCheckingInspection")
internal object `ComposableSingletons$AdsQaReportScreenKt` {
    /**
     * The guide text uses bodySmall and the caveat uses the smaller labelSmall style. Both use
     * onSurfaceVariant, which sets them apart from the report values.
     */
    internal val `lambda$1644420117`: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.debug_ads_qa_guide),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = stringResource(R.string.debug_ads_qa_caveat),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    /**
     * Wraps the guide and caveat block so it can be passed where a plain () -> Unit is expected.
     */
    internal val `lambda$1798547335`: @Composable () -> Unit = @Composable {
        TextRow(`lambda$1644420117`)
    }
    /**
     * A single bodySmall line for the no-rounds string. It is wrapped for TextRow just below, in
     * the same way as the guide block.
     */
    internal val `lambda$-1686291743`: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.debug_ads_qa_rounds_none),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    internal val `lambda$-1903850577`: @Composable () -> Unit = @Composable {
        TextRow(`lambda$-1686291743`)
    }
    /**
     * The rounds footer uses labelSmall, matching the caveat rather than the body notices.
     */
    internal val `lambda$-1654512420`: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.debug_ads_qa_rounds_footer),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    internal val `lambda$-1503363286`: @Composable () -> Unit = @Composable {
        TextRow(`lambda$-1654512420`)
    }
    internal val `lambda$246010556`: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.debug_ads_qa_exchange_none),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    internal val `lambda$1735879178`: @Composable () -> Unit = @Composable {
        TextRow(`lambda$246010556`)
    }
    /**
     * These labels and those below that take a RowScope receiver fit row-based content slots, such
     * as Material3 Button content. The receiverless ones fit plain () -> Unit label slots.
     */
    internal val `lambda$369682767`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_copy))
    }
    internal val `lambda$-663033914`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_clear))
    }
    internal val `lambda$-560647698`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_problems_only))
    }
    internal val `lambda$-627878696`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_config_understood))
    }
    internal val `lambda$171695833`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_config_served))
    }
    internal val `lambda$-1856328065`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_config_fetch))
    }
    internal val `lambda$1960486106`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.debug_ads_qa_config_copy))
    }
    /**
     * Preview of the unmodified previewState. Its action handler ignores every action.
     */
    internal val `lambda$66117030`: @Composable () -> Unit = @Composable {
        AdsQaReportScreen(state = previewState, onAction = { })
    }
    /**
     * Copies previewState but clears hasSlotResult. Through verdict?.copy it changes the verdict
     * only when one exists, so a null verdict stays null. The verdict becomes unfilled, with no
     * winning bidder, nothing rendered and no impression recorded, and rawServed becomes Failed
     * with a timeout message.
     */
    internal val `lambda$-147412164`: @Composable () -> Unit = @Composable {
        // A no-bid round whose raw served request failed.
        val state = previewState.let { normal ->
            normal.copy(
                hasSlotResult = false,
                verdict = normal.verdict?.copy(
                    reason = "no_bid",
                    filled = false,
                    winningBidder = null,
                    errorCode = "prebid_no_bid",
                    rendered = false,
                    impressionRecorded = false,
                ),
                rawServed = AdsQaRawServed.Failed("timed out after 8s"),
            )
        }
        AdsQaReportScreen(state = state, onAction = { })
    }
    /**
     * Only observed and gate are passed, so every other field takes AdsQaReportState's default.
     * This shows the screen with almost no report data.
     */
    internal val `lambda$484364463`: @Composable () -> Unit = @Composable {
        // Observed state with only the gate filled in.
        val state = AdsQaReportState(
            observed = true,
            gate = previewState.gate,
        )
        AdsQaReportScreen(state = state, onAction = { })
    }
}
