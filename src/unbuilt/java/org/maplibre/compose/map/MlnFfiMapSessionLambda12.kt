/*
 * Routes one-argument callbacks for map sessions, snapshots, style bindings and render surfaces
 * through a single class, where the integer classId picks a branch in invoke and value0/value1
 * carry that branch's captured state. Each branch casts the captured values and the argument to
 * the types it expects, so a classId paired with the wrong values fails with a ClassCastException.
 * Several branches share one pattern: wrap Kotlin values in closeable scopes, call the native
 * function on the live map handle and pass its status to Tags.check. Other branches edit shared
 * maps or sets while holding the lock that guards them.
 */
package org.maplibre.compose.map

import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.math.abs

import okhttp3.ConnectionPool
import okhttp3.internal.Tags

import org.bytedeco.javacpp.LongPointer
import org.jsoup.Jsoup
import org.jsoup.nodes.Printer
import org.maplibre.compose.camera.internal.CameraInputAuthority
import org.maplibre.compose.expressions.ast.BitmapLiteral
import org.maplibre.compose.expressions.ast.ExpressionNode
import org.maplibre.compose.expressions.ast.PainterLiteral
import org.maplibre.compose.interaction.BearingSnapping
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.logging.MapLogLevel
import org.maplibre.compose.logging.MapLogSource
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.GeoJsonOptions
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.StyleImageDefinition
import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.internal.javacpp.AndroidNativeBridge
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.map.MapHandle
import org.maplibre.nativeffi.map.PremultipliedImageScope
import org.maplibre.nativeffi.map.StringViewScope
import org.maplibre.nativeffi.map.StyleImageOptionsScope
import org.maplibre.nativeffi.render.EglContextDescriptor
import org.maplibre.nativeffi.render.RenderSessionHandle
import org.maplibre.nativeffi.render.RenderTargetExtent
import org.maplibre.nativeffi.render.VulkanContextDescriptor
import org.maplibre.nativeffi.render.VulkanHandle
import org.maplibre.nativeffi.render.openglSurfaceDescriptor
import org.maplibre.nativeffi.render.setExtent
import org.maplibre.nativeffi.render.setOpenGLContext
import org.maplibre.nativeffi.render.setVulkanContext
import org.maplibre.nativeffi.style.StyleImageOptions

import retrofit2.`OkHttpCall$1`

// One callback class shared by several call sites; classId selects the behaviour.
class MlnFfiMapSessionLambda12(val classId: Int, val value0: Any?, val value1: Any?) : Function1<Any?, Any?> {

    /**
     * Always uses branch 6: the caller's function is run against the native map, and only a
     * failure is reported to the snapshot operation's completion.
     */
    constructor(adapter: NativeSnapshotterAdapter, function: Function1<*, *>, operation: NativeSnapshotterAdapter.NativeSnapshotOperation) : this(
        6,
        function,
        operation,
    ) {

    }

    /**
     * Returns Boolean from branch 0, a Triple from 7, a GeoJsonSource from 9, the operation's
     * result or null from 12, the native attach result from 13 to 16, and Unit from the rest.
     */
    override fun invoke(p0: Any?): Any? {
        when(classId) {
            0 -> {
                val snapping = value0 as BearingSnapping
                val aim = value1 as DoubleRef
                val handle = p0 as MapHandle
                val currentBearing = handle.camera.bearing ?: 0.0
                // A NaN or infinite bearing means no snapping and leaves aim unchanged.
                if (!currentBearing.isFinite()) return false
                // The signed delta to each target is computed, and the one with the smallest
                // magnitude wins. For example, deltas of -3 and 12 pick -3. An empty target list
                // makes minBy throw NoSuchElementException.
                val delta =
                    snapping.targets.bearings.map { target ->
                         Jsoup.bearingDelta(currentBearing, target.toDouble())

                }
                    .minBy { candidate -> abs(candidate) }
                // Snapping happens only for a non-zero delta of at most 7 either way. The negated
                // form also rejects a NaN delta, because any comparison with NaN is false.
                if (delta == 0.0 || !(abs(delta) <= 7.0)) return false
                // Writes through the shared DoubleRef so the caller can read the snapped bearing,
                // for example a current bearing of 10 with delta -3 gives 7.
                aim.element = currentBearing + delta
                return true
            }
            1 -> {
                // LinkedHashSet keeps the first visit order and ignores nodes seen twice. Nodes
                // that are neither literal kind are skipped.
                val bitmapLiterals = value0 as LinkedHashSet<ExpressionNode>
                val paintLiterals = value1 as LinkedHashSet<ExpressionNode>
                val node = p0 as ExpressionNode
        if (node is BitmapLiteral) {
            bitmapLiterals += node
        } else if (node is PainterLiteral) {
            paintLiterals += node
        }
                return Unit
            }
            2 -> {
                val cameraTransitions = value0 as MlnFfiCameraTransitions
                val correlationId = value1 as Long
                val cause = p0 as Throwable
                val lock = cameraTransitions.lock as ConnectionPool
                // Removal happens under the transitions lock, and the finally block releases it
                // even if remove throws.
                lock.lock()
                try {
        cameraTransitions.waiters.remove(correlationId)
                } finally {
                    lock.unlock()
                }
                return Unit
            }
            3 -> {
                val presentationHost = value0 as MapState
                val session = value1 as MlnFfiMapSession
                val isReady = p0 as Boolean
                val authority = presentationHost.attachmentAuthority
                val lifecycle = authority.lifecycle
        // Fails unless called on the main thread.
        lifecycle.requireMain()
                // A session the lifecycle no longer accepts gets no update, so readiness from a
                // stale session cannot overwrite the current attachment.
                val currentAttachment = if (lifecycle.acceptsPresentation(session)) authority.current else null
        currentAttachment?.let { boundSession ->
            boundSession.engagedState = isReady
        }
                return Unit
            }
            4 -> {
                val mlnFfiMapSession = value0 as MlnFfiMapSession
                val currentToken = value1 as CameraInputAuthority.Token
                val operation = p0 as MapHandle
                // Reference identity: the cancel check and the pending-end bookkeeping apply only
                // when this token is still the session's active gesture.
                if (mlnFfiMapSession.activeGestureToken === currentToken) {
        val readableToken = currentToken as CameraInputAuthority.Token
        // The status is read under the authority's fence lock so it is consistent with writers
        // holding that lock.
        val cancelled = readableToken.authority.fence.withLock { readableToken.status == CameraInputAuthority.Status.Cancelled }
        if (cancelled) operation.cancelTransitions()
        mlnFfiMapSession.pendingGestureEndToken = currentToken
    }

    // Every token is recorded in gestureFences, even one that is no longer active.
    mlnFfiMapSession.gestureFences.add(currentToken)
    // When no owner-thread render lease is held, the gesture finishes right away. Otherwise it
    // stays pending.
    if (mlnFfiMapSession.ownerThreadRenderLease == null) mlnFfiMapSession.finishPendingGesture(operation)
                return Unit
            }
            5 -> {
                val adapter = value0 as NativeSnapshotEngine
                val frameExtent = value1 as MapExtent
                val session = p0 as RenderSessionHandle
                val scaleFactor = frameExtent.scaleFactor
                // A scale mismatch throws IllegalStateException before any resize happens.
                check(adapter.scaleFactor == scaleFactor) { "The snapshot engine scale does not match the capture request" }
                session.resize(scaleFactor, frameExtent.width, frameExtent.height)
                return Unit
            }
            6 -> {
                val requester = value0 as Function1<MapHandle, *>
                val operation = value1 as NativeSnapshotterAdapter.NativeSnapshotOperation
                val rawNativeMap = p0 as MapHandle
                // Success leaves the completion untouched. Any thrown exception is caught and
                // completes the operation with failure.
                runCatching { requester(rawNativeMap) }.exceptionOrNull()?.let { failure ->
                    operation.completion.complete(Result.failure(failure))
                }
                return Unit
            }
            7 -> {
                val asConfigured = value0 as NativeSnapshotEngine
                val mapSnapshotRequest = value1 as MapSnapshotRequest
                val session = p0 as MapHandle
                // Rendering runs inside resources.withSession, and the result is cast to Triple.
                return asConfigured.resources.withSession { configured -> render(configured, mapSnapshotRequest) } as Triple<*, *, *>
            }
            8 -> {
                val mlnFfiOfflineStorage = value0 as MlnFfiOfflineStorage
                val name = value1 as String
                val result = p0 as Result<*>
                val exception = result.exceptionOrNull()
                // Only a failed Result is logged, and only when the storage has a logger.
                if (exception != null && mlnFfiOfflineStorage.logger != null) {
        MapLog.log(
            MapLogLevel.Error,
            exception,
            { "Failed to register MapLibre pack observer during $name" },
            MapLogSource.Library,
            null,
        )
    }
                return Unit
            }
            9 -> {
                val content = value0 as GeoJsonData.JsonString
                val options = value1 as GeoJsonOptions
                val sourceId = p0 as String
                return GeoJsonSource(sourceId, content, options)
            }
            10 -> {
                val definition = value0 as StyleImageDefinition
                val binding = value1 as MlnFfiStyleBinding
                val nativeMap = p0 as MapHandle
                val id = definition.id
                val image = definition.image
                val scale = binding.getScale()
                val pixels = image.pixels.ffi
                val options = StyleImageOptions()
                // Images are registered as non-SDF. Their pixel ratio is the binding's current
                // scale, so the native side gets the same density the binding reports.
                options.sdf = false
                options.pixelRatio = scale
                NativeAccess.ensureLoaded()
        // The nested use blocks close the options, image and id scopes in reverse order, even if
        // the native call or Tags.check throws.
        StringViewScope(id).use { idScope ->
            PremultipliedImageScope(pixels).use { imageScope ->
                StyleImageOptionsScope(options).use { optionsScope ->
                    Tags.check(
                        AndroidNativeBridge.setStyleImage(
                            nativeMap.requireLiveHandle(),
                            idScope.view,
                            imageScope.image,
                            pixels.pixelBytes,
                            optionsScope.options,
                        )
                    )
                }
            }
        }
                return Unit
            }
            11 -> {
                val identifier = value0 as String
                val binding = value1 as MlnFfiStyleBinding
                val map = p0 as MapHandle
        NativeAccess.ensureLoaded()
        // A one-element array receives the native removed flag. Its value is not read afterwards.
        val removed = BooleanArray(1)
        StringViewScope(identifier).use { id ->
            Tags.check(MaplibreNativeC.mln_map_remove_style_source(map.requireLiveHandle(), id.view, removed))
        }
        // The binding's source identity is dropped after the native removal succeeds, because
        // Tags.check would throw first.
        binding.identity.sources.remove(identifier)
        val geoJsonLock = binding.geoJsonLock
        geoJsonLock.lock()
        // The coordinator is taken out under geoJsonLock but closed after unlocking, so close does
        // not run while the lock is held.
        val coordinator = try {
            binding.geoJsonCoordinators.remove(identifier)
        } finally {
            geoJsonLock.unlock()
        }
        coordinator?.close()
        // Listeners are notified last, after native and local state agree.
        binding.sourceChanged(identifier)
                return Unit
            }
            12 -> {
                val binding = value0 as MlnFfiStyleBinding
                val operation = value1 as Function0<*>
                val nativeMap = p0 as MapHandle
                var result: Any? = null
                // The operation runs only while the style is loaded. Otherwise the result is null.
                if (binding.isLoaded) {
                    try {
                        result = operation()
                    } catch (failure: Exception) {
                        // If the style unloaded during the call, the exception is swallowed and
                        // null is returned. A failure while still loaded is rethrown.
                        if (binding.isLoaded) throw failure
                    }
                }
                return result
            }
            13 -> {
                val asdaf = value0 as MapHandle
                val owner = value1 as Printer
                val operation = p0 as LongPointer
                val handleId = asdaf.handleId
            // Starts from the native default descriptor, then overwrites extent, context and
            // surface with values from owner before attaching.
            val descriptor = MaplibreNativeC.mln_vulkan_surface_descriptor_default()
            setExtent(descriptor.extent(), owner.root as RenderTargetExtent)
            setVulkanContext(descriptor.context(), owner.accum as VulkanContextDescriptor)
            descriptor.surface((owner.settings as VulkanHandle).bitsValue)
            return MaplibreNativeC.mln_vulkan_surface_attach(handleId, descriptor, operation)
            }
            14 -> {
                val mlnFfiStyle = value0 as MapHandle
                val renderSession = value1 as Printer
                val session = p0 as LongPointer
                // OpenGL attach follows the same attach path as branch 13, with the descriptor
                // built from renderSession.
                return MaplibreNativeC.mln_opengl_surface_attach(mlnFfiStyle.handleId, openglSurfaceDescriptor(renderSession), session)
            }
            15 -> {
                val mlnFfiLatLng = value0 as MapHandle
                val surface = value1 as `OkHttpCall$1`
                val session = p0 as LongPointer
                val handleId = mlnFfiLatLng.handleId
            // Owned-texture attach takes no surface handle, only extent and Vulkan context.
            val descriptor = MaplibreNativeC.mln_vulkan_owned_texture_descriptor_default()
            setExtent(descriptor.extent(), surface.`val$callback` as RenderTargetExtent)
            setVulkanContext(descriptor.context(), surface.`this$0` as VulkanContextDescriptor)
            return MaplibreNativeC.mln_vulkan_owned_texture_attach(handleId, descriptor, session)
            }
            else -> {
                val mlnFfiLatLng = value0 as MapHandle
                val surface = value1 as `OkHttpCall$1`
                val session = p0 as LongPointer
                val handleId = mlnFfiLatLng.handleId
            // Unknown classId values fall through to OpenGL owned-texture attach.
            val descriptor = MaplibreNativeC.mln_opengl_owned_texture_descriptor_default()
            setExtent(descriptor.extent(), surface.`val$callback` as RenderTargetExtent)
            setOpenGLContext(descriptor.context(), surface.`this$0` as EglContextDescriptor)
            return MaplibreNativeC.mln_opengl_owned_texture_attach(handleId, descriptor, session)
            }
        }
    }
}
