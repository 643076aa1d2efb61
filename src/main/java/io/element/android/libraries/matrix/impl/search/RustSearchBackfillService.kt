package io.element.android.libraries.matrix.impl.search

import io.element.android.libraries.matrix.api.search.SearchBackfillStrategy
import io.element.android.libraries.matrix.impl.RustSdkPendingTask
import org.matrix.rustcomponents.sdk.Client

/** The SDK's search backfill: reads the joined rooms' history into the local search index. */
class RustSearchBackfillService(private val client: Client) {
    fun isSearchBackfillRunning(): Boolean = client.searchIndex().isBackfillRunning()

    /** FOREGROUND, the only strategy, starts the backfill at once on the SDK's own thread. */
    @Suppress("UNUSED_PARAMETER")
    fun startSearchBackfill(strategy: SearchBackfillStrategy): Result<RustSdkPendingTask> = runCatching {
        RustSdkPendingTask(client.searchIndex().startBackfill())
    }
}
