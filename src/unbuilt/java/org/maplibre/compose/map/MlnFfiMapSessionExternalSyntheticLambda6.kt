/*
 * Moves the camera with animation along one of two paths chosen by classId. Case 0 pans by deltaX
 * and deltaY through a native animated move, with the animation options wrapped in a scope that is
 * closed after the call. Any other id treats the deltas as bearing and pitch changes and eases to
 * the result.
 */
package org.maplibre.compose.map

import okhttp3.internal.Tags
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.camera.CameraOptions
import org.maplibre.nativeffi.map.MapHandle
import kotlin.ranges.coerceIn

class MlnFfiMapSessionExternalSyntheticLambda6(
    private val deltaX: Double,
    private val deltaY: Double,
    private val classId: Int,
) : Function2<MapHandle, AnimationOptions, Unit> {
    override fun invoke(
        handle: org.maplibre.nativeffi.map.MapHandle,
        options: org.maplibre.nativeffi.camera.AnimationOptions,
    ) {
        when (classId) {
            0 -> {
                org.maplibre.nativeffi.NativeAccess.ensureLoaded()
                org.maplibre.nativeffi.map.AnimationOptionsScope(options).use { scope ->
                    Tags.check(
                        org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.mln_map_move_by_animated(
                            handle.requireLiveHandle(),
                            deltaX,
                            deltaY,
                            scope.options
                        ),
                    )
                }
            }

            else -> {
                val camera = handle.getCamera()
                handle.easeTo(
                    CameraOptions().apply {
                        this.bearing = (camera.bearing ?: 0.0) + deltaX
                        // Pitch is clamped to 0..60, so a pitch of 5 with a deltaY of -10 eases to
                        // 0 rather than -5.
                        this.pitch = ((camera.pitch ?: 0.0) + deltaY).coerceIn(
                            0.0,
                            60.0
                        )
                        // Unlike the jump-based rotate, this ease always passes a null anchor.
                        this.anchor = null
                    },
                    options,
                )
            }
        }
    }
}
