/*
 * Thin wrappers that give three Material 3 button styles a plain string label.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Filled button, with the label drawn by this package's Text inside Material's content slot.
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.Button(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}

/**
 * Outlined variant with the same parameters.
 */
@Composable
fun OutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.OutlinedButton(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}

/**
 * Text-only variant, which the dialogs here use for OK and Cancel.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}
