/*
 * Holds four fixed composable lambdas: two show localized button labels for selecting all and
 * selecting one, and two add horizontal spacers inside a lazy list item scope. Each getter returns
 * its stored field, so repeated calls yield the same lambda object as long as nothing reassigns
 * it.
 */
package com.elnevia.feature.ocr.impl.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.ocr.impl.R

internal object ComposableSingletonsMultiselectionOcrList {
    private var lambda324823185: @Composable () -> Unit = {
        Text(stringResource(R.string.ocr_select_allButton))
    }
    private var lambda1156237370: @Composable () -> Unit = {
        Text(stringResource(R.string.ocr_selectButton))
    }
    /**
     * The LazyItemScope receiver means these spacers can only run as lazy list item content; this
     * one gives a 4 dp gap and the next a 16 dp gap.
     */
    private var lambda1824842599: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(4.dp))
    }
    private var lambda1394355305: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(16.dp))
    }

    public final fun `getLambda-1156237370`(): @Composable () -> Unit {
        return lambda1156237370
    }

    public final fun `getLambda-1394355305`(): @Composable LazyItemScope.() -> Unit {
        return lambda1394355305
    }

    public final fun `getLambda-1824842599`(): @Composable LazyItemScope.() -> Unit {
        return lambda1824842599
    }

    public final fun `getLambda-324823185`(): @Composable () -> Unit {
        return lambda324823185
    }
}
