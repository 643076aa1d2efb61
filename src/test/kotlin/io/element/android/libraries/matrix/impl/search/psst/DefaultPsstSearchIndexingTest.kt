/*
 * Tests the once-a-day rule of DefaultPsstSearchIndexing and how it treats a backfill already
 * running, against a logged-in RustMatrixClient. A homeserver route counts each messages history
 * read and, while holdHistory is set, blocks it until historyServed opens, so a test can keep a
 * backfill running. The last completion time is kept in the psst_search_indexing shared
 * preferences under a key per session and device. recordCompletion writes that key to set a
 * sweep's age directly.
 */
package io.element.android.libraries.matrix.impl.search.psst

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.test.HomeserverRule
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.search.SearchBackfillStrategy
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class DefaultPsstSearchIndexingTest {
    @get:Rule
    val homeserver = HomeserverRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Incremented by the route on each history read; the tests compare it to count backfills.
     */
    private val historyReads = AtomicInteger()
    private val historyServed = CountDownLatch(1)
    private var holdHistory = false
    private lateinit var client: RustMatrixClient
    private lateinit var indexing: DefaultPsstSearchIndexing

    @Before
    fun setUp() {
        val server = homeserver.server
        // One room with one message, so a full backfill reads history exactly once.
        server.sendMessage(server.createRoom(HomeserverRule.USER, "Orchard"), homeserver.alice, "apples")
        // Counts the backfills' history reads of the one room (one page each); can hold them back.
        server.addRoute { _, path, _, _ ->
            if (path.lastOrNull() == "messages") {
                historyReads.incrementAndGet()
                if (holdHistory) historyServed.await(10, TimeUnit.SECONDS)
            }
            null
        }
        client = runBlocking {
            RustMatrixClient.login(server.url, HomeserverRule.USER, HomeserverRule.PASSWORD, context.filesDir.path, CoroutineDispatchers()).getOrThrow()
        }
        indexing = DefaultPsstSearchIndexing(context, client)
    }

    private fun recordCompletion(at: Long) {
        // commit() writes synchronously, so the next isSweepDue sees the new time.
        context.getSharedPreferences("psst_search_indexing", Context.MODE_PRIVATE).edit()
            .putLong("last_completed_${client.sessionId.value}_${client.deviceId.value}", at).commit()
    }

    @Test
    fun aSweepIsDueOnceADay() = runTest {
        assertTrue(indexing.isSweepDue())
        indexing.runWhileVisible()
        // A finished run reads history once and records its completion, so the sweep is no longer
        // due.
        assertEquals(1, historyReads.get())
        assertFalse(indexing.isSweepDue())

        // Not due: no second backfill the same day.
        indexing.runWhileVisible()
        assertEquals(1, historyReads.get())

        // Exactly 24 hours ago is due and 23 hours ago is not.
        recordCompletion(System.currentTimeMillis() - 24.hours.inWholeMilliseconds)
        assertTrue(indexing.isSweepDue())
        recordCompletion(System.currentTimeMillis() - 23.hours.inWholeMilliseconds)
        assertFalse(indexing.isSweepDue())
    }

    @Test
    fun aBackfillAlreadyRunningIsFollowedNotStartedAgainNorRecorded() = runTest {
        holdHistory = true
        // Started directly on the client, so a backfill is already running when runWhileVisible
        // begins, and its history read blocks on the latch.
        client.searchBackfillService.startSearchBackfill(SearchBackfillStrategy.FOREGROUND).getOrThrow()

        val run = launch { indexing.runWhileVisible() }
        advanceTimeBy(9.seconds)
        // While the held backfill runs, runWhileVisible reports indexing.
        assertTrue(indexing.isIndexing.value)

        historyServed.countDown()
        run.join()
        // Still one read, so no second backfill was started. The run did not start the backfill
        // and recorded no completion, so a sweep stays due.
        assertEquals(1, historyReads.get())
        assertFalse(indexing.isIndexing.value)
        assertTrue(indexing.isSweepDue())
    }
}
