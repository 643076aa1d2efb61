/*
 * Draws the room name and topic editor from a RoomDetailsEditState and reports Save and error
 * dismissal through its eventSink. Leaving the screen is driven by state: the view calls
 * onBackClick when isSaved turns true, and it shows an error dialog over the form while hasError
 * is set.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import eu.macet.psst.R
import io.element.android.libraries.designsystem.components.dialogs.ErrorDialog
import io.element.android.libraries.designsystem.theme.components.Button
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.FilledTextField
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Scaffold
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TopAppBar

/**
 * The room's name and topic, editable where the user's power level allows, and Save; back, or a
 * save the homeserver accepted, calls [onBackClick].
 */
@Composable
fun RoomDetailsEditView(
    state: RoomDetailsEditState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on isSaved, so it runs each time the flag changes and acts only when the flag has
    // become true.
    LaunchedEffect(state.isSaved) {
        if (state.isSaved) onBackClick()
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(ImageVector.vectorResource(R.drawable.ic_psst_back), contentDescription = stringResource(R.string.action_back))
                    }
                },
                title = { Text(stringResource(R.string.room_details_edit_title)) },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Read-only until the presenter has read the room and found the change allowed, so the
            // text can be seen but not edited.
            FilledTextField(
                state = state.nameState,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.room_details_edit_name)) },
                readOnly = !state.canChangeName,
            )
            // The topic follows the same read-only rule with its own flag.
            FilledTextField(
                state = state.topicState,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.room_details_edit_topic)) },
                readOnly = !state.canChangeTopic,
            )
            // While a save runs, the spinner replaces the button, so Save cannot be tapped again
            // until send returns.
            if (state.isSaving) {
                CircularProgressIndicator()
            } else {
                Button(text = stringResource(R.string.action_save), onClick = { state.eventSink(RoomDetailsEditEvent.Save) })
            }
        }
    }
    // The edits stay in their fields; the dialog stays up until DismissError clears hasError.
    if (state.hasError) {
        // Drawn after the Scaffold, so the dialog appears above the form.
        ErrorDialog(
            content = stringResource(R.string.error_unknown),
            onSubmit = { state.eventSink(RoomDetailsEditEvent.DismissError) },
        )
    }
}
