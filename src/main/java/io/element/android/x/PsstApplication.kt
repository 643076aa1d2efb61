package io.element.android.x

import android.app.Application
import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.matrix.rustcomponents.sdk.HttpException
import java.io.File

/**
 * The app's process: holds the signed-in session and the services made for it, made once and
 * reused by every MainActivity of the process.
 */
class PsstApplication : Application() {
    private val mutex = Mutex()
    private var session: PsstSession? = null

    /**
     * This process's session; the first call takes up the session saved in the settings, or signs
     * in with the password when none is saved or the homeserver refuses it, and saves the new one.
     */
    suspend fun session(account: AccountSettings): Result<PsstSession> = mutex.withLock {
        session?.let { return@withLock Result.success(it) }
        runCatching { start(account) }.onSuccess { session = it }
    }

    private suspend fun start(account: AccountSettings): PsstSession {
        val dispatchers = CoroutineDispatchers()
        val sessionPath = File(filesDir, "matrix").path
        AccountSettings.readSession(this)?.takeIf { it.homeserverUrl == account.homeserverUrl }?.let { saved ->
            val client = RustMatrixClient.restore(saved, sessionPath, dispatchers)
            // The joined rooms are its first request: an unknown token (401) means signing in again.
            val rooms = client.getJoinedRooms()
            if ((rooms.exceptionOrNull() as? HttpException)?.status != 401) return PsstSession(client, rooms.getOrThrow(), this)
        }
        val client = RustMatrixClient.login(account.homeserverUrl, account.user, account.password, sessionPath, dispatchers).getOrThrow()
        AccountSettings.writeSession(this, client.innerClient.session())
        return PsstSession(client, client.getJoinedRooms().getOrThrow(), this)
    }

    /** The end of an emulated process (tests): the next start takes up the saved session. */
    override fun onTerminate() {
        session = null
        super.onTerminate()
    }
}

/** The signed-in session, its joined rooms and the services made for it. */
class PsstSession(val client: RustMatrixClient, val rooms: List<JoinedRustRoom>, context: Context) {
    val roomSettings = DefaultPsstRoomSettingsService(client, client.dispatchers, context)
    val messageSearch = RustMessageSearchService(client.innerClient)
    val searchIndexing = DefaultPsstSearchIndexing(context, client)
}
