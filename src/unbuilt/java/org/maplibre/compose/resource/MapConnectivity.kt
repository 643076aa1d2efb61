/*
 * Reference-counts users of one shared network monitor whose status is published through
 * Maplibre.setNetworkStatus. The first acquireMonitor call creates a session tagged with a fresh
 * token and starts a platform monitor, and later calls only raise the count. Each returned handle
 * lowers the count once. The last handle clears the session, republishes and closes the platform
 * monitor. All changes happen under one reentrant lock.
 */
package org.maplibre.compose.resource

import androidx.recyclerview.widget.ChildHelper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.maplibre.compose.mlnffi.SharedNetworkMonitor
import org.maplibre.nativeffi.Maplibre
import org.maplibre.nativeffi.runtime.NetworkStatus

/**
 * Network connectivity tracking for the MapLibre Native runtime. The observed status is published
 * through [Maplibre.setNetworkStatus].
 */
public object MapConnectivity {
    /**
     * The monitor is built with Maplibre::setNetworkStatus as its publisher.
     */
    public val monitor: ChildHelper = ChildHelper(Maplibre::setNetworkStatus)

    /**
     * Registers a user of the shared network monitor and starts the platform monitor for the first
     * one.
     */
    internal fun acquireMonitor(): AutoCloseable {
        val sharedMonitor = monitor
        val lock = sharedMonitor.mBucket as ReentrantLock
        lock.lock()
        try {
            // A count of 0 means there are no holders yet, so this call starts a session.
            if (sharedMonitor.mRemoveStatus == 0) {
                val token = Any()
                val session = SharedNetworkMonitor.Session(token)
                sharedMonitor.mHiddenViews = session
                try {
                    sharedMonitor.publishStatus()
                    // The monitor reports synchronously during registration. Its withLock runs on
                    // this thread, which already holds the reentrant lock.
                    session.monitor = MapConnectivityMonitor { status: NetworkStatus ->
                        (sharedMonitor.mBucket as ReentrantLock).withLock {
                            val current = sharedMonitor.mHiddenViews as? SharedNetworkMonitor.Session
                            // The token check drops reports that come from a monitor whose session
                            // has since been replaced or cleared.
                            if (current != null && current.token === token) {
                                current.status = status
                                sharedMonitor.publishStatus()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // A failed start leaves no session behind, and the count is not raised.
                    sharedMonitor.mHiddenViews = null
                    sharedMonitor.publishStatus()
                    throw e
                }
            }
            sharedMonitor.mRemoveStatus++
            var released = false
            // The released flag makes closing one handle a second time a no-op.
            return AutoCloseable {
                (sharedMonitor.mBucket as ReentrantLock).withLock {
                    if (!released) {
                        released = true
                        sharedMonitor.mRemoveStatus--
                        if (sharedMonitor.mRemoveStatus == 0) {
                            val session = sharedMonitor.mHiddenViews as? SharedNetworkMonitor.Session
                            sharedMonitor.mHiddenViews = null
                            sharedMonitor.publishStatus()
                            // The platform monitor is closed only after the cleared session has
                            // been published.
                            session?.monitor?.close()
                        }
                    }
                }
            }
        } finally {
            lock.unlock()
        }
    }
}
