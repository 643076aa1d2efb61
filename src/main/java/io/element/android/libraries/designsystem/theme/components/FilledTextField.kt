/*
 * Forwards a state-based Material 3 TextField, keeping only the options used here.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The text lives in the caller's TextFieldState rather than in a value and callback pair, so the
 * caller reads and edits it through that state.
 */
@Composable
fun FilledTextField(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.Default,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    readOnly: Boolean = false,
) {
    // Every parameter is forwarded unchanged, so each default above is the Material default.
    androidx.compose.material3.TextField(
        state = state,
        modifier = modifier,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        lineLimits = lineLimits,
        colors = colors,
        readOnly = readOnly,
    )
}
