/*
 * Pans the map by deltaX and deltaY in a single native call. It loads the native library first and
 * passes the returned status to Tags.check.
 */
package org.maplibre.compose.map

import okhttp3.internal.Tags
import org.maplibre.nativeffi.map.MapHandle

class MlnFfiMapSessionExternalSyntheticLambda3(
    private val deltaX: Double,
    private val deltaY: Double,
) : Function1<MapHandle, Unit> {
    override fun invoke(handle: MapHandle) {
        org.maplibre.nativeffi.NativeAccess.ensureLoaded()
        Tags.check(
            org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.mln_map_move_by(
                handle.requireLiveHandle(), deltaX, deltaY
            ),
        )
    }
}
