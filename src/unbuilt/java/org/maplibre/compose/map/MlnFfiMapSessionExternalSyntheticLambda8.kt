/*
 * Serves two callbacks, chosen by a classId that the secondary constructors fix. One zooms the map
 * by scale about an optional screen point through a native call. The other sets a surface
 * callback, built from a controller and scale, on an external surface state.
 */
package org.maplibre.compose.map

import androidx.compose.foundation.AndroidExternalSurfaceState
import androidx.compose.ui.unit.DpOffset
import okhttp3.internal.Tags
import okio.toScreenPoint
import org.maplibre.compose.mlnffi.AndroidMlnFfiSurfaceController
import org.maplibre.compose.mlnffi.AndroidMlnFfiSurfaceKtAndroidMlnFfiSurface811

/**
 * The private constructor keeps classId matched to the type stored in other, which invoke casts
 * without checking.
 */
class MlnFfiMapSessionExternalSyntheticLambda8 private constructor(
    private val classId: Int,
    private val scale: Double,
    private val other: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(handle: Any?) {
        when (classId) {

            0 -> {
                // A null offset gives a null point, which is still wrapped in a scope and passed
                // to the native call.
                val point = (other as DpOffset?)?.toScreenPoint()
                org.maplibre.nativeffi.NativeAccess.ensureLoaded()
                org.maplibre.nativeffi.map
                    .ScreenPointScope(point)
                    .use { scope ->
                        Tags.check(
                            org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.mln_map_scale_by(
                                (handle as org.maplibre.nativeffi.map.MapHandle)
                                    .requireLiveHandle(), scale, scope.point
                            ),
                        )
                    }
            }
            else ->
                (other as AndroidMlnFfiSurfaceController)
                    .let { controller -> (handle as AndroidExternalSurfaceState).let { state ->
                        state.onSurface = AndroidMlnFfiSurfaceKtAndroidMlnFfiSurface811(controller, scale)
                    } }
        }
    }

    constructor(scale: Double, offset: DpOffset?) : this(classId = 0, scale = scale, other = offset)

    constructor(controller: AndroidMlnFfiSurfaceController, scale: Double) : this(classId = 1, scale = scale, other = controller)
}
