/*
 * Wraps one of three closeable native handles, selected by kind, and forwards close to the
 * matching type. For kind 0 it also completes a resource request: a shared counter moves from 0 to
 * 1 while the native completer runs, then to 2 once it has run, and a live lease on the request
 * core is held throughout. isCancelled also holds a lease around its check. For kind 2, toString
 * reports the offline storage state.
 */
package org.maplibre.compose.resource

import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.UCollectionsKt
import kotlin.Pair
import okhttp3.internal.Tags
import org.maplibre.compose.map.NativeSnapshotRenderTarget
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.OfflineStorageState
import org.maplibre.compose.offline.UnspecifiedOfflineStorageState
import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.MaplibreException
import org.maplibre.nativeffi.internal.callback.CallbackGate
import org.maplibre.nativeffi.render.ActiveFrameState
import org.maplibre.nativeffi.resource.ResourceRequestHandle
import org.maplibre.nativeffi.resource.ResourceRequestHandleCore
import org.maplibre.nativeffi.resource.ResourceResponse

/**
 * Closeable wrapper whose behaviour depends on [kind]: 0 wraps a [ResourceRequestHandle], 1 a
 * [NativeSnapshotRenderTarget.Delegate] and 2 a [MlnFfiOfflineStorage].
 */
public class FfiResourceRequest(
    public val handle: AutoCloseable,
    private val kind: Int,
) : AutoCloseable {

    /**
     * Fixes kind at 2 and stores runtimeGuard in the storage's runtimeGuard holder.
     */
    public constructor(handle: MlnFfiOfflineStorage, runtimeGuard: () -> Unit) : this(handle, 2) {
        handle.runtimeGuard.set(runtimeGuard)
    }

    override fun close() {
        when (kind) {
            0 -> (handle as ResourceRequestHandle).close()
            1 -> (handle as NativeSnapshotRenderTarget.Delegate).close()
            else -> (handle as MlnFfiOfflineStorage).close()
        }
    }

    /**
     * Valid only when kind is 0, because the cast throws otherwise.
     */
    public fun complete(response: ResourceResponse) {
        val handle = handle as ResourceRequestHandle
        val cancelState: ActiveFrameState = handle.cancelState
        val core: ResourceRequestHandleCore = handle.core
        val completion: AtomicInteger = core.completion
        // A value of 0 means the request is not completed. A second call, whether made during or
        // after completion, fails here.
        if (!completion.compareAndSet(0, 1)) {
            throw InvalidStateException(-2, -2, "ResourceRequestHandle is already completed")
        }
        val lease: CallbackGate.Lease =
            try {
                core.retainLive()
            } catch (e: Throwable) {
                // Resets to 0 when no lease can be taken, so the request can still be completed
                // later.
                completion.set(0)
                throw e
            }
        val released = AtomicInteger(0)
        // Set once the native completer has run; from then on the request counts as completed.
        var invoked = false
        try {
            val status = handle.completer(handle.handleId, response)
            // This is reached only if the completer returns normally.
            invoked = true
            // A nonzero status becomes an exception. The request is still marked completed and
            // closed before that exception is thrown.
            val error: MaplibreException? = if (status == 0) null else Tags.exception(status)
            completion.set(2)
            core.markClosed()
            if (error != null) {
                throw error
            }
        } catch (e: Throwable) {
            // If the completer itself threw, completion returns to 0. Once it has run, the request
            // stays completed.
            if (invoked) {
                completion.set(2)
                core.markClosed()
            } else {
                completion.set(0)
            }
            throw e
        } finally {
            if (invoked) {
                cancelState.drop()
            }
            // Ensures the lease is closed exactly once.
            if (released.compareAndSet(0, 1)) {
                lease.close()
            }
        }
    }

    /**
     * Only valid for kind 0. The lease keeps the core live while the native check runs.
     */
    public fun isCancelled(): Boolean {
        val handle = handle as ResourceRequestHandle
        val lease: CallbackGate.Lease = handle.core.retainLive()
        try {
            return handle.cancellationChecker(handle.handleId)
        } finally {
            lease.close()
        }
    }

    override fun toString(): String =
        when (kind) {
            // Only offline storage gets a formatted description; every other kind uses the
            // default.
            2 ->
                when (val value = (handle as MlnFfiOfflineStorage).state.value) {
                    OfflineStorageState.Loading ->
                        UCollectionsKt.formatToString("OfflineStorage", Pair("state", "Loading"))
                    is OfflineStorageState.Ready ->
                        UCollectionsKt.formatToString(
                            "OfflineStorage",
                            Pair("state", "Ready"),
                            Pair("packs", value.packs.size),
                        )
                    is OfflineStorageState.Failed ->
                        UCollectionsKt.formatToString(
                            "OfflineStorage",
                            Pair("state", "Failed"),
                            Pair("cause", value.cause),
                        )
                    // The state value itself is printed in this branch.
                    UnspecifiedOfflineStorageState ->
                        UCollectionsKt.formatToString("OfflineStorage", Pair("state", value))
                }
            else -> super.toString()
        }
}
