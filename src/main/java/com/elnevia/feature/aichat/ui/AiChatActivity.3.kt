package com.elnevia.feature.aichat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnevia.feature.aichat.R
import com.elnevia.feature.aichat.model.SuggestionAction
import com.elnevia.feature.aichat.ui.component.AiErrorAnimation
import com.elnevia.feature.aichat.ui.component.AiLoadingAnimation
import com.elnevia.feature.aichat.ui.component.SuggestionButton

@Composable
private fun TextInputInitialContent(
    hasQuota: Boolean,
    networkAvailable: Boolean,
    suggestionActions: List<SuggestionAction>,
    onSuggestionClick: (SuggestionAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_ai_chat_logo),
            contentDescription = "AI Chat Logo",
            modifier = Modifier.size(64.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Either a lost connection or an exhausted quota selects the same error greeting, so both
        // cases read alike to the user.
        val text = if (!networkAvailable || !hasQuota) {
            stringResource(R.string.ai_text_internetConnection_errorGreetings)
        } else {
            stringResource(R.string.ai_text_greetings)
        }

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Buttons wrap onto extra lines when they overflow the width. Each line is centred, with
        // 8dp between buttons and between lines.
        FlowRow(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.CenterHorizontally
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The suggestions render whatever the quota or network state is. An empty list leaves
            // the row blank, but the spacer above it stays.
            suggestionActions.forEach { action ->
                SuggestionButton(
                    action = action,
                    onClick = { onSuggestionClick(action) }
                )
            }
        }
    }
}

@Composable
private fun VoiceInputInitialContent(
    hasQuota: Boolean,
    featureAvailable: Boolean,
) {
    // spacedBy puts 24dp between the animation and the text, so no explicit Spacer is needed here.
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = 24.dp,
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // True unless the feature is available and quota remains. This one flag picks both the
        // animation and the text, so they cannot disagree.
        val showErrorAnim = !(featureAvailable && hasQuota)

        when {
            showErrorAnim -> {
                AiErrorAnimation(modifier = Modifier.size(64.dp))
            }

            else -> {
                AiLoadingAnimation(modifier = Modifier.size(64.dp))
            }
        }

        val text = when {
            showErrorAnim -> {
                stringResource(R.string.ai_voice_internetConnection_errorGreetings)
            }

            else -> {
                stringResource(R.string.ai_voice_assistant_initialising)
            }
        }

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}
