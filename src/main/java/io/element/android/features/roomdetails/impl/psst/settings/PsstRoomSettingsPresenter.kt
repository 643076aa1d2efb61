/*
 * Shows a room's retention and screen-protection settings and lets the user change them. Current
 * values come from the settings service's flow; until it emits, they start as no retention and
 * protection off. Whether each setting may be edited depends on whether the room lets this user
 * send the matching state event type. Each event runs in its own coroutine. A counter of running
 * changes drives isSaving, and a failed change sets an error flag that stays until DismissError.
 */
package io.element.android.features.roomdetails.impl.psst.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.matrix.api.room.psst.PsstRoomSettings
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.room.psst.RETENTION_EVENT_TYPE
import io.element.android.libraries.matrix.impl.room.psst.SCREEN_PROTECTION_EVENT_TYPE
import kotlinx.coroutines.launch

class PsstRoomSettingsPresenter(
    private val room: JoinedRustRoom,
    private val roomSettings: DefaultPsstRoomSettingsService,
) {
    @Composable
    fun present(): PsstRoomSettingsState {
        val roomId = room.baseRoom.roomId
        // Keying on roomId keeps one flow per room, so recomposition doesn't subscribe again.
        val settings by remember(roomId) { roomSettings.settingsFlow(roomId) }
            .collectAsState(initial = PsstRoomSettings(retentionMaxLifetimeMs = null, screenProtection = false))
        // Read-only until the room's power levels say otherwise.
        val canChangeRetention by produceState(false, room) {
            // If the permission check fails, the control stays read-only.
            value = room.canSendState(RETENTION_EVENT_TYPE).getOrDefault(false)
        }
        val canChangeScreenProtection by produceState(false, room) {
            value = room.canSendState(SCREEN_PROTECTION_EVENT_TYPE).getOrDefault(false)
        }
        // A counter rather than a boolean. With two overlapping saves it goes 1, 2, 1, 0, so
        // isSaving stays true until both finish.
        var changesInFlight by remember { mutableIntStateOf(0) }
        var hasError by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        fun handleEvents(event: PsstRoomSettingsEvent) {
            coroutineScope.launch {
                // DismissError also passes through here. It counts as in flight only for the
                // moment handleEvent takes to return null.
                changesInFlight++
                val result = handleEvent(event)
                changesInFlight--
                when {
                    // Only DismissError yields no result: it clears the error.
                    result == null -> hasError = false
                    // A success leaves hasError untouched, so an earlier failure stays shown until
                    // it is dismissed.
                    result.isFailure -> hasError = true
                }
            }
        }

        return PsstRoomSettingsState(
            retentionMaxLifetimeMs = settings.retentionMaxLifetimeMs,
            screenProtection = settings.screenProtection,
            canChangeRetention = canChangeRetention,
            canChangeScreenProtection = canChangeScreenProtection,
            isSaving = changesInFlight > 0,
            hasError = hasError,
            eventSink = ::handleEvents,
        )
    }

    // Returns the outcome of the change, or null when the event doesn't change a setting.
    private suspend fun handleEvent(event: PsstRoomSettingsEvent): Result<Unit>? {
        val roomId = room.baseRoom.roomId
        return when (event) {
            is PsstRoomSettingsEvent.SetRetention -> roomSettings.setRetention(roomId, event.maxLifetimeMs)
            is PsstRoomSettingsEvent.SetScreenProtection -> roomSettings.setScreenProtection(roomId, event.enabled)
            PsstRoomSettingsEvent.DismissError -> null
        }
    }
}
