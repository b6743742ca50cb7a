/*
 * A lazy column that fills the available height and uses a custom vertical arrangement. A trailing
 * item such as a footer sits at the bottom edge, while the earlier items keep their natural
 * top-down order.
 */
package com.elnevia.android.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

@Composable
fun LazyColumnBottomAlign(modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) {
    // Stacks items from the top, but pins the last item to the bottom
    val arrangement = remember {
        object : Arrangement.Vertical {
            override fun Density.arrange(
                totalSize: Int,
                sizes: IntArray,
                outPositions: IntArray
            ) {
                var currentOffset = 0
                sizes.forEachIndexed { index, size ->
                    if (index == sizes.lastIndex) {
                        // For example, totalSize 1000 and sizes [100, 200, 50] give positions 0,
                        // 100 and 950.
                        outPositions[index] = totalSize - size
                    } else {
                        outPositions[index] = currentOffset
                        currentOffset += size
                    }
                }
            }
        }
    }
    LazyColumn(
        modifier = modifier.fillMaxHeight(),
        content = content,
        verticalArrangement = arrangement
    )
}
