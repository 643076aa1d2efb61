/*
 * Lays out the attribution toggle button and the collapsible attribution panel side by side in one
 * row. The button is placed at a vertical position derived from alignment, and clicking it flips
 * the shared expanded state. AnimatedVisibility watches that state and shows or hides the panel
 * with transitions built from biasAlignment. The panel draws content on a containerColor
 * background, with layoutDirection supplied as LocalLayoutDirection.
 */
package org.maplibre.compose.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Caller state arrives as State and MutableState objects, and their values are read inside the
 * nested lambdas.
 */
@Composable
private fun AttributionRow(
    horizontalArrangement: Arrangement.Horizontal,
    alignment: Alignment,
    enterTransition: (BiasAlignment) -> EnterTransition,
    exitTransition: (BiasAlignment) -> ExitTransition,
    biasAlignment: BiasAlignment,
    button: @Composable (onClick: () -> Unit) -> Unit,
    expanded: MutableState<Boolean>,
    layoutDirection: LayoutDirection,
    content: @Composable (attributions: List<AnnotatedString>, style: AttributionStyle) -> Unit,
    style: AttributionStyle,
    attributions: State<List<AnnotatedString>>,
    containerColor: State<Color>,
) {
    Row(
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reduces the alignment to its vertical bias in [-1, 1] by aligning in a tall space.
        val verticalBias =
            alignment.align(IntSize.Zero, IntSize(1, 10_000_000), LayoutDirection.Ltr).y /
                5_000_000f - 1f
        // Aligns the button by the vertical bias alone. For example, a bottom alignment yields y =
        // 10_000_000, giving 10_000_000 / 5_000_000 - 1 = 1, which is the bottom edge.
        Box(
            modifier = Modifier.align(BiasAlignment.Vertical(verticalBias)),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered without keys, so the same toggle lambda is handed to button on every
            // recomposition.
            val onClick = remember { { expanded.value = !expanded.value } }
            button(onClick)
        }
        // The transition factories receive biasAlignment; the defaults in AttributionDefaults
        // ignore it.
        AnimatedVisibility(
            visible = expanded.value,
            modifier = Modifier.align(Alignment.CenterVertically),
            enter = enterTransition(biasAlignment),
            exit = exitTransition(biasAlignment)
        ) {
            // Overrides the layout direction only for the attribution content, not for the button.
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                Box(Modifier.background(containerColor.value)) {
                    // The values are read inside the animated content, so their changes are picked
                    // up here.
                    content(attributions.value, style)
                }
            }
        }
    }
}
