package io.element.android.features.roomdetails.impl.psst.settings

import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService

class PsstRoomSettingsPresenter(
    private val room: JoinedRustRoom,
    private val roomSettings: DefaultPsstRoomSettingsService,
) {

    // Returns the outcome of the change, or null when the event doesn't change a setting.
    private suspend fun handleEvent(event: PsstRoomSettingsEvent): Result<Unit>? {
        // Every setting change targets this presenter's room, via its base room id.
        val roomId = room.baseRoom.roomId
        return when (event) {
            is PsstRoomSettingsEvent.SetRetention -> roomSettings.setRetention(roomId, event.maxLifetimeMs)
            is PsstRoomSettingsEvent.SetScreenProtection -> roomSettings.setScreenProtection(roomId, event.enabled)
            // Dismissing an error changes no setting, so it yields null rather than a Result.
            PsstRoomSettingsEvent.DismissError -> null
        }
    }
}
