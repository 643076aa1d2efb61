/*
 * Applies one rotate-and-tilt step to the map at once. When haptics are enabled and the bearing
 * changed, it also gives the old and new bearings to a haptic detector kept on the camera input
 * token. The detector is read, and created the first time, while the authority's fence is held. An
 * emphasis is delivered only if the token still accepts input.
 */
package org.maplibre.compose.map

import androidx.compose.ui.unit.DpOffset
import com.google.android.gms.tasks.zzr
import okio.toScreenPoint
import org.maplibre.compose.camera.internal.CameraInputAuthority.Token
import org.maplibre.compose.interaction.HapticEmphasis
import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.map.MapHandle

class MlnFfiMapSessionExternalSyntheticLambda25(
    private val hapticsEnabled: Boolean,
    private val bearingDelta: Double,
    private val cameraToken: Token?,
    private val pitchDelta: Double,
    private val anchor: DpOffset?,
) : Function1<MapHandle, Unit> {
    override fun invoke(handle: MapHandle) {
        // The camera is read before the jump so the haptic step can compare the bearing before the
        // jump with the one read back afterwards.
        val camera = handle.getCamera()
        handle.jumpTo(
            CameraOptions().apply {
                this.bearing = (camera.bearing ?: 0.0) + bearingDelta
                // Pitch is clamped to 0..60. For example, a pitch of 55 plus a delta of 10 gives
                // 65, which becomes 60.
                this.pitch =
                    ((camera.pitch ?: 0.0) + pitchDelta)
                        .coerceIn(0.0, 60.0)
                this.anchor = this@MlnFfiMapSessionExternalSyntheticLambda25.anchor?.toScreenPoint()
            },
        )
        // A pure tilt, with a bearing delta of 0, never produces haptics.
        if (hapticsEnabled && bearingDelta != 0.0) {
            val token = cameraToken
            if (token != null) {
                val oldBearing = camera.bearing ?: 0.0
                val newBearing = handle.getCamera().bearing ?: 0.0
                val authority = token.authority
                val fence = authority.fence
                var haptic: Pair<(HapticEmphasis) -> Unit, HapticEmphasis>? = null
                fence.lock()
                try {
                    if (token.accepts(false)) {
                        val onHaptic = token.onHaptic
                        if (onHaptic != null) {
                            // The detector is built once for each token from the rotate haptics
                            // settings and then reused, so its state carries across steps.
                            val detector = token.hapticDetector
                                ?: zzr(authority.configuration.settings.rotate.haptics).also {
                                    token.hapticDetector = it
                                }
                            val emphasis = detector.update(token.hapticClock.elapsedNow(), oldBearing, newBearing)
                            if (emphasis != null) {
                                haptic = Pair(onHaptic, emphasis)
                            }
                        }
                    }
                } finally {
                    fence.unlock()
                }
                // The haptic callback runs outside the fence.
                haptic?.let { (callback, emphasis) -> callback(emphasis) }
            }
        }
    }
}
