/*
 * Loads the room's name and topic into editable text fields and writes back only the fields the
 * user changed. For each field, present() keeps the text field, the last known homeserver value
 * and a may-change flag. A LaunchedEffect fills these through read, and Save calls send for the
 * name and then for the topic. send compares the text against the homeserver value and updates
 * that value after each accepted send.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.matrix.api.room.psst.PsstRoomStateContent
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * These are Matrix state event types; the keys "name" and "topic" passed with them are the fields
 * of their content.
 */
private const val NAME_EVENT_TYPE = "m.room.name"
private const val TOPIC_EVENT_TYPE = "m.room.topic"

class RoomDetailsEditPresenter(
    private val room: JoinedRustRoom,
) {
    @Composable
    fun present(): RoomDetailsEditState {
        val nameState = rememberTextFieldState()
        val topicState = rememberTextFieldState()
        // The room's values on the homeserver: a field is sent only when it differs from its value.
        val roomName = remember { mutableStateOf("") }
        val roomTopic = remember { mutableStateOf("") }
        // Read-only until the room's state is read and its power levels allow the change.
        val canChangeName = remember { mutableStateOf(false) }
        val canChangeTopic = remember { mutableStateOf(false) }
        var isSaving by remember { mutableStateOf(false) }
        var hasError by remember { mutableStateOf(false) }
        var isSaved by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        // Runs once per room, reading the name and then the topic; a failed stateContent read
        // leaves that field empty and read-only.
        LaunchedEffect(room) {
            read(NAME_EVENT_TYPE, "name", nameState, roomName, canChangeName)
            read(TOPIC_EVENT_TYPE, "topic", topicState, roomTopic, canChangeTopic)
        }

        fun handleEvents(event: RoomDetailsEditEvent) {
            when (event) {
                // The topic is sent only if the name send succeeded, so a failed name stops the
                // save with the topic untouched, and that first failure sets hasError.
                RoomDetailsEditEvent.Save -> coroutineScope.launch {
                    isSaving = true
                    val result = send(NAME_EVENT_TYPE, "name", nameState, roomName)
                        .let { if (it.isSuccess) send(TOPIC_EVENT_TYPE, "topic", topicState, roomTopic) else it }
                    isSaving = false
                    // isSaved is never cleared here, so a successful save stays reported for the
                    // rest of this composition.
                    if (result.isSuccess) isSaved = true else hasError = true
                }
                RoomDetailsEditEvent.DismissError -> hasError = false
            }
        }

        return RoomDetailsEditState(
            nameState = nameState,
            topicState = topicState,
            canChangeName = canChangeName.value,
            canChangeTopic = canChangeTopic.value,
            isSaving = isSaving,
            hasError = hasError,
            isSaved = isSaved,
            eventSink = ::handleEvents,
        )
    }

    private suspend fun read(eventType: String, key: String, field: TextFieldState, roomValue: MutableState<String>, canChange: MutableState<Boolean>) {
        // A failed power-level check counts as not allowed.
        room.stateContent(eventType).onSuccess { content ->
            val allowed = room.canSendState(eventType).getOrDefault(false)
            // The text and whether it may change show together.
            roomValue.value = PsstRoomStateContent.parse(content)?.get(key)?.jsonPrimitive?.contentOrNull.orEmpty()
            // Overwrites anything typed before the read returned.
            field.setTextAndPlaceCursorAtEnd(roomValue.value)
            canChange.value = allowed
        }
    }

    private suspend fun send(eventType: String, key: String, field: TextFieldState, roomValue: MutableState<String>): Result<Unit> {
        val text = field.text.toString()
        // Unchanged text skips the request and counts as success. With room name "A" and field
        // text "A", no name event is sent; after a successful send, a second Save also sends
        // nothing.
        if (text == roomValue.value) return Result.success(Unit)
        // The content is a one-key JSON object such as {"name":"New"}, and the JSON builder
        // escapes the text.
        return room.sendState(eventType, buildJsonObject { put(key, text) }.toString())
            .onSuccess { roomValue.value = text }
    }
}
