/*
 * Dispatches on classId to one of seven branches, each casting its two untyped arguments to fixed
 * types before acting. Branch 0 and the fallback write Long.MAX_VALUE into the given SizeTPointer
 * and return 0. Branches 2 and 3 copy a Float into a StyleEnvironmentNode, and branch 4 forwards a
 * Long and a buffer view to JavaCppStructs. Branch 5 completes a native resource request with a
 * response.
 */
package org.maplibre.nativeffi.map

import org.bytedeco.javacpp.SizeTPointer
import org.maplibre.compose.style.StyleEnvironmentNode
import org.maplibre.nativeffi.internal.javacpp.JavaCppStructs
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.resource.ResourceRequestHandle
import org.maplibre.nativeffi.resource.ResourceResponse
import org.maplibre.nativeffi.runtime.OfflineOperationHandle
import org.maplibre.nativeffi.runtime.RuntimeHandle

// Two-argument callback whose behaviour is selected by [classId].
class JavaCppMapStructsLambda0(val classId: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Every branch uses as-casts to non-null types, so an argument of the wrong type, or a null, for
   * the selected classId throws ClassCastException or NullPointerException.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
    0 -> {
      val outSizePtr: Long = p1 as Long
      val tile: SizeTPointer = p2 as SizeTPointer
      tile.put(Long.MAX_VALUE)
      0
    }
    1 -> {
      val busy: RuntimeHandle = p1 as RuntimeHandle
      val handle: OfflineOperationHandle = p2 as OfflineOperationHandle
      Unit
    }
    2 -> {
      val environment: StyleEnvironmentNode = p1 as StyleEnvironmentNode
      val fontScale: Float = p2 as Float
      environment.fontScale = fontScale
      Unit
    }
    3 -> {
      val environment: StyleEnvironmentNode = p1 as StyleEnvironmentNode
      val animatorDurationScale: Float = p2 as Float
      environment.animatorDurationScale = animatorDurationScale
      Unit
    }
    4 -> JavaCppStructs.`$r8$lambda$Ubxcj3wL9_CE1zmzH5z6PdCmlWE`(
      p1 as Long,
      p2 as MaplibreNativeC.mln_buffer_view,
    )
    5 -> {
      // use closes the response scope even when mln_resource_request_complete throws, and the
      // branch yields the value that the call returns.
      val requestPtr: Long = p1 as Long
      val response: ResourceResponse = p2 as ResourceResponse
      // The scope is closed once the native request has been completed.
      ResourceRequestHandle.NativeResourceResponseScope(response).use { scope ->
        MaplibreNativeC.mln_resource_request_complete(requestPtr, scope.response)
      }
    }
    else -> {
      // Runs for any classId outside 0 to 5 and behaves the same as branch 0.
      val outSizePtr: Long = p1 as Long
      val tile: SizeTPointer = p2 as SizeTPointer
      tile.put(Long.MAX_VALUE)
      0
    }
  }
}
