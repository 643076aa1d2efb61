/*
 * User actions on the room's retention and screen-protection settings. A null lifetime is passed
 * unchanged to the settings service.
 */
package io.element.android.features.roomdetails.impl.psst.settings

sealed interface PsstRoomSettingsEvent {
    data class SetRetention(val maxLifetimeMs: Long?) : PsstRoomSettingsEvent
    data class SetScreenProtection(val enabled: Boolean) : PsstRoomSettingsEvent
    data object DismissError : PsstRoomSettingsEvent
}
