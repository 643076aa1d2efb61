/*
 * Builds a Material 3 list row whose click behaviour depends on the trailing content: a switch
 * makes the whole row a toggle, and otherwise the row is plainly clickable.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import io.element.android.libraries.designsystem.components.list.ListItemContent

/** A list row; with a switch as trailing content the whole row is the toggle. */
@Composable
fun ListItem(
    headlineContent: @Composable () -> Unit,
    supportingContent: @Composable () -> Unit,
    onClick: () -> Unit,
    trailingContent: ListItemContent? = null,
) {
    // With a Switch, the row is toggleable with the switch role, so accessibility reports on or
    // off. The new value is ignored and onClick is called, leaving the caller to set checked.
    val modifier = when (trailingContent) {
        is ListItemContent.Switch -> Modifier.toggleable(value = trailingContent.checked, role = Role.Switch, onValueChange = { onClick() })
        null -> Modifier.clickable(onClick = onClick)
    }
    // The switch gets onCheckedChange null, so it only shows checked and the row takes the tap.
    androidx.compose.material3.ListItem(
        modifier = modifier,
        supportingContent = supportingContent,
        trailingContent = when (trailingContent) {
            is ListItemContent.Switch -> {
                { Switch(checked = trailingContent.checked, onCheckedChange = null) }
            }
            // Without trailing content, no end slot is drawn.
            null -> null
        },
        content = headlineContent,
    )
}
