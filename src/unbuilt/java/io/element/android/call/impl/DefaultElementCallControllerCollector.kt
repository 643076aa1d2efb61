/*
 * Routes each value from a collected flow into controller state, picking the handler by the
 * integer classId fixed at construction, so one collector instance serves one kind of flow. Most
 * branches cast the value and copy it into controller._state with a null-safe update, so nothing
 * changes while that state is null. The call-status branch also starts or stops the ringback loop
 * on the sound renderer, silences the sound policies when the call ends, and then records the end,
 * fails the controller or launches connection monitoring. The event branch plays join, leave and
 * throttled raised-hand sounds. A classId outside 0 to 16 forwards homeserver reachability to the
 * RTC client.
 */
package io.element.android.call.impl

import android.os.SystemClock
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallFailure
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcCallEnd
import io.element.android.call.api.rtc.MatrixRtcCallEvent
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcInterruptions
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import io.element.android.call.impl.audio.CallSoundEffect
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every branch casts the value with an unchecked as, so a value of the wrong type for this classId
 * throws ClassCastException out of emit.
 */
class DefaultElementCallControllerCollector(
    private val controller: DefaultElementCallController,
    private val classId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val active = value as Boolean

                val audioDeviceController = controller.audioDeviceController
                // The flag is changed only when it differs, so a repeated value does nothing. The
                // wake lock is then re-evaluated against the currently selected device.
                if (audioDeviceController.isProximityBlankingAllowed != active) {
                    audioDeviceController.isProximityBlankingAllowed = active
                    audioDeviceController.updateProximityWakeLock(audioDeviceController._selectedDevice.value)
                }
            }
            1 -> {
                val roomContext = value as ElementCallRoomContext

                controller.updateState { current ->
                    current.copy(roomContext = roomContext)
                }
            }
            2 -> {
                val status = value as MatrixRtcCallStatus
                // Ringback plays only for Calling with a Ringing phase. Every other status,
                // including Calling with any other ring phase, stops the loop in the else branch.
                if (status is MatrixRtcCallStatus.Calling && status.ring is MatrixRtcRingPhase.Ringing) {
                    val renderer = controller.soundEffectRenderer
                    if (renderer != null) {
                        val effect = CallSoundEffect.RINGBACK
                        // The check, stop and start run under the renderer's monitor. Comparing
                        // loop with RINGBACK means a repeated Ringing status does not restart the
                        // sound.
                        synchronized(renderer) {
                            if (renderer.loop != effect) {
                                renderer.stopLoop()
                                renderer.loop = effect
                                // Only start the loop once the sound has been loaded
                                if (renderer.loaded.contains(renderer.soundIds.getValue(effect))) {
                                    // If the sound is not yet loaded, loop is still set to
                                    // RINGBACK and no stream starts, so a later Ringing status
                                    // skips this block and does not retry. In SoundPool's argument
                                    // order the call below means half volume on both channels,
                                    // priority 1, loop -1 (repeat until stopped) and normal rate.
                                    renderer.loopStreamId = renderer.soundPool.play(
                                        renderer.soundIds.getValue(effect),
                                        0.5f,
                                        0.5f,
                                        1,
                                        -1,
                                        1.0f,
                                    )
                                }
                            }
                        }
                    }
                } else {
                    controller.soundEffectRenderer?.stopLoop()
                }

                when (status) {
                    // Only the connection field changes. The ring phase and any error are kept.
                    MatrixRtcCallStatus.Connecting -> {
                        controller._state.update { it?.copy(connection = ElementCallConnection.ConnectingMedia) }
                    }
                    is MatrixRtcCallStatus.Calling -> {
                        controller.updateState { current ->
                            current.copy(ring = status.ring)
                        }
                    }
                    is MatrixRtcCallStatus.Connected -> controller.updateState { current ->
                        current.copy(
                            ring = MatrixRtcRingPhase.None,
                            connection = ElementCallConnection.Connected,
                            error = null,
                        )
                    }
                    is MatrixRtcCallStatus.Ended -> {
                        val reason = status.reason
                        Timber.i("ElementCall: the call ended, $reason")
                        // Both policies are silenced before the end reason is handled. This keeps
                        // the HandRaised branch below from playing a sound after the call has
                        // ended.
                        controller.joinLeaveSoundPolicy?.isSilenced = true
                        controller.raisedHandSoundPolicy?.isSilenced = true

                        when {
                            // RingNotSent is matched by equality and recorded as a Cancelled end
                            // with the ring cleared.
                            reason == MatrixRtcCallEnd.RingNotSent -> controller.updateState { current ->
                                current.copy(
                                    connection = ElementCallConnection.Ended,
                                    error = ElementCallFailure.Cancelled,
                                    ring = MatrixRtcRingPhase.None,
                                )
                            }
                            reason is MatrixRtcCallEnd.ConnectionClosed -> {
                                // The closed connection's inner reason goes through
                                // controller.fail rather than a direct state copy.
                                controller.fail(
                                    ElementCallFailure.ConnectionLost(reason.reason),
                                    "Connection lost: ${reason.message}",
                                )
                            }
                            else -> {
                                // Any other end reason marks the call Ended. It then launches
                                // monitorConnection in the controller's scope, so emit returns
                                // without waiting for it.
                                controller._state.update { it?.copy(connection = ElementCallConnection.Ended) }
                                controller.scope.launch {
                                    monitorConnection(controller)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                // Generic erasure means only the List type is checked here, not the element type.
                val members = value as List<MembershipId>

                controller._state.update { it?.copy(participantIds = members.toImmutableList()) }
            }
            4 -> {
                val device = value as CallAudioDevice

                controller._state.update { it?.copy(selectedDevice = device) }
            }
            5 -> {
                // Any Number is accepted. toInt truncates a fraction, so 2.9 becomes 2.
                val mask = (value as Number).toInt()

                controller._state.update { it?.copy(screenShareMask = mask) }
            }
            6 -> {
                val muted = value as Boolean

                controller._state.update { it?.copy(muted = muted) }
            }
            7 -> {
                val unsupported = value as Boolean

                controller._state.update { it?.copy(videoUnsupportedOnServer = unsupported) }
            }
            8 -> {
                val noise = value as Boolean

                controller._state.update { it?.copy(sawNoise = noise) }
            }
            9 -> {
                val event = value as MatrixRtcCallEvent

                // Every event is logged. Event kinds not matched below are only logged.
                Timber.d("ElementCall: $event")
                when {
                    event is MatrixRtcCallEvent.FrameEncryption -> controller.updateState { current ->
                        current.copy(frameEncryption = event.state)
                    }
                    event is MatrixRtcCallEvent.ParticipantJoined -> {
                        controller.playJoinLeaveSound(
                            CallSoundEffect.JOIN,
                            event.memberId,
                            event.participantCount,
                        )
                    }
                    event is MatrixRtcCallEvent.ParticipantLeft -> {
                        controller.playJoinLeaveSound(
                            CallSoundEffect.LEAVE,
                            event.memberId,
                            event.participantCount,
                        )
                    }
                    event is MatrixRtcCallEvent.HandRaised -> {
                        val memberId = event.memberId
                        val snapshot = controller._state.value
                        // A null state counts as not one-to-one, so the sound is not suppressed
                        // for that reason.
                        val oneToOne = snapshot != null && snapshot.isOneToOne

                        val policy = controller.raisedHandSoundPolicy
                        // A sound plays only when a policy exists, it is not silenced, the call is
                        // not one-to-one and at least 648 ms have passed. With the last sound at
                        // 10000 ms, a hand at 10500 is silent (500 < 648), while one at 10648
                        // plays and records 10648. lastPlayedAtMs moves only when a sound plays,
                        // so a silent hand does not extend the window.
                        val play = if (policy != null) {
                            // elapsedRealtime is monotonic and keeps counting during deep sleep,
                            // so wall-clock changes cannot break the throttle.
                            val nowMs = SystemClock.elapsedRealtime()
                            if (!policy.isSilenced && !oneToOne) {
                                val lastPlayedAtMs = policy.lastPlayedAtMs
                                // Throttle the raised-hand sound to at most once per 648 ms
                                if (lastPlayedAtMs == null || nowMs - lastPlayedAtMs >= 648L) {
                                    policy.lastPlayedAtMs = nowMs
                                    true
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                        Timber.i("ElementCall: $memberId raised a hand: ${if (play) "playing" else "silent"}")

                        if (play) {
                            // A null renderer skips the sound even after the throttle timestamp
                            // was recorded.
                            controller.soundEffectRenderer?.play(CallSoundEffect.RAISE_HAND)
                        }
                    }
                }
            }
            10 -> {
                val roster = value as MatrixRtcTileRoster

                controller._state.update { it?.copy(rosterTiles = roster) }
            }
            11 -> {
                val record = value as MatrixRtcInterruptions

                // The interruption record is kept in its own holder, outside _state.
                controller.interruptionRecord.value = record
            }
            12 -> {
                val focusTile = value as MatrixRtcTile?

                controller._state.update { it?.copy(focusTile = focusTile) }
            }
            13 -> {
                // Only the Map type is checked at runtime. The overlay is copied into an immutable
                // map before it enters state.
                val overlay = value as Map<MembershipId, Boolean>

                controller._state.update { it?.copy(handsRaised = overlay.toImmutableMap()) }
            }
            14 -> {
                val overlay = value as Map<MembershipId, Boolean>

                controller._state.update { it?.copy(reactions = overlay.toImmutableMap()) }
            }
            15 -> {
                val cameraMuted = value as Boolean

                controller._state.update { it?.copy(cameraMuted = cameraMuted) }
            }
            16 -> {
                val microphoneMuted = value as Boolean

                controller._state.update { it?.copy(microphoneMuted = microphoneMuted) }
            }
            else -> {
                // Reached for any classId not matched above, including negative ones.
                val online = value as Boolean
                Timber.i("NativeCall: client online=$online")
                val rtcClient = controller.rtcClient
                Timber.i("MatrixRTC: the host reports the homeserver ${if (online) "online" else "offline"}")
                // The update runs on the RTC client's session scope and dispatcher. emit returns
                // before setHomeserverOnline runs.
                rtcClient.sessionCoroutineScope.launch(rtcClient.ffiDispatcher) {
                    rtcClient.setHomeserverOnline(online)
                }
            }
        }
    }
}
