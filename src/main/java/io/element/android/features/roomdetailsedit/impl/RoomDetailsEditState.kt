/*
 * Snapshot of the room edit screen that present() rebuilds on every recomposition; the view
 * reports user actions through eventSink.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.foundation.text.input.TextFieldState

data class RoomDetailsEditState(
    val nameState: TextFieldState,
    val topicState: TextFieldState,
    val canChangeName: Boolean,
    val canChangeTopic: Boolean,
    val isSaving: Boolean,
    val hasError: Boolean,
    val isSaved: Boolean,
    val eventSink: (RoomDetailsEditEvent) -> Unit,
)
