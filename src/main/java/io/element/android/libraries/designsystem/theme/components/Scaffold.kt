/*
 * Wraps the Material 3 Scaffold with only a top bar slot.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * content receives the padding the scaffold reserves for the top bar and must apply it, or it
 * draws under the bar.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    androidx.compose.material3.Scaffold(modifier = modifier, topBar = topBar, content = content)
}
