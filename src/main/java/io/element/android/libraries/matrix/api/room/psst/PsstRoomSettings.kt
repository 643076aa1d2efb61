package io.element.android.libraries.matrix.api.room.psst

/**
 * Typed view of the room's message retention and screen protection settings.
 */
data class PsstRoomSettings(
    val retentionMaxLifetimeMs: Long?,
    val screenProtection: Boolean,
)
