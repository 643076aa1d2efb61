/*
 * Shows an error message in a Material 3 alert dialog whose only button is OK.
 */
package io.element.android.libraries.designsystem.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton

/** Tells of an error; OK (or dismissing it) calls [onSubmit]. */
@Composable
fun ErrorDialog(content: String, onSubmit: () -> Unit) {
    // Dismissing from outside and pressing OK both call onSubmit, so the caller sees a single
    // outcome either way.
    AlertDialog(
        onDismissRequest = onSubmit,
        confirmButton = { TextButton(text = stringResource(android.R.string.ok), onClick = onSubmit) },
        text = { Text(content) },
    )
}
