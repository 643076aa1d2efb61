/*
 * Turns held or tapped keys into camera movement on the map session. launchHold runs a per-frame
 * coroutine that adds up the motions of all claimed keys in the shared focus and applies them at
 * once. launchStep runs a single animated step through applyEased. Both pass the gesture session's
 * token, so each camera component is checked before it moves. Both call cancel when an error other
 * than cancellation escapes, which stops the hold job, forgets per-key progress and clears the
 * claimed key actions.
 */
package org.maplibre.compose.interaction.internal

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.key.Key
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.internal.CameraInputAuthority.Token
import org.maplibre.compose.interaction.KeyAction
import org.maplibre.compose.map.MapPresentationOptions
import org.maplibre.compose.map.MlnFfiMapSession

internal class KeyInput(
    val target: MlnFfiMapSession,
    val options: () -> MapPresentationOptions,
    val focus: InputFocus,
    val scope: CoroutineScope,
) {
    /**
     * Current gesture session. cancel takes it and clears the field before cancelling it.
     */
    var session: GestureInputSession? = null
    /**
     * Job of the running hold loop. cancel cancels it and clears the field.
     */
    var hold: Job? = null
    var settings: InputConfiguration.Settings? = null

    /**
     * Hold time built up per key, in units of the animation duration. A key missing here is
     * treated as just pressed.
     */
    val progress: MutableMap<Key, Double> = mutableMapOf()

    /**
     * Moves the camera at once for one frame. Pan is motion times 100 times elapsed, so x = 1 with
     * elapsed 0.5 pans 50. Zoom scales by 2 to the power of motion.zoom × zoomSpeed × elapsed, so
     * zoom 1, speed 2 and elapsed 0.5 doubles the scale. Only zoom is skipped when zero; pan and
     * rotate/pitch are sent even when zero.
     */
    fun apply(
        motion: KeyMotion,
        binding: KeyBinding,
        elapsed: Double,
        authority: Token,
    ) {
        val panScale = 100.0 * elapsed
        inputPanBy(
            target,
            motion.x * panScale,
            motion.y * panScale,
            authority,
        )

        val scaleStep = binding.zoomSpeed
        if (motion.zoom != 0.0) {
            val zoom = 2.0.pow(motion.zoom * scaleStep * elapsed)
            inputScaleBy(target, zoom, null, authority)
        }

        val rotation = binding.rotationDegreesPerSecond
        val tilt = binding.tiltDegreesPerSecond
        // The focus point is left at its default.
        inputRotateAndPitchBy(
            target,
            degrees = rotation * motion.bearing * elapsed,
            tiltDegrees = tilt * motion.pitch * elapsed,
            token = authority,
        )
    }

    /**
     * Animated form of apply. Each axis is skipped when its motion is zero. Pan and rotate/pitch
     * start a transition only when the token prepares the component and the session can present
     * frames.
     */
    suspend fun applyEased(
        motion: KeyMotion,
        binding: KeyBinding,
        elapsed: Double,
        animationDuration: Duration,
        authority: Token,
    ) {
        val panScale = 100.0 * elapsed
        if (motion.x != 0.0 || motion.y != 0.0) {
            val dx = motion.x * panScale
            val dy = motion.y * panScale
            // Still zero when elapsed is 0, so no empty pan transition is started.
            if (dx != 0.0 || dy != 0.0) {
                if (authority.prepare(CameraComponent.Pan)) {
                    if (target.canPresentFrames) {
                        val frameOptions = animationDuration.toAnimationOptions()
                        target.startTransitionAwaitingRelease(
                            options = frameOptions,
                            ticket = authority,
                        ) { panBy(dx, dy) }
                    }
                }
            }
        }

        val scaleStep = binding.zoomSpeed
        if (motion.zoom != 0.0) {
            val zoom = 2.0.pow(motion.zoom * scaleStep * elapsed)
            inputScaleByAwaitingTransition(
                target,
                zoom,
                null,
                animationDuration,
                authority,
            )
        }

        val rotation = binding.rotationDegreesPerSecond
        val tilt = binding.tiltDegreesPerSecond

        val bearing = motion.bearing
        val pitch = motion.pitch
        if (bearing != 0.0 || pitch != 0.0) {
            val requestedTwist = rotation * bearing * elapsed
            val requestedTilt = tilt * pitch * elapsed
            // Each axis only moves when its camera component could be prepared.
            val twistDegrees =
                if (requestedTwist != 0.0 && authority.prepare(CameraComponent.Rotate)) requestedTwist else 0.0
            val tiltDegrees =
                if (requestedTilt != 0.0 && authority.prepare(CameraComponent.Pitch)) requestedTilt else 0.0
            // Rotate and pitch share one transition, which starts only if at least one axis
            // survived preparation.
            if (authority.accepts(true) && (twistDegrees != 0.0 || tiltDegrees != 0.0)) {
                authority.permitted(CameraComponent.Pan)
                if (target.canPresentFrames) {
                    val frameOptions = animationDuration.toAnimationOptions()
                    target.startTransitionAwaitingRelease(
                        options = frameOptions,
                        ticket = authority,
                    ) { rotateAndPitchBy(twistDegrees, tiltDegrees) }
                }
            }
        }
    }

    /**
     * The hold loop is cancelled and state is cleared before the session is cancelled. Claimed
     * keys stay in the map but map to null, so later loops skip them.
     */
    fun cancel() {
        val session = session
        this.session = null
        hold?.cancel()
        hold = null
        progress.clear()
        val keys = focus.claimedKeys.keys.toList()
        keys.forEach { focus.claimedKeys[it] = null }
        session?.cancel()
    }

    /**
     * True while any claimed key maps to an action that moves a camera component. Keys nulled by
     * cancel do not count.
     */
    fun hasHeldCameraKeys() =
        focus.claimedKeys.values.any { action ->
            action != null && action.component != null
        }

    /**
     * Runs once per frame until cancelled. elapsed is the frame gap divided by the animation
     * duration. For example, a 16,666,667 ns frame with a 250 ms duration gives about 0.067, so a
     * held x = 1 pans about 6.7 per frame.
     */
    fun launchHold(
        settings: InputConfiguration,
        session: GestureInputSession,
    ) = scope.launch {
        try {
            val bindings = settings.bindings.keys
            val continuityFrames =
                settings.interactions.animationDuration
                    .inWholeNanoseconds
                    .toDouble()
            // The first frame only sets the time base, so the first apply runs with elapsed 0.
            var lastFrameTime: Long = withFrameNanos { it }
            var elapsed = 0.0
            while (true) {
                var motion = KeyMotion.None

                for (entry in focus.claimedKeys) {
                    val key = entry.key
                    val action = entry.value ?: continue

                    if (action.component == null) {
                        continue
                    }
                    val accumulated = progress[key]
                    // A newly seen key gets progress 0 and adds no motion this frame, so its
                    // motion starts on the next frame.
                    if (accumulated == null) {
                        progress[key] = 0.0
                        continue
                    }
                    progress[key] = accumulated + elapsed
                    motion += action.motion
                }
                // Qualified so that the member apply is called rather than the standard library
                // scope function.
                this@KeyInput.apply(motion, bindings, elapsed, session.token)
                val frameTime = withFrameNanos { it }
                elapsed = (frameTime - lastFrameTime) / continuityFrames
                lastFrameTime = frameTime
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (thrown: Throwable) {
            cancel()
            throw thrown
        }
    }

    /**
     * Runs one eased step for a single action. fraction acts as the elapsed time and also shortens
     * the animation, so fraction 0.5 with a 300 ms scaled duration moves half as far over 150 ms.
     */
    fun launchStep(
        action: KeyAction,
        settings: InputConfiguration,
        fraction: Double,
        session: GestureInputSession,
    ) = scope.launch {
        try {
            val animation = action.motion
            val bindings = settings.bindings.keys
            val motionDuration = settings.scaledAnimationDuration * fraction
            applyEased(animation, bindings, fraction, motionDuration, session.token)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (thrown: Throwable) {
            cancel()
            throw thrown
        }
    }
}
