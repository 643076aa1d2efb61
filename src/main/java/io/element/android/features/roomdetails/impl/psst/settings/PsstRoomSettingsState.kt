/*
 * What the settings screen shows: current values, whether each may be edited, save progress, and
 * the error flag, plus the event sink.
 */
package io.element.android.features.roomdetails.impl.psst.settings

data class PsstRoomSettingsState(
    val retentionMaxLifetimeMs: Long?,
    val screenProtection: Boolean,
    val canChangeRetention: Boolean,
    val canChangeScreenProtection: Boolean,
    val isSaving: Boolean,
    val hasError: Boolean,
    val eventSink: (PsstRoomSettingsEvent) -> Unit,
)
