/*
 * Shows a list of radio options in a Material 3 alert dialog and reports the tapped option's index
 * through onSelectOption, with no confirm step. The caller owns the selection: the dialog only
 * marks the row whose index equals selectedOptionIndex, and a null index marks none. Cancel and
 * dismissing from outside both call onDismissRequest.
 */
package io.element.android.libraries.designsystem.components.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import kotlinx.collections.immutable.ImmutableList

/** A dialog of radio options: picking one reports its index at once. */
@Composable
fun SingleSelectionDialog(
    options: ImmutableList<ListOption>,
    title: String,
    message: String,
    selectedOptionIndex: Int?,
    onSelectOption: (Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // confirmButton is empty because a pick takes effect on tap, so Cancel is the only button.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        dismissButton = { TextButton(text = stringResource(android.R.string.cancel), onClick = onDismissRequest) },
        title = { Text(title) },
        text = {
            Column {
                Text(message, modifier = Modifier.padding(bottom = 8.dp))
                // Each row carries the click and the radio role, so the whole row is one touch
                // target and is announced as a radio button.
                options.forEachIndexed { index, option ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(selected = index == selectedOptionIndex, role = Role.RadioButton, onClick = { onSelectOption(index) }),
                    ) {
                        // onClick is null so the radio button takes no clicks of its own and only
                        // shows the row's state.
                        RadioButton(selected = index == selectedOptionIndex, onClick = null)
                        Text(option.title, modifier = Modifier.padding(8.dp))
                    }
                }
            }
        },
    )
}
