/*
 * Handles three session callbacks, chosen by classId: reapplying viewport insets on a map handle,
 * queuing a viewport request for a new extent, and removing a reported attribution URL.
 */
package org.maplibre.compose.map

import okhttp3.ConnectionPool
import org.maplibre.nativeffi.map.MapHandle

class MlnFfiMapSessionExternalSyntheticLambda9(
    private val session: MlnFfiMapSession,
    private val classId: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (classId) {
            0 -> {
                val handle = value as MapHandle
                // Insets are reapplied and snapshotted only after a viewport request has been
                // applied. The callback cancels the camera anchor for this handle.
                if (session.viewport.appliedViewportRequest != null) {
                    session.viewport.applyInsets(
                        handle,
                        MlnFfiMapSessionExternalSyntheticLambda32(session, handle, 1)
                    )
                    session.viewport.snapshot(handle)
                }
                return Unit
            }

            1 -> {
                val extent = value as MapExtent
                val viewport = session.viewport
                val stateLock = viewport.stateLock
                var admitted = true
                stateLock.lock()
                try {
                    // A closing viewport neither records the request nor queues any work.
                    if (viewport.isClosing()) {
                        admitted = false
                    } else {
                        viewport.viewportRequest = ConnectionPool(27, extent)
                    }
                } finally {
                    stateLock.unlock()
                }
                // Work is submitted after the lock is released, and applyPendingViewport then
                // receives the loop's map handle.
                if (admitted) session.loop.submit { handle -> session.applyPendingViewport(handle) }
                return Unit
            }

            else -> {
                session.reportedUrlAttribution.remove(value as String)
                return Unit
            }
        }
    }
}
