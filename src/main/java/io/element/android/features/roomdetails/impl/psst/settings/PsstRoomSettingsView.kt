/*
 * Renders a preference section with a disappearing-messages row and a screen-protection row, both
 * read from PsstRoomSettingsState, and reports every change through its eventSink. Tapping the
 * retention row opens a single-choice dialog whose visibility is kept locally. Picking an option
 * sends SetRetention and closes the dialog. Tapping the screen-protection row sends the negated
 * current value. While the state flags an error, an error dialog stays up until DismissError is
 * sent.
 */
package io.element.android.features.roomdetails.impl.psst.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import eu.macet.psst.R
import io.element.android.libraries.designsystem.components.dialogs.ErrorDialog
import io.element.android.libraries.designsystem.components.dialogs.ListOption
import io.element.android.libraries.designsystem.components.dialogs.SingleSelectionDialog
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.components.preferences.PreferenceCategory
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.room.psst.PsstRetention
import kotlinx.collections.immutable.toImmutableList

@Composable
fun PsstRoomSettingsSection(
    state: PsstRoomSettingsState,
) {
    // Dialog visibility is UI-only state held here, not in the presenter state, and it lasts
    // across recompositions.
    var showRetentionDialog by remember { mutableStateOf(false) }

    PreferenceCategory {
        ListItem(
            headlineContent = { Text(stringResource(R.string.psst_disappearing_messages)) },
            supportingContent = {
                val label = stringResource(state.retentionMaxLifetimeMs.psstRetentionLabel())
                Text(
                    if (state.canChangeRetention) {
                        label
                    } else {
                        // When the user may not change retention, a read-only note is appended on
                        // its own line under the current label.
                        label + "\n" + stringResource(R.string.psst_room_setting_read_only)
                    }
                )
            },
            onClick = { showRetentionDialog = true },
        )
        ListItem(
            headlineContent = { Text(stringResource(R.string.psst_screen_protection)) },
            supportingContent = {
                val explanation = stringResource(R.string.psst_screen_protection_explanation)
                Text(
                    if (state.canChangeScreenProtection) {
                        explanation
                    } else {
                        explanation + "\n" + stringResource(R.string.psst_room_setting_read_only)
                    }
                )
            },
            trailingContent = ListItemContent.Switch(checked = state.screenProtection),
            onClick = { state.eventSink(PsstRoomSettingsEvent.SetScreenProtection(!state.screenProtection)) },
        )
    }

    if (showRetentionDialog) {
        // null is placed first, so dialog index 0 maps to a null retention and index i to
        // PsstRetention.choices[i - 1].
        val options = listOf(null) + PsstRetention.choices
        SingleSelectionDialog(
            options = options.map { ListOption(title = stringResource(it.psstRetentionLabel())) }.toImmutableList(),
            title = stringResource(R.string.psst_disappearing_messages),
            message = stringResource(R.string.psst_disappearing_messages_explanation),
            selectedOptionIndex = options.indexOf(state.retentionMaxLifetimeMs).takeIf { it >= 0 },
            onSelectOption = { index ->
                state.eventSink(PsstRoomSettingsEvent.SetRetention(options[index]))
                showRetentionDialog = false
            },
            onDismissRequest = { showRetentionDialog = false },
        )
    }

    // The dialog reappears on every recomposition while hasError is true, so it closes only after
    // the presenter clears the flag.
    if (state.hasError) {
        ErrorDialog(
            content = stringResource(R.string.error_unknown),
            onSubmit = { state.eventSink(PsstRoomSettingsEvent.DismissError) },
        )
    }
}
