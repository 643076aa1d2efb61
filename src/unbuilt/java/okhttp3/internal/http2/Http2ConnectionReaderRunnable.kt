/*
 * Bundles many unrelated bodies behind one no-argument function type, chosen by classId: the
 * HTTP/2 connection's frame-reading loop, UI click handlers that pass an item or one of its ids to
 * a callback or event sink, reflection helpers that build type constructors, simple types or
 * substituted overrides, and a map style-change check. reader and owner hold the two captured
 * values, and each branch casts them to what it needs. Which field carries which value differs per
 * branch: most put the callback in reader, but branches 10 and 20 read the item from one field and
 * the state from the other. Branches 21 to 23 return what they build, and the rest return Unit.
 */
package okhttp3.internal.http2

import androidx.compose.runtime.`GapPending$keyMap$2`
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.search.MessageSearchListItem
import io.element.android.features.home.impl.search.SearchHistoryListItem
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.location.impl.show.LocationShareItem
import io.element.android.features.location.impl.show.ShowLocationEvent
import io.element.android.features.location.impl.show.ShowLocationState
import io.element.android.features.messages.impl.actionlist.ActionListEvent
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListState
import io.element.android.features.messages.impl.timeline.model.ReadReceiptData
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchItem
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.viewfolder.impl.model.Item
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import io.element.android.libraries.matrix.ui.media.AvatarAction
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryEvent
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryState
import io.element.android.libraries.usersearch.api.UserSearchResult
import java.io.IOException
import java.util.Collections
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import okhttp3.Dispatcher
import okhttp3.internal.closeQuietly
import org.maplibre.compose.map.MlnFfiMapSession
import org.maplibre.compose.map.`MlnFfiMapSession$$ExternalSyntheticLambda15`
import org.maplibre.compose.style.StyleRequestId

class `Http2Connection$ReaderRunnable` : () -> Any? {
    /**
     * Values 0 through 23 have explicit branches, and any other value runs the else branch.
     */
    @JvmField val classId: Int
    @JvmField val reader: Any?
    @JvmField val owner: Any?

    constructor(classId: Int, reader: Any?, owner: Any?) {
        this.classId = classId
        this.reader = reader
        this.owner = owner
    }

    // Each classId selects one of the function bodies merged into this class.
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Reads frames until the peer is done, then closes the connection with matching error codes.
                val connection = owner as Http2Connection
                val frameReader = reader as Http2Reader
                // Both codes start as INTERNAL_ERROR so that a throwable other than IOException
                // still closes the connection with INTERNAL_ERROR in finally, with errorException
                // left null.
                var connectionErrorCode = ErrorCode.INTERNAL_ERROR
                var streamErrorCode = ErrorCode.INTERNAL_ERROR
                var errorException: IOException? = null
                try {
                    // The first call must yield the SETTINGS preface. A false result is turned
                    // into an IOException so it takes the same PROTOCOL_ERROR path as a read
                    // failure.
                    if (!frameReader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // The loop body is empty because nextFrame handles each frame itself, and the
                    // loop ends when it returns false.
                    while (frameReader.nextFrame(false, this)) {
                    }
                    // A clean end of input closes the connection with NO_ERROR, and CANCEL is the
                    // code given to the streams.
                    connectionErrorCode = ErrorCode.NO_ERROR
                    streamErrorCode = ErrorCode.CANCEL
                } catch (e: IOException) {
                    errorException = e
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR
                } finally {
                    // close runs on every exit path. The reader is closed afterwards and quietly,
                    // so a failure while closing it cannot replace the outcome already passed to
                    // close.
                    connection.close(connectionErrorCode, streamErrorCode, errorException)
                    frameReader.closeQuietly()
                }
                Unit
            }
            1 -> {
                val onClick = reader as (RoomId, EventId) -> Unit
                // Passes both the room id and the event id of the search hit to the callback.
                val item = owner as MessageSearchListItem
                onClick.invoke(item.roomId, item.eventId)
                Unit
            }
            2 -> {
                val onClick = reader as (RoomId) -> Unit
                onClick.invoke((owner as RoomListRoomSummary).roomId)
                Unit
            }
            3 -> {
                (reader as (SearchHistoryListItem) -> Unit).invoke(owner as SearchHistoryListItem)
                Unit
            }
            4 -> {
                (reader as (SearchHistoryListItem) -> Unit).invoke(owner as SearchHistoryListItem)
                Unit
            }
            5 -> {
                (reader as (SpaceServiceFilter) -> Unit).invoke(owner as SpaceServiceFilter)
                Unit
            }
            6 -> {
                (reader as (DependencyLicenseItem) -> Unit).invoke(owner as DependencyLicenseItem)
                Unit
            }
            7 -> {
                // Instead of a callback, this branch sends a Share event carrying the item's
                // location to the state's event sink.
                val eventSink = (reader as ShowLocationState).eventSink
                val location = (owner as LocationShareItem).location
                eventSink.invoke(ShowLocationEvent.Share(location))
                Unit
            }
            8 -> {
                (reader as (LocationShareItem) -> Unit).invoke(owner as LocationShareItem)
                Unit
            }
            9 -> {
                (reader as (TimelineItemAction) -> Unit).invoke(owner as TimelineItemAction)
                Unit
            }
            10 -> {
                // Here the event arrives in reader and the list state in owner. The event and the
                // user's permissions go to the action list's sink so it can compute the actions
                // for that message.
                val filled = owner as PinnedMessagesListState.Filled
                val event = reader as TimelineItem.Event
                val eventSink = filled.actionListState.eventSink
                val userEventPermissions = filled.userEventPermissions
                eventSink.invoke(ActionListEvent.ComputeForMessage(event, userEventPermissions))
                Unit
            }
            11 -> {
                val onClick = reader as (UserId) -> Unit
                onClick.invoke((owner as ReadReceiptData).userId)
                Unit
            }
            12 -> {
                val onClick = reader as (Any?) -> Unit
                onClick.invoke((owner as RoomMemberWithIdentityState).roomMember)
                Unit
            }
            13 -> {
                val onClick = reader as (EventId) -> Unit
                onClick.invoke((owner as PsstRoomSearchItem).eventId)
                Unit
            }
            14 -> {
                (reader as (RoomDescription) -> Unit).invoke(owner as RoomDescription)
                Unit
            }
            15 -> {
                val onClick = reader as (Any?) -> Unit
                onClick.invoke((owner as UserSearchResult).matrixUser)
                Unit
            }
            16 -> {
                (reader as (String) -> Unit).invoke(owner as String)
                Unit
            }
            17 -> {
                (reader as (Item) -> Unit).invoke(owner as Item)
                Unit
            }
            18 -> {
                (reader as (AvatarAction) -> Unit).invoke(owner as AvatarAction)
                Unit
            }
            19 -> {
                (reader as (MediaItem.Event) -> Unit).invoke(owner as MediaItem.Event)
                Unit
            }
            20 -> {
                // Here the history item is in reader and the state holding the sink is in owner.
                val item = reader as PushHistoryItem
                val sessionId = item.sessionId
                val roomId = item.roomId
                val eventId = item.eventId
                // Navigation needs all three identifiers.
                if (sessionId != null && roomId != null && eventId != null) {
                    (owner as PushHistoryState).eventSink
                        .invoke(PushHistoryEvent.NavigateTo(sessionId, roomId, eventId))
                }
                Unit
            }
            21 -> {
                val descriptor = owner as AbstractTypeParameterDescriptor
                val storageManager = reader as LockBasedStorageManager
                // Returns a new type constructor for the descriptor, built with the given storage
                // manager.
                descriptor.TypeParameterTypeConstructor(storageManager)
            }
            22 -> {
                // Builds a non-nullable simple type with no type arguments and empty attributes
                // over the descriptor's type constructor. Its member scope is computed lazily,
                // without locking, from a supplier built around this object.
                val attributes = TypeAttributes.Empty
                val typeConstructor = (owner as AbstractTypeParameterDescriptor).typeConstructor
                val scope = `GapPending$keyMap$2`(6, this)
                KotlinTypeKt.simpleTypeWithNonTrivialMemberScope(
                    Collections.emptyList(),
                    LazyScopeAdapter(LockBasedStorageManager.NO_LOCKS, scope),
                    attributes,
                    typeConstructor,
                    false,
                )
            }
            23 -> {
                // Each overridden descriptor is substituted in iteration order. The list is typed
                // to accept null results from substitute.
                val list = SmartList<FunctionDescriptor?>()
                for (descriptor in (owner as FunctionDescriptorImpl).overriddenDescriptors) {
                    list.add(descriptor.substitute(reader as TypeSubstitutor))
                }
                list
            }
            else -> {
                // Calls onStyleChanged only when the id in owner is still the current style
                // request; for any other id the branch does nothing.
                val dispatcher = reader as Dispatcher
                if ((dispatcher.readyAsyncCalls as MlnFfiMapSession).isCurrentStyleRequest(owner as StyleRequestId)) {
                    (dispatcher.runningSyncCalls as `MlnFfiMapSession$$ExternalSyntheticLambda15`).`f$0`.callbacks
                        .onStyleChanged(dispatcher.executorServiceOrNull as MlnFfiMapSession, null)
                }
                Unit
            }
        }
    }

    /**
     * Takes the same values as the first constructor in a different order, with owner first and
     * classId last. The Boolean is not stored.
     */
    constructor(owner: Any?, flag: Boolean, reader: Any?, classId: Int) {
        this.classId = classId
        this.owner = owner
        this.reader = reader
    }
}
