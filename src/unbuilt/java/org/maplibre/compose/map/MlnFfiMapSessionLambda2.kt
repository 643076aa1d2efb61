/*
 * Scales the map by a fixed factor with animation, optionally about an anchor point given in Dp,
 * through one native call whose status goes to Tags.check.
 */
package org.maplibre.compose.map

import androidx.compose.ui.unit.DpOffset

import okhttp3.internal.Tags

import okio.toScreenPoint

import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.map.AnimationOptionsScope
import org.maplibre.nativeffi.map.MapHandle
import org.maplibre.nativeffi.map.ScreenPointScope

/**
 * scale and anchor are captured when the object is built, and each invoke applies them to whatever
 * handle and options it receives.
 */
class MlnFfiMapSessionLambda2(val scale: Double, val anchor: DpOffset?) : Function2<Any?, Any?, Unit> {

    override fun invoke(p0: Any?, p1: Any?): Unit {
        val handle = p0 as MapHandle
        val options = p1 as AnimationOptions
        // A null anchor gives a null point, which ScreenPointScope receives unchanged.
        val point = anchor?.toScreenPoint()
        NativeAccess.ensureLoaded()
        // Both scopes are closed after the call, even if the native call or Tags.check throws.
        ScreenPointScope(point).use { pointScope ->
            AnimationOptionsScope(options).use { optionsScope ->
                Tags.check(
                    MaplibreNativeC.mln_map_scale_by_animated(
                        handle.requireLiveHandle(),
                        scale,
                        pointScope.point,
                        optionsScope.options,
                    )
                )
            }
        }
    }
}
