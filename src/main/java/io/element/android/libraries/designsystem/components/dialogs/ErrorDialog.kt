package io.element.android.libraries.designsystem.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.theme.components.Text

/** Tells of an error; OK (or dismissing it) calls [onSubmit]. */
@Composable
fun ErrorDialog(content: String, onSubmit: () -> Unit) {
    AlertDialog(
        onDismissRequest = onSubmit,
        confirmButton = { TextButton(onClick = onSubmit) { Text(stringResource(android.R.string.ok)) } },
        text = { Text(content) },
    )
}
