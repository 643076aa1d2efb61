/*
 * Builds one of many objects on demand from two injected inputs, with an integer selector choosing
 * which one. MetroFactory stores the two inputs and the selector. Each invoke() call resolves the
 * inputs, casts them to the types the chosen branch needs, and constructs the result. Every
 * selector except one returns a new object; selector 4 reuses a per-session cache. SendQueues is
 * itself one of the products, built from a client and a sync service. The selector is fixed at
 * construction, so one factory instance yields the same kind of product on every call.
 */
package io.element.android.appnav.loggedin

import android.content.Context

import androidx.compose.ui.autofill.PlatformAutofillManagerImpl

import coil3.svg.internal.AndroidSvg

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.root.RootPresenter
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.invite.impl.DefaultSeenInvitesStore
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.messages.impl.crypto.sendfailure.VerifiedUserSendFailureFactory
import io.element.android.features.messages.impl.timeline.DefaultMarkAsFullyRead
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter.Factory.Impl as EmojiPickerPresenterFactoryImpl
import io.element.android.libraries.eventformatter.impl.RoomMembershipContentFormatter
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.ThumbnailFactory
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter.Factory.Impl as PermissionsPresenterFactoryImpl
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.api.sdk.BuildVersionSdkIntProvider
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlinx.coroutines.CoroutineScope

/**
 * Takes a RustMatrixClient and a RustSyncService. Selector 0 of MetroFactory is the branch that
 * creates it from the factory's two inputs.
 */
class SendQueues(
    client: RustMatrixClient,
    syncService: RustSyncService,
) {
    /**
     * Shared factory: [classId] selects which dependency is built from the two inputs.
     */
    class MetroFactory(
        val syncService: Provider<*>,
        val matrixClient: InstanceFactory<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Takes the same three values with the first two swapped and forwards them to the primary
         * constructor. Either argument order produces an identical factory.
         */
        constructor(
            matrixClient: InstanceFactory<*>,
            syncService: Provider<*>,
            classId: Int,
        ) : this(syncService, matrixClient, classId)

        /**
         * Both inputs are resolved again on every call, and each cast is checked only here. If an
         * input returns the wrong type, the `as` throws ClassCastException at call time, not when
         * the factory is created. Any classId outside 0 to 28, negatives included, goes to the
         * last branch.
         */
        override fun invoke(): Any {
            // Each property is read once into a local. The branches then call these locals as
            // functions, so each invoke() resolves the inputs afresh.
            val syncService = this.syncService
            val matrixClient = this.matrixClient
            // For example, classId 12 reads a RustMatrixClient from the first input and
            // CoroutineDispatchers from the second, then returns a new DefaultMarkAsFullyRead
            // built from them.
            return when (classId) {
                // Selector 0 needs the first input to yield a RustMatrixClient and the second a
                // RustSyncService.
                0 -> {
                    val client = matrixClient() as RustMatrixClient
                    val service = syncService() as RustSyncService
                    SendQueues(client, service)
                }
                1 -> {
                    val client = matrixClient() as RustMatrixClient
                    val controllers = syncService() as DefaultElementCallControllers
                    AndroidSvg(27, client, controllers)
                }
                2 -> {
                    val client = matrixClient() as RustMatrixClient
                    val store = syncService() as DefaultSeenInvitesStore
                    SignedOutPresenter(2, client, store)
                }
                3 -> {
                    val context = matrixClient() as Context
                    val observer = syncService() as DefaultSessionObserver
                    // Selector 4 later reads this factory's cache, context and session observer. A
                    // store is reused only when selector 4's second input returns this same
                    // factory instance each time.
                    DefaultSeenInvitesStoreFactory(context, observer)
                }
                4 -> {
                    // This branch resolves the second input before the first, the reverse of most
                    // branches.
                    val factory = syncService() as DefaultSeenInvitesStoreFactory
                    val client = matrixClient() as RustMatrixClient
                    // The session id and scope are read from the client before the cache lookup.
                    // They are therefore fetched even when a cached store is returned.
                    val sessionId = client.sessionId
                    val sessionCoroutineScope = client.sessionCoroutineScope
                    // One store per session, reused from the factory's cache
                    factory.cache.getOrPut(sessionId) {
                        // The store takes the factory's own context and observer rather than fresh
                        // inputs. For two calls with the same sessionId, only the first runs this
                        // block, and both calls return the same instance.
                        DefaultSeenInvitesStore(factory.context, sessionId, sessionCoroutineScope, factory.sessionObserver)
                    }
                }
                5 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ImageCompressor(context, dispatchers)
                }
                6 -> {
                    val client = matrixClient() as RustMatrixClient
                    val handler = syncService() as LinkNewMobileHandler
                    SignedOutPresenter(7, client, handler)
                }
                7 -> {
                    val context = matrixClient() as Context
                    val clock = syncService() as SystemClock
                    LiveLocationSharingCoordinator(context, clock)
                }
                8 -> {
                    // The second input is cast first here and must yield BuildMeta. The first
                    // input must be the permissions presenter factory implementation.
                    val meta = syncService() as BuildMeta
                    val impl = matrixClient() as PermissionsPresenterFactoryImpl
                    RootPresenter(meta, impl)
                }
                9 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ImageCompressor(context, dispatchers)
                }
                10 -> {
                    // Selectors 10, 11, 13, 17 and 18 take a JoinedRustRoom from the first input
                    // instead of a client. A factory using any of them must be given a room there.
                    val room = matrixClient() as JoinedRustRoom
                    val service = syncService() as RustEncryptionService
                    SignedOutPresenter(9, room, service)
                }
                11 -> {
                    val room = matrixClient() as JoinedRustRoom
                    val factory = syncService() as VerifiedUserSendFailureFactory
                    SignedOutPresenter(10, room, factory)
                }
                12 -> {
                    val client = matrixClient() as RustMatrixClient
                    val dispatchers = syncService() as CoroutineDispatchers
                    DefaultMarkAsFullyRead(client, dispatchers)
                }
                13 -> {
                    val room = matrixClient() as JoinedRustRoom
                    val store = syncService() as DefaultSessionPreferencesStore
                    SignedOutPresenter(11, room, store)
                }
                14 -> {
                    val context = matrixClient() as Context
                    // Selector 14 expects a CoroutineScope as its second input, not dispatchers.
                    // The network monitor receives that scope directly.
                    val scope = syncService() as CoroutineScope
                    DefaultNetworkMonitor(context, scope)
                }
                15 -> {
                    val client = matrixClient() as RustMatrixClient
                    val impl = syncService() as EmojiPickerPresenterFactoryImpl
                    SignedOutPresenter(client, impl)
                }
                16 -> {
                    // Selector 16 casts its first input to BaseRoom, not JoinedRustRoom, so it
                    // accepts any value of that type.
                    val room = matrixClient() as BaseRoom
                    val dispatchers = syncService() as CoroutineDispatchers
                    RetrofitFactory(room, dispatchers)
                }
                17 -> {
                    val room = matrixClient() as JoinedRustRoom
                    val service = syncService() as AnalyticsService
                    SharePresenter(room, service)
                }
                18 -> {
                    val room = matrixClient() as JoinedRustRoom
                    val service = syncService() as DefaultPsstRoomSettingsService
                    SignedOutPresenter(18, room, service)
                }
                19 -> {
                    val context = matrixClient() as Context
                    val meta = syncService() as BuildMeta
                    PlatformAutofillManagerImpl(context, meta)
                }
                20 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ThumbnailFactory(context, dispatchers)
                }
                21 -> {
                    val context = matrixClient() as Context
                    val provider = syncService() as BuildVersionSdkIntProvider
                    AndroidFileSizeFormatter(context, provider)
                }
                22 -> {
                    val client = matrixClient() as RustMatrixClient
                    val dispatchers = syncService() as CoroutineDispatchers
                    RetrofitFactory(client, dispatchers)
                }
                23 -> {
                    val client = matrixClient() as RustMatrixClient
                    val provider = syncService() as AndroidStringProvider
                    RoomMembershipContentFormatter(client, provider)
                }
                // Selectors 16, 22 and 24 all build a RetrofitFactory, each from a different
                // pairing: a room with dispatchers, a client with dispatchers, or a client with a
                // string provider.
                24 -> {
                    val client = matrixClient() as RustMatrixClient
                    val provider = syncService() as AndroidStringProvider
                    RetrofitFactory(client, provider)
                }
                25 -> {
                    val client = matrixClient() as RustMatrixClient
                    val service = syncService() as AnalyticsService
                    DefaultJoinRoom(client, service)
                }
                26 -> {
                    // Only the first input is resolved in this branch. The second is passed
                    // through uncalled, so no cast is applied to it here.
                    val context = matrixClient() as Context
                    // The provider itself is handed over, not its value
                    AudioPlayback(context, syncService)
                }
                // Selector 27, like selectors 5 and 9, builds an ImageCompressor from a Context
                // and CoroutineDispatchers.
                27 -> {
                    val context = matrixClient() as Context
                    val dispatchers = syncService() as CoroutineDispatchers
                    ImageCompressor(context, dispatchers)
                }
                // Selector 28 builds a ThumbnailFactory like selector 20, but with a
                // BuildVersionSdkIntProvider in place of dispatchers.
                28 -> {
                    val context = matrixClient() as Context
                    val provider = syncService() as BuildVersionSdkIntProvider
                    ThumbnailFactory(context, provider)
                }
                else -> {
                    // Every selector not listed above reaches this branch. An unexpected classId
                    // therefore builds a DefaultPermissionStateProvider, and fails only if the
                    // inputs are not a Context and a DefaultPermissionsStore.
                    val context = matrixClient() as Context
                    val store = syncService() as DefaultPermissionsStore
                    DefaultPermissionStateProvider(context, store)
                }
            }
        }
    }
}
