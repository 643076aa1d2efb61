/*
 * Gathers separate suspend helpers, each working only on its receiver and arguments, with no state
 * shared between them. They write serialized preferences to a file and sync it to disk, drain a
 * database cursor into a list or a single value, and set a room's notification mode with UI state
 * updated first and reset on failure. They also send an encrypted to-device message and report
 * delivery per device, read a resource into bytes for a transform, and apply a map style only
 * while its session and binding are still current.
 */
package androidx.datastore.core

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFileSerializer
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.driver.android.AndroidCursor
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.impl.rtc.SdkMatrixBackend
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlin.io.readBytes
import kotlin.io.use
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import org.jetbrains.compose.resources.DefaultAndroidResourceReader
import org.maplibre.compose.logging.MapLogLevel
import org.maplibre.compose.logging.MapLogSource
import org.maplibre.compose.map.MapStyleAuthority
import org.maplibre.compose.map.MlnFfiMapSession
import org.maplibre.compose.map.StyleLoadState
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.StyleSnapshot
import org.matrix.rtc.FfiToDeviceDelivery
import org.matrix.rtc.FfiToDeviceRecipient
import timber.log.Timber

internal suspend fun FileWriteScope.writePreferences(value: Preferences) {
    try {
        FileOutputStream(file).use { stream ->
            // The serializer must not close the underlying stream before it is synced.
            PreferencesFileSerializer.writeTo(value, UncloseableOutputStream(stream))
            // Syncing inside use, before the stream closes, makes the written bytes reach storage
            // before the function returns.
            stream.fd.sync()
        }
    } catch (ex: FileNotFoundException) {
        // A missing file or directory is passed with the parent path to
        // wrapExceptionIfDueToDirectBoot, and whatever that returns is thrown.
        throw wrapExceptionIfDueToDirectBoot(file.parent, ex)
    }
}

/**
 * first is the outcome of the first cursor move. If it is false, the receiver comes back
 * unchanged; otherwise every row, the first included, is mapped and appended until next() yields
 * false, so three rows add three elements.
 */
internal suspend fun ArrayList<Any>.advanceCursor(
    first: QueryResult.AsyncValue<Boolean>,
    query: Query<Any>,
    cursor: AndroidCursor,
): List<Any> {
    if (first.await()) {
        add(query.mapper(cursor))
        while (cursor.next().await()) {
            add(query.mapper(cursor))
        }
    }
    return this
}

/**
 * Returns null for no rows and the mapped value for exactly one. One extra next() call detects a
 * second row, which makes error throw IllegalStateException.
 */
private suspend fun Query<Any>.singleRow(first: QueryResult.AsyncValue<Boolean>, cursor: AndroidCursor): Any? {
    return if (first.await()) {
        val ret = mapper(cursor)
        if (cursor.next().await()) error("ResultSet returned more than 1 row for $this") else ret
    } else {
        null
    }
}

internal suspend fun RoomNotificationSettingsPresenter.setNotificationMode(
    expanded: MutableState<Boolean?>,
    notificationModeState: MutableState<RoomNotificationMode?>,
    mode: RoomNotificationMode,
) {
    // The choice shows and the menu closes before the request runs.
    notificationModeState.value = mode
    expanded.value = false
    notificationSettingsService.setRoomNotificationMode(room.baseRoom.roomId, mode)
        .onFailure {
            // On failure both states become null rather than their earlier values, and getOrThrow
            // then rethrows, so callers see the exception after this reset.
            notificationModeState.value = null
            expanded.value = null
        }
        .getOrThrow()
}

private suspend fun sendToDevice(
    recipients: List<FfiToDeviceRecipient>,
    client: SdkMatrixBackend,
    eventType: String,
    content: String,
): List<FfiToDeviceDelivery> {
    // Groups device ids by user, so (A,d1), (A,d2) and (B,d3) become {A:[d1,d2], B:[d3]}, the
    // shape the send call takes.
    val byUser = recipients.groupBy({ it.userId }, { it.deviceId })
    val outcome = client.client.sendEncryptedToDeviceMessage(eventType, byUser, content)

    if (outcome.failures.isNotEmpty()) {
        Timber.w("MatrixRTC: to-device $eventType not delivered to ${outcome.failures}")
    }

    return recipients.map { recipient ->
        val failed = outcome.failures[recipient.userId]?.contains(recipient.deviceId) == true
        FfiToDeviceDelivery(
            userId = recipient.userId,
            deviceId = recipient.deviceId,
            reason = "The message could not be delivered to this device".takeIf { failed },
        )
    }
}

/**
 * The stream is closed after reading, before transform runs on the bytes.
 */
internal suspend fun <T> DefaultAndroidResourceReader.readResource(path: String, transform: (ByteArray) -> T): T =
    transform(getResourceAsStream(path).use { it.readBytes() })

private suspend fun MapStyleAuthority.applyStyle(
    session: MlnFfiMapSession,
    sdkStyle: StyleSnapshot,
    binding: MlnFfiStyleBinding,
) {
    // Throws if the caller is already cancelled, before any style state is touched.
    currentCoroutineContext().ensureActive()
    val activeStyle = style
    lifecycle.requireMain()
    // Returns silently when the session is no longer accepted or the binding is not the loaded,
    // finished style, so a stale call changes nothing.
    if (!lifecycle.acceptsAdapter(session) ||
        activeStyle.currentLoadedStyle() !== binding ||
        !binding.isLoaded
    ) {
        return
    }
    resourceCommands.requireNoConflicts(sdkStyle)

    // Only a Failed state is reset to Loading for this attempt; other states stay as they are.
    if (activeStyle.loadState is StyleLoadState.Failed) {
        activeStyle.loadState = StyleLoadState.Loading
    }
    activeStyle.declaredRevision = sdkStyle

    try {
        // Once started, applyStyleContent is not interrupted by cancellation of the caller.
        withContext(NonCancellable) {
            applyStyleContent(session, sdkStyle, binding)
        }
    } catch (cause: CancellationException) {
        // Cancellation is rethrown so it is neither logged nor recorded as a style failure.
        throw cause
    } catch (cause: Throwable) {
        // Only report the failure if the style it belongs to is still the active one.
        if (lifecycle.acceptsAdapter(session) &&
            style.currentLoadedStyle() === binding
        ) {
            runtime.logger?.log(
                level = MapLogLevel.Warning,
                source = MapLogSource.Library,
                code = null,
                message = "Could not apply style content",
                cause = cause,
            )
            markStyleFailed(session = session, message = cause.message)
        }
    }
}
