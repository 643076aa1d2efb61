/*
 * Holds one immutable snapshot of everything the call screen shows: connection, audio, camera,
 * screen share, tiles, layout, raised hand, picture-in-picture and version details. The state
 * flows one way and carries eventSink so the screen can send user actions back as
 * ElementCallScreenEvent values. Per-item data sits in separate maps keyed by the same kind of
 * string id.
 */
package io.element.android.call.ui

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallHandRequestFailure
import io.element.android.call.api.audio.CallAudioDevice
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Being a data class, a change is made with copy, and equals compares every field. That includes
 * eventSink, a function value, which normally equals only the same instance, so a fresh lambda
 * makes two otherwise equal states unequal.
 */
data class ElementCallScreenState(
    val connection: ElementCallConnection,
    val isAudioCall: Boolean,
    val memberCount: Int,
    val audioLevels: ImmutableMap<String, Float>,
    val receiveStats: ImmutableMap<String, CallReceiveStats>,
    val frameEncryption: ImmutableMap<String, FrameEncryptionStatus>,
    val isMicrophoneMuted: Boolean,
    val isAudioTestToneEnabled: Boolean,
    val audioDevices: ImmutableList<CallAudioDevice>,
    val selectedAudioDevice: CallAudioDevice?,
    val isMicrophonePermissionGranted: Boolean,
    val isCameraEnabled: Boolean,
    val isFrontCamera: Boolean,
    val isCameraSwitchAvailable: Boolean,
    val isCameraPermissionGranted: Boolean,
    val isScreenShareAvailable: Boolean,
    val isScreenSharing: Boolean,
    val isScreenShareStartEnabled: Boolean,
    val isTileStatsVisible: Boolean,
    val videoFrames: ImmutableMap<String, CallVideoFrame>,
    val roomName: String?,
    val isDm: Boolean,
    // When the call connected, in elapsed milliseconds, or null.
    val connectedAtElapsedMs: Long?,
    val tiles: ImmutableList<ElementCallGroupTile>,
    val spotlight: CallSpotlight.Choice,
    val fullscreenTileId: String?,
    val isFullscreenChromeVisible: Boolean,
    val isStageChromeVisible: Boolean,
    val ownTileCorner: ElementCallOwnTileCorner,
    val isHandRaised: Boolean,
    val showsRaiseHandControl: Boolean,
    val interruptions: ImmutableList<ElementCallInterruption>,
    val isRaiseHandEnabled: Boolean,
    val handRequestFailure: ElementCallHandRequestFailure?,
    val pictureInPictureTileId: String?,
    val isLeavingForPictureInPicture: Boolean,
    val libraryVersion: String,
    val coreVersion: String,
    val eventSink: (ElementCallScreenEvent) -> Unit,
)
