/*
 * Adapts one class to many single-argument callbacks: each instance is built with a fixed classId,
 * and invoke casts its bound receiver and the argument to the types that branch expects and runs
 * that branch. The branches cover map session upkeep (applying the requested style and camera,
 * draining viewport, gesture and camera-transition work), building a snapshot render target,
 * pointer and click gesture steps, predicate and property checks, offline region runtime events,
 * and setting the native network status. A receiver or argument of the wrong type fails with a
 * ClassCastException from the casts. The branches share no state of their own; all state lives in
 * the receivers.
 */
package org.maplibre.compose.map

import androidx.compose.ui.input.pointer.PointerEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.uuid.gestureSample
import kotlinx.datetime.internal.format.Predicate
import kotlinx.datetime.internal.format.PropertyAccessor
import kotlinx.datetime.internal.format.Truth
import okhttp3.ConnectionPool
import okhttp3.internal.Tags
import okio.toCameraOptions
import org.maplibre.compose.camera.internal.CameraInputAuthority
import org.maplibre.compose.interaction.internal.CameraComponent
import org.maplibre.compose.interaction.internal.FeatureClickDispatcher
import org.maplibre.compose.interaction.internal.PointerGesture
import org.maplibre.compose.interaction.internal.PointerPairGesture
import org.maplibre.compose.interaction.internal.TapFamily
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.logging.MapLogLevel
import org.maplibre.compose.logging.MapLogSource
import org.maplibre.compose.offline.DownloadProgress
import org.maplibre.compose.offline.DownloadStatus
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.UnrecognizedDownloadStatus
import org.maplibre.compose.resource.FfiResourceRequest
import org.maplibre.compose.util.DpPadding
import org.maplibre.nativeffi.Maplibre
import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.camera.EdgeInsets
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.map.MapHandle
import org.maplibre.nativeffi.render.RenderSessionHandle
import org.maplibre.nativeffi.runtime.NetworkStatus
import org.maplibre.nativeffi.runtime.RuntimeEvent
import org.maplibre.nativeffi.runtime.RuntimeEventPayload.OfflineRegionResponseError
import org.maplibre.nativeffi.runtime.RuntimeEventPayload.OfflineRegionStatusChanged
import org.maplibre.nativeffi.runtime.RuntimeEventPayload.OfflineRegionTileCountLimit

/**
 * Function reference adapter that dispatches on [classId] to one of several bound receivers.
 */
class MlnFfiMapSessionLoopFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Every branch returns a value so the adapter fits (Any?) -> Any?; branches with nothing to
     * return yield Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            // Applies the style before the camera, then splits the requested camera: its padding
            // goes to pendingCameraPadding, and the jump itself is made with zero padding.
            0 -> {
                val handle = p1 as MapHandle
                val session = receiver as MlnFfiMapSession
                session.applyRequestedStyle(handle)
                val viewport = session.viewport
                val requestedCamera = session.requestedCamera
                // The applied insets are reset to zero before the jump, so the insets read back
                // below and passed to toCameraOptions are the reset value.
                viewport.appliedViewportInsets = EdgeInsets.ZERO
                val contentPadding =
                    requestedCamera?.padding?.takeUnless { it == DpPadding.Zero }
                viewport.pendingCameraPadding = contentPadding
                // With no requested camera there is no jump, but the insets and pending padding
                // are still reset.
                requestedCamera?.let {
                    val viewportInsets = viewport.appliedViewportInsets
                    handle.jumpTo(
                        it.copy(padding = DpPadding.Zero).toCameraOptions(viewportInsets)
                    )
                }
                Unit
            }
            // Delegates to the bound predicate and returns its verdict for p1.
            1 -> (receiver as Predicate<Any?>).test(p1)
            // Ignores p1 and always returns true once the receiver is confirmed to be a Truth.
            2 -> {
                receiver as Truth
                true
            }
            3 -> throw NullPointerException()
            // Returns the property's value through getterNotNull, typed as Int.
            4 -> (receiver as PropertyAccessor<Any?, Int>).getterNotNull(p1)
            5 -> (receiver as PropertyAccessor<Any?, Int>).getterNotNull(p1)
            6 -> {
                // Tries to claim camera input for a two-pointer gesture and returns whether it was
                // recognized.
                val component = p1 as CameraComponent
                val gesture = receiver as PointerPairGesture
                val token: CameraInputAuthority.Token? = gesture.begin()
                // The token is stored even when it is null, so a failed begin clears any token
                // held earlier.
                gesture.token = token
                if (token != null && token.accepts(true)) {
                    gesture.onRecognized(component)
                    // Reads gesture.token again rather than the local, so a token replaced or
                    // cleared during onRecognized is what gets rearmed.
                    gesture.token?.rearm(component)
                    true
                } else {
                    false
                }
            }
            7 -> {
                val event = p1 as PointerEvent
                val gesture = receiver as PointerGesture
                // Without an Active contact no pointer counts as known, so every pressed pointer
                // is treated as added.
                val ids = (gesture.contact as? PointerGesture.Active)?.ids ?: emptyList()
                val pressed = event.changes.filter { it.pressed }
                // Pointers already in the gesture keep their order; newly pressed ones follow.
                val known = ids.mapNotNull { id -> pressed.firstOrNull { it.id == id } }
                // Example: known ids [3, 1] with pressed pointers [1, 5, 3] give known [3, 1] and
                // added [5], so changes is [3, 1, 5]; a known id no longer pressed simply drops
                // out.
                val added = pressed.filter { it.id !in ids }
                val changes = known + added
                // The sample is computed at the gesture's density and passed to transition
                // together with the raw event and the ordered changes.
                val sample = gestureSample(event, gesture.density)
                gesture.transition(PointerGesture.Input.Sample(event, changes, sample))
                Unit
            }
            // Returns whatever the dispatcher's capture gives for this tap family.
            8 -> (receiver as FeatureClickDispatcher).capture(p1 as TapFamily)
            9 -> (receiver as FeatureClickDispatcher).hasHandlers(p1 as TapFamily)
            10 -> (receiver as FeatureClickDispatcher).capture(p1 as TapFamily)
            11 -> (receiver as FeatureClickDispatcher).hasHandlers(p1 as TapFamily)
            12 -> {
                (receiver as MapLifecycleAuthority).postToMain(p1 as () -> Unit)
                Unit
            }
            13 -> {
                val handle = p1 as MapHandle
                val session = receiver as MlnFfiMapSession
                // Runs one pass of deferred session work in a fixed order: viewport, snapshot,
                // gesture, camera resumes, then style.
                session.cameraEventInDrain = false
                session.applyPendingViewport(handle)
                val viewport = session.viewport
                // A stale snapshot is refreshed only while the owner-thread render lease is held;
                // otherwise it stays stale for a later pass.
                if (viewport.snapshotStale && session.ownerThreadRenderLease != null) {
                    viewport.snapshot(handle)
                }
                session.finishPendingGesture(handle)
                val cameraTransitions = session.cameraTransitions
                val pendingResumes = cameraTransitions.pendingResumes
                val lock = cameraTransitions.lock as ConnectionPool
                // The pending continuations are copied and cleared while holding the lock, then
                // resumed after it is released, so resumed code never runs under the lock and
                // anything queued during resumption waits for the next pass.
                lock.lock()
                val resumes =
                    try {
                        pendingResumes.toList().also { pendingResumes.clear() }
                    } finally {
                        lock.unlock()
                    }
                for (continuation in resumes) {
                    // Each continuation is resumed with success on its own; an exception from one
                    // is dropped so the rest still resume.
                    try {
                        continuation.resumeWith(Result.success(Unit))
                    } catch (e: Throwable) {
                        // A failing continuation must not keep the others from resuming.
                    }
                }
                // The requested style is applied last, after the camera work for this pass is
                // done.
                session.applyRequestedStyle(handle)
                Unit
            }
            14 -> {
                (receiver as MlnFfiMapSession).applyPendingViewport(p1 as MapHandle)
                Unit
            }
            15 -> {
                val handle = p1 as MapHandle
                val resources = receiver as NativeSnapshotRenderResources
                // Kept outside the try so the catch can close a target that was created before a
                // later step failed.
                var target: FfiResourceRequest? = null
                try {
                    val created = resources.targetPlan.create()
                    target = created
                    val extent = resources.extent
                    val renderSession: RenderSessionHandle =
                        (created.handle as NativeSnapshotRenderTarget.Delegate).attach(handle, extent)
                    // The target and session are recorded on the resources only after attach
                    // succeeds, so a failure leaves both fields untouched.
                    resources.target = created
                    resources.session = renderSession
                    Unit
                } catch (e: Throwable) {
                    // If create itself threw, target is still null and nothing is closed; a
                    // failure while closing is added as suppressed so the original error is what
                    // propagates.
                    target?.let { created ->
                        runCatching { created.close() }.exceptionOrNull()?.let { e.addSuppressed(it) }
                    }
                    throw e
                }
            }
            16 -> {
                val event = p1 as RuntimeEvent
                val storage = receiver as MlnFfiOfflineStorage
                val logger = storage.logger
                val payload = event.payload
                // Each handled event type is acted on only when its payload has the matching
                // class; a mismatched payload is ignored silently.
                when (event.type) {
                    19 -> {
                        val changed = payload as? OfflineRegionStatusChanged
                        if (changed != null) {
                            val status = changed.status
                            val downloadStatus =
                                if (status.complete) {
                                    DownloadStatus.Complete
                                } else {
                                    when (status.downloadState) {
                                        1 -> DownloadStatus.Downloading
                                        0 -> DownloadStatus.Paused
                                        else -> UnrecognizedDownloadStatus(status.downloadState)
                                    }
                                }
                            storage.publishProgress(
                                changed.regionId,
                                DownloadProgress.Healthy(
                                    status.completedResourceCount,
                                    status.completedResourceSize,
                                    status.completedTileCount,
                                    status.completedTileSize,
                                    downloadStatus,
                                    status.requiredResourceCountIsPrecise,
                                    status.requiredResourceCount,
                                ),
                            )
                        }
                    }
                    21 -> {
                        val limit = payload as? OfflineRegionTileCountLimit
                        if (limit != null) {
                            // The warning is written through MapLog only when the storage has a
                            // logger; the progress update below is published either way.
                            if (logger != null) {
                                MapLog.log(
                                    MapLogLevel.Warning,
                                    null,
                                    {
                                        "Offline region ${limit.regionId} exceeded the tile count limit of ${limit.limit}"
                                    },
                                    MapLogSource.Library,
                                    null,
                                )
                            }
                            storage.publishProgress(
                                limit.regionId,
                                DownloadProgress.TileLimitExceeded(limit.limit),
                            )
                        }
                    }
                    20 -> {
                        val error = payload as? OfflineRegionResponseError
                        if (error != null) {
                            // Known reason codes map to names; any other code falls back to its
                            // number as text, so reason 9 becomes "9".
                            val reason =
                                when (error.reason) {
                                    1 -> "NotFound"
                                    2 -> "Server"
                                    3 -> "Connection"
                                    4 -> "RateLimit"
                                    5 -> "Other"
                                    else -> error.reason.toString()
                                }
                            val message =
                                event.message.ifBlank { "MapLibre could not download an offline resource" }
                            if (logger != null) {
                                MapLog.log(
                                    MapLogLevel.Error,
                                    null,
                                    { "Offline region ${error.regionId} download failed ($reason): $message" },
                                    MapLogSource.Library,
                                    null,
                                )
                            }
                            storage.publishProgress(error.regionId, DownloadProgress.Error(reason, message))
                        }
                    }
                    else ->
                        if (logger != null) {
                            MapLog.log(
                                MapLogLevel.Debug,
                                null,
                                { "Ignoring runtime event $event" },
                                MapLogSource.Library,
                                null,
                            )
                        }
                }
                Unit
            }
            else -> {
                val nativeValue = (p1 as NetworkStatus).nativeValue
                receiver as Maplibre
                // The native library is loaded before the native setter is called.
                NativeAccess.ensureLoaded()
                // Only native values 1 and 2 are passed on, and the native result goes to
                // Tags.check; any other value, such as 0, throws IllegalArgumentException.
                if (nativeValue == 1 || nativeValue == 2) {
                    Tags.check(MaplibreNativeC.mln_network_status_set(nativeValue))
                    Unit
                } else {
                    throw IllegalArgumentException(
                        "Unknown network status cannot be used as input: $nativeValue"
                    )
                }
            }
        }
}
