/*
 * Forwards a Material 3 IconButton with its click handler, colours and content.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The button wraps content with click handling, and its colours default to Material's icon button
 * colours.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier, colors = colors, content = content)
}
