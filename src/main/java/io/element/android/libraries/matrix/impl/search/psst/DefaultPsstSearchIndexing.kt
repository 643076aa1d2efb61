package io.element.android.libraries.matrix.impl.search.psst

import android.content.Context
import android.os.SystemClock
import android.util.Log
import dev.zacsweers.metro.Inject
import io.element.android.libraries.matrix.api.search.SearchBackfillStrategy
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkPendingTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

/**
 * Runs the SDK search backfill (history indexing) while the app is visible, at most about once a day,
 * and exposes whether indexing is currently running.
 */
@Inject
class DefaultPsstSearchIndexing(
    private val context: Context,
    private val matrixClient: RustMatrixClient,
) {
    private val indexing = MutableStateFlow(false)
    val isIndexing: StateFlow<Boolean> = indexing.asStateFlow()

    fun isSweepDue(): Boolean {
        val lastCompleted = context.getSharedPreferences("psst_search_indexing", Context.MODE_PRIVATE)
            .getLong("last_completed_${matrixClient.sessionId.value}_${matrixClient.deviceId.value}", 0L)
        // Zero means no sweep was ever recorded. Otherwise the sweep is due once 86,400,000 ms
        // have passed, e.g. a run finished at 1,000 ms is due again from 86,401,000 ms.
        return lastCompleted == 0L || System.currentTimeMillis() - lastCompleted >= RERUN_AFTER.inWholeMilliseconds
    }

    suspend fun observe() {
        // Runs until the calling coroutine is cancelled.
        while (true) {
            indexing.value = matrixClient.searchBackfillService.isSearchBackfillRunning()
            delay(POLL)
        }
    }

    suspend fun runWhileVisible() {
        val service = matrixClient.searchBackfillService
        if (!matrixClient.isMessageSearchAvailable) return
        // Wait a little after start, then only go on when a sweep is due.
        delay(START_DELAY)
        if (!isSweepDue()) return

        // Start a backfill only when none is running already; otherwise just follow the running one.
        var task: RustSdkPendingTask? = null
        if (!service.isSearchBackfillRunning()) {
            service.startSearchBackfill(SearchBackfillStrategy.FOREGROUND)
                .onFailure { error -> Timber.w(error, "PSST: search backfill not started") }
                .onSuccess { task = it }
        }

        val wallStart = SystemClock.elapsedRealtime()
        // Process CPU time covers the whole app, not only indexing.
        val cpuStart = android.os.Process.getElapsedCpuTime()
        try {
            // Poll until the backfill is done.
            Timber.i("PSST: search backfill running (history indexing)")
            Log.i("PsstSearch", "history indexing started (own run: ${task != null})")
            while (service.isSearchBackfillRunning()) {
                indexing.value = true
                delay(POLL)
            }
            // Only a run started here counts as a completed sweep.
            if (task != null) {
                // Only a run started here resets the daily timer. Following another run, or a
                // failed start, leaves the sweep due. The key must match the one read in
                // isSweepDue.
                context.getSharedPreferences("psst_search_indexing", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("last_completed_${matrixClient.sessionId.value}_${matrixClient.deviceId.value}", System.currentTimeMillis())
                    .apply()
                Timber.i("PSST: search backfill finished")
            }
            Log.i("PsstSearch", "history indexing finished in ${SystemClock.elapsedRealtime() - wallStart} ms, app CPU ${android.os.Process.getElapsedCpuTime() - cpuStart} ms")
        } finally {
            // This also runs on cancellation. In that case no timestamp is written, so the next
            // call retries the sweep.
            task?.close()
            // Sets the flag from the real state, so it does not stay true after leaving the loop.
            indexing.value = service.isSearchBackfillRunning()
        }
    }

    private companion object {
        val START_DELAY = 8.seconds
        val POLL = 2.seconds

        // Re-run the sweep once a day.
        val RERUN_AFTER = 24.hours
    }
}
