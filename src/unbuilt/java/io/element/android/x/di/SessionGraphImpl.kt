/*
 * Builds the dependency graph for one signed-in Matrix session. Each field is a provider that
 * creates or returns an object when asked. Session-bound providers are fed by the given
 * RustMatrixClient, and app-wide ones are taken from the parent AppGraph.Impl. Fields initialize
 * top to bottom at construction, and later providers take earlier ones as arguments, so
 * declaration order is dependency order. Providers wrapped in DoubleCheck hand out one cached
 * instance for the life of this graph, while InstanceFactory wraps objects that already exist so
 * they can go where a provider is expected.
 */
package io.element.android.x.di

import androidx.compose.animation.TransformScopeImpl
import coil3.ComponentRegistry
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.provider
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider

/**
 * Session-scoped graph: wires up the providers bound to one [RustMatrixClient].
 */
internal class SessionGraphImpl(
  internal val appGraphImpl: AppGraph.Impl,
  internal val matrixClientInstance: RustMatrixClient,
) : SessionGraph {
  /**
   * Holds the client object itself, not a Provider wrapper.
   */
  private val matrixClientInstanceProvider = matrixClientInstance

  /**
   * Reference to the graph still under construction. It is handed to
   * defaultRoomGraphFactoryProvider while later fields are unset, so that factory may only read
   * this graph after the constructor returns.
   */
  private val thisGraphInstance = this

  /**
   * Factory bound to this session's client. The same factory class, given the same client and a
   * different trailing integer, also builds the scope, verification, session id, notification,
   * room list, media preview, encryption and membership providers below. Each of those is a
   * separate factory object.
   */
  private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 19)

  /**
   * Depends on providesSyncServiceProvider, so it must stay below it because fields initialize in
   * declaration order. It is exposed as Provider<SendQueues> for callers outside this class.
   */
  internal val sendQueuesProvider: Provider<SendQueues> = provider<SendQueues>(SendQueues.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), providesSyncServiceProvider, 0))

  /**
   * Session coroutine scope provider. The preferences store, defaultFtueServiceProvider, the room
   * list data source and the media preview store all receive this one provider object.
   */
  private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 15)

  private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 17)

  /**
   * Session id provider. It is combined with app-level factories in
   * providesSessionPreferencesStoreProvider and liveLocationStoreProvider.
   */
  private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 16)

  /**
   * Per-session preferences store. Each session graph supplies its own id and scope to the shared
   * app-level store factory.
   */
  private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory = CommandParser.MetroFactory(appGraphImpl.defaultSessionPreferencesStoreFactoryProvider, providesSessionIdProvider, providesSessionCoroutineScopeProvider, 14)

  /**
   * Takes no dependencies; only the integer argument reaches the factory. It also feeds
   * defaultFtueServiceProvider, the file size formatter, the media preprocessor and the local
   * network advisor below.
   */
  private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory = NoopScreenTracker.MetroFactory(8)

  /**
   * Mixes session-level inputs (scope, verification, preferences store) with app-level ones
   * (analytics, permission state, lock screen). The app graph is a constructor argument, so it
   * exists before this initializer runs.
   */
  internal val defaultFtueServiceProvider: Provider<DefaultFtueService> = provider<DefaultFtueService>(DefaultFtueService.MetroFactory(defaultBuildVersionSdkIntProvider, providesSessionCoroutineScopeProvider, appGraphImpl.noopAnalyticsServiceProvider, appGraphImpl.defaultPermissionStateProvider, appGraphImpl.defaultLockScreenServiceProvider, providesSessionVerificationServiceProvider, providesSessionPreferencesStoreProvider))

  /**
   * Both clock arguments are shared INSTANCE singletons, so every formatter built from this
   * provider reads the same clock sources.
   */
  private val localDateTimeProvider: DateFormatterTime.MetroFactory = DateFormatterTime.MetroFactory(DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE, DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE_2, 3)

  /**
   * Built from localDateTimeProvider and the app graph's formatters. The same object is reused
   * inside defaultDateFormatterProvider and by the first sub-factory there.
   */
  private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory = RetrofitFactory.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 7)

  /**
   * Resources come from the app Context wrapped in an InstanceFactory. String lookups across this
   * graph go through this one provider object.
   */
  private val androidStringProvider: DefaultTestPush.MetroFactory = DefaultTestPush.MetroFactory(AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance)), 14)

  /**
   * Composite formatter. Five sub-factories are built inline, each given the same
   * localDateTimeProvider and app-level dateFormattersProvider, so all date outputs share one time
   * source. defaultDateFormatterDayProvider is passed as is rather than rebuilt, so it appears
   * twice in this tree.
   */
  private val defaultDateFormatterProvider: RootPresenter.MetroFactory = RootPresenter.MetroFactory(LoginModePresenter.MetroFactory(androidStringProvider, localDateTimeProvider, appGraphImpl.dateFormattersProvider, defaultDateFormatterDayProvider, 4), CommandParser.MetroFactory(androidStringProvider, localDateTimeProvider, appGraphImpl.dateFormattersProvider, 13), defaultDateFormatterDayProvider, DateFormatterTime.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 0), DateFormatterTime.MetroFactory(localDateTimeProvider, appGraphImpl.dateFormattersProvider, 1), 5)

  /**
   * Wraps a nested factory object created inline; the inner object is not shared with any other
   * field.
   */
  private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(8))

  /**
   * Two inline factories take the client plus strings, and two take only strings; all four are
   * owned by this provider. defaultPermalinkParserProvider is the one shared field passed in.
   */
  private val defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory = NotificationTest.MetroFactory(androidStringProvider, SendQueues.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), androidStringProvider, 23), DefaultOAuthUrlParser.MetroFactory(androidStringProvider, 9), DefaultOAuthUrlParser.MetroFactory(androidStringProvider, 10), SendQueues.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), androidStringProvider, 24), defaultPermalinkParserProvider)

  /**
   * Needs the client, the app dispatchers and the app Context. It is not wrapped in DoubleCheck
   * here, so any reuse of instances is up to the factory.
   */
  internal val defaultPsstRoomSettingsServiceProvider: Provider<DefaultPsstRoomSettingsService> = provider<DefaultPsstRoomSettingsService>(CommandExecutor.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.providesCoroutineDispatchersProvider, InstanceFactory.box_impl(appGraphImpl.contextInstance), 2))

  /**
   * Room summaries are built from the composite date formatter, the latest-event formatter and the
   * room settings service. This provider object feeds both roomListDataSourceProvider and the
   * search data source in factoryProvider3, so list and search summaries share one construction
   * path.
   */
  private val roomListRoomSummaryFactoryProvider: CommandParser.MetroFactory = CommandParser.MetroFactory(defaultDateFormatterProvider, defaultRoomLatestEventFormatterProvider, defaultPsstRoomSettingsServiceProvider, 2)

  private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 11)

  private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 13)

  /**
   * Takes the room list service, summaries, notification settings and session scope from this
   * graph, plus dispatchers, the date-time observer and analytics from the app graph. It must stay
   * below every session field it names.
   */
  internal val roomListDataSourceProvider: Provider<RoomListDataSource> = provider<RoomListDataSource>(RoomListDataSource.MetroFactory(providesRoomListServiceProvider, roomListRoomSummaryFactoryProvider, appGraphImpl.providesCoroutineDispatchersProvider, providesNotificationSettingsServiceProvider, providesSessionCoroutineScopeProvider, appGraphImpl.defaultDateTimeObserverProvider, appGraphImpl.noopAnalyticsServiceProvider, 0))

  /**
   * The desktop and mobile handlers come from the same factory class with the client and different
   * integers (6 and 7). Each is a separate factory object.
   */
  internal val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler> = provider<LinkNewDesktopHandler>(DefaultKnockRoom.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 6))

  internal val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler> = provider<LinkNewMobileHandler>(DefaultKnockRoom.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 7))

  internal val defaultLocationServiceProvider: Provider<DefaultLocationService> = provider<DefaultLocationService>(DefaultLogoutEntryPoint.MetroFactory(18))

  /**
   * Built from the app-wide preferences data store factory and this session's id provider.
   */
  internal val liveLocationStoreProvider: Provider<LiveLocationStore> = provider<LiveLocationStore>(DefaultLogoutUseCase.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, providesSessionIdProvider, 5))

  /**
   * System clock provider shared by defaultActiveLiveLocationShareManagerProvider and by the
   * inline RustMatrixClient factory inside defaultEnterpriseServiceProvider.
   */
  private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory = NoopScreenTracker.MetroFactory(9)

  /**
   * Must follow liveLocationStoreProvider and defaultSystemClockProvider. The coordinator and
   * session observer providers come from the app graph, so every session graph built from that app
   * graph gets the same provider objects.
   */
  internal val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager> = provider<DefaultActiveLiveLocationShareManager>(DefaultActiveLiveLocationShareManager.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.liveLocationSharingCoordinatorProvider, liveLocationStoreProvider, defaultSystemClockProvider, appGraphImpl.defaultSessionObserverProvider))

  private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 9)

  /**
   * DoubleCheck caches the first store created and returns it on every later get. All consumers in
   * this session share one store, and a new session graph builds its own.
   */
  internal val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore> = DoubleCheck(MigrationPresenter.MetroFactory(providesSessionCoroutineScopeProvider, providesMediaPreviewServiceProvider, appGraphImpl.providesSnackbarDispatcherProvider, 7))

  /**
   * Also cached by DoubleCheck, giving one indexing object per session graph. It is built from the
   * client and the app Context on first request.
   */
  internal val defaultPsstSearchIndexingProvider: Provider<DefaultPsstSearchIndexing> = DoubleCheck(DefaultPsstSearchIndexing.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), InstanceFactory.box_impl(appGraphImpl.contextInstance), 0))

  /**
   * Cached per session graph by DoubleCheck and built from the client on first use.
   */
  internal val mentionSpanThemeProvider: Provider<MentionSpanTheme> = DoubleCheck(DefaultIntentProvider.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 7))

  private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory = DefaultIntentProvider.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 10)

  private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory = DefaultLogoutEntryPoint.MetroFactory(9)

  /**
   * Built from the client, analytics and defaultSessionEnterpriseServiceProvider, so it must stay
   * below that field.
   */
  private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory = MatrixSessionCache.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.noopAnalyticsServiceProvider, defaultSessionEnterpriseServiceProvider, 10)

  private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory = DefaultMxcTools.MetroFactory(9)

  private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 6)

  /**
   * App preferences store built from build metadata and the shared preferences data store factory.
   * It is read by appDeveloperSettingsPresenterProvider and saveAccountProviderToHistoryProvider
   * below.
   */
  private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory = DateFormatterTime.MetroFactory(appGraphImpl.providesBuildMetaProvider, appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 15)

  /**
   * Shared by two inner factories in defaultEnterpriseServiceProvider, so both resolve the cache
   * directory through one provider object.
   */
  private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance))

  /**
   * Deepest chain in this graph, and everything inside is built inline and owned by this provider.
   * It holds base and cache directory factories, a RustMatrixClient.Factory.Impl, and inside that
   * a RustSearchBackfillService.Factory.Impl whose request builder wraps the app network monitor.
   * These objects are created once, when this field initializes, and are reachable only through
   * this chain. defaultSystemClockProvider and providesCacheDirectoryProvider are the session
   * fields it reads, so it must stay below them.
   */
  private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory = MigrationPresenter.MetroFactory(MigrationPresenter.MetroFactory(RetrofitFactory.MetroFactory(AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance)), providesCacheDirectoryProvider, 9), HomePresenter.MetroFactory(providesCacheDirectoryProvider, appGraphImpl.providesAppCoroutineScopeProvider, appGraphImpl.providesCoroutineDispatchersProvider, appGraphImpl.databaseSessionStoreProvider, appGraphImpl.defaultUserAgentProvider, DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 20), appGraphImpl.noopAnalyticsServiceProvider, appGraphImpl.defaultFeatureFlagServiceProvider, RustSdkMetadata.MetroFactory(1), DefaultMxcTools.MetroFactory(13), DefaultLogoutEntryPoint.MetroFactory(6), InstanceFactory.box_impl(RustMatrixClient.Factory.Impl(TransformScopeImpl(appGraphImpl.databaseSessionStoreProvider, appGraphImpl.providesAppCoroutineScopeProvider, appGraphImpl.providesCoroutineDispatchersProvider, defaultSystemClockProvider, DefaultMxcTools.MetroFactory(11), appGraphImpl.defaultFeatureFlagServiceProvider, appGraphImpl.noopAnalyticsServiceProvider, appGraphImpl.defaultWorkManagerSchedulerProvider, InstanceFactory.box_impl(RustSearchBackfillService.Factory.Impl(ShareNode.MetroFactory(InstanceFactory.box_impl(DefaultSearchBackfillRequestBuilder.Factory.Impl(StartChatFlowNode.MetroFactory(appGraphImpl.defaultNetworkMonitorProvider))), appGraphImpl.defaultWorkManagerSchedulerProvider))))))), appGraphImpl.providesCoroutineDispatchersProvider, 11), appGraphImpl.defaultJsonProvider, appGraphImpl.providesCoroutineDispatchersProvider, 2)

  /**
   * Reaches defaultEnterpriseServiceProvider and the app session store through an inner factory,
   * so it must stay below the enterprise provider.
   */
  private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory = DefaultPermalinkSessionResolver.MetroFactory(MigrationPresenter.MetroFactory(DefaultShareEntryPoint.MetroFactory(10), defaultEnterpriseServiceProvider, appGraphImpl.databaseSessionStoreProvider, 9), 29)

  private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory = DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)

  /**
   * Combines the app rageshake provider, a preferences-backed store built inline and the
   * availability provider above. It is read by appDeveloperSettingsPresenterProvider.
   */
  private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory = MigrationPresenter.MetroFactory(appGraphImpl.defaultRageShakeProvider, DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 3), defaultRageshakeFeatureAvailabilityProvider, 8)

  // The same store factory instance feeds both arguments.
  private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory = DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1).let { RetrofitFactory.MetroFactory(it, DefaultTestPush.MetroFactory(it, 1), 1) }

  /**
   * Takes the same defaultEnterpriseServiceProvider object as the rageshake availability chain, so
   * both consult one enterprise provider.
   */
  private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory = DefaultLogoutUseCase.MetroFactory(DefaultLogoutEntryPoint.MetroFactory(8), defaultEnterpriseServiceProvider, 9)

  private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory = NoopScreenTracker.MetroFactory(5)

  /**
   * No-argument factory, created once together with this graph.
   */
  private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory = DefaultLockScreenEntryPoint.MetroFactory()

  /**
   * Built from the app Context and defaultBuildVersionSdkIntProvider.
   */
  private val androidFileSizeFormatterProvider: SendQueues.MetroFactory = SendQueues.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), defaultBuildVersionSdkIntProvider, 21)

  private val defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory = DefaultMxcTools.MetroFactory(12)

  private val defaultPickerProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 22)

  /**
   * Reads the built per-session preferences store. Compare
   * defaultMediaOptimizationConfigProviderFactoryProvider, which takes the app-level factory
   * instead.
   */
  private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory = DateFormatterTime.MetroFactory(providesSessionPreferencesStoreProvider, appGraphImpl.defaultFeatureFlagServiceProvider, 10)

  private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory = DefaultKnockRoom.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 26)

  /**
   * Three helper factories are built inline from the app Context, alongside dispatchers and
   * defaultTemporaryUriDeleterProvider. The deleter is the only piece shared with other fields.
   */
  private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory = NotificationTest.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), SendQueues.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), defaultBuildVersionSdkIntProvider, 28), SendQueues.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), appGraphImpl.providesCoroutineDispatchersProvider, 27), DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 25), appGraphImpl.providesCoroutineDispatchersProvider, defaultTemporaryUriDeleterProvider)

  private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 27)

  /**
   * Wraps an already-built factory object in InstanceFactory, so every get returns that same
   * object. Its preferences store, helper and androidPermissionActionsProvider are bound once
   * here, and localNetworkPermissionGateProvider reads it.
   */
  private val factoryProvider: InstanceFactory = InstanceFactory.box_impl(DefaultPermissionsPresenter.Factory.Impl(AudioPlayback(DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 18), DefaultMxcTools.MetroFactory(24), androidPermissionActionsProvider)))

  /**
   * Shared INSTANCE singleton carrying no per-session state.
   */
  private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory.INSTANCE

  private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 1)

  /**
   * Built from the app's biometric and PIN managers. factoryProvider2 receives it as its last
   * argument.
   */
  private val pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory = DefaultLogoutUseCase.MetroFactory(appGraphImpl.defaultBiometricAuthenticatorManagerProvider, appGraphImpl.defaultPinCodeManagerProvider, 8)

  /**
   * Holds one prebuilt factory object. The PIN and biometric managers, a store built inline from
   * the app session store and session cache, the app scope and pinUnlockHelperProvider are bound
   * once when this field initializes.
   */
  private val factoryProvider2: InstanceFactory = InstanceFactory.box_impl(PinUnlockPresenter.Factory.Impl(ComponentRegistry.Builder(appGraphImpl.defaultPinCodeManagerProvider, appGraphImpl.defaultBiometricAuthenticatorManagerProvider, DefaultLogoutUseCase.MetroFactory(appGraphImpl.databaseSessionStoreProvider, appGraphImpl.matrixSessionCacheProvider, 0), appGraphImpl.providesAppCoroutineScopeProvider, pinUnlockHelperProvider)))

  /**
   * Receives this graph through thisGraphInstance, so room graphs it builds can use this session's
   * providers. Fields declared below are still unset at this point, so the factory must not read
   * them during construction.
   */
  private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory = DefaultRoomGraphFactory.MetroFactory(InstanceFactory.box_impl(thisGraphInstance))

  private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory = DefaultShareEntryPoint.MetroFactory(9)

  /**
   * Built from the app seen-invites factory plus this session's client. The clear-cache use case
   * and the accept and decline invite factories all receive this provider object.
   */
  private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory = SendQueues.MetroFactory(appGraphImpl.defaultSeenInvitesStoreFactoryProvider, InstanceFactory.box_impl(matrixClientInstance), 4)

  /**
   * Gathers app-level services (cache, HTTP client, push, active rooms) with the client, the
   * Context and the seen-invites store. It must follow providesSeenInvitesStoreProvider.
   */
  private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory = SpacePresenter.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.providesCoroutineDispatchersProvider, appGraphImpl.defaultCacheServiceProvider, appGraphImpl.providesOkHttpClientProvider, appGraphImpl.defaultPushServiceProvider, providesSeenInvitesStoreProvider, appGraphImpl.defaultActiveRoomsHolderProvider)

  /**
   * Depends on the rageshake presenter, app preferences store and toast helper declared above,
   * plus app-level flags, build metadata and clipboard.
   */
  private val appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory = DefaultFtueService.MetroFactory(appGraphImpl.defaultFeatureFlagServiceProvider, defaultRageshakePreferencesPresenterProvider, defaultAppPreferencesStoreProvider, appGraphImpl.providesBuildMetaProvider, appGraphImpl.androidClipboardHelperProvider, androidToastHelperProvider, 1)

  /**
   * Built from the app data store factory and the lock screen config singleton.
   */
  private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory = DefaultLogoutUseCase.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, providesLockScreenConfigProvider, 7)

  private val providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory = DefaultAudioFocus.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 14)

  private val noopScreenTrackerProvider: NoopScreenTracker.MetroFactory = NoopScreenTracker.MetroFactory(0)

  /**
   * Reads the session verification and encryption providers, both bound to this session's client.
   */
  private val defaultIndicatorServiceProvider: DateFormatterTime.MetroFactory = DateFormatterTime.MetroFactory(providesSessionVerificationServiceProvider, providesEncryptionServiceProvider, 7)

  private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory = DefaultSecureBackupEntryPoint.MetroFactory(0)

  private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory = DefaultShareEntryPoint.MetroFactory(23)

  private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory = DefaultCreateRoomEntryPoint.MetroFactory()

  /**
   * Prebuilt search data source factory wrapped in InstanceFactory. It reuses
   * providesRoomListServiceProvider and roomListRoomSummaryFactoryProvider, the same objects given
   * to roomListDataSourceProvider.
   */
  private val factoryProvider3: InstanceFactory = InstanceFactory.box_impl(RoomListSearchDataSource.Factory.Impl(UserProfileNode.MetroFactory(providesRoomListServiceProvider, appGraphImpl.providesCoroutineDispatchersProvider, roomListRoomSummaryFactoryProvider)))

  private val defaultJoinRoomProvider: SendQueues.MetroFactory = SendQueues.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.noopAnalyticsServiceProvider, 25)

  private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory = MatrixSessionCache.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.defaultNotificationDrawerManagerProvider, providesSeenInvitesStoreProvider, 2)

  /**
   * The accept and decline sides both reach providesSeenInvitesStoreProvider and the notification
   * drawer manager, and the accept side also gets defaultJoinRoomProvider. The accept factory is
   * created inline; the decline factory is the field above.
   */
  private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory = RetrofitFactory.MetroFactory(DefaultAcceptInvite.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), defaultJoinRoomProvider, appGraphImpl.defaultNotificationDrawerManagerProvider, providesSeenInvitesStoreProvider, 0), defaultDeclineInviteProvider, 2)

  /**
   * Built from the push database, the composite date formatter, dispatchers and the preferences
   * data store factory.
   */
  private val defaultPushDataStoreProvider: LoginModePresenter.MetroFactory = LoginModePresenter.MetroFactory(appGraphImpl.providesPushDatabaseProvider, defaultDateFormatterProvider, appGraphImpl.providesCoroutineDispatchersProvider, appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 7)

  private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory = DefaultLogoutEntryPoint.MetroFactory(13)

  private val defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory = DefaultLogoutEntryPoint.MetroFactory(14)

  /**
   * Uses the shared string provider and permalink builder, the client and build metadata.
   */
  private val defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory = DefaultAcceptInvite.MetroFactory(androidStringProvider, InstanceFactory.box_impl(matrixClientInstance), appGraphImpl.providesBuildMetaProvider, defaultPermalinkBuilderProvider)

  /**
   * Wraps the app graph, not this one, so session graphs it creates start from the app-level
   * providers.
   */
  private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory = DefaultSessionGraphFactory.MetroFactory(InstanceFactory.box_impl(appGraphImpl))

  private val defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory = DefaultCacheService.MetroFactory(1)

  /**
   * Built from the app-level account provider data source and defaultAppPreferencesStoreProvider.
   */
  private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory = DefaultLogoutUseCase.MetroFactory(appGraphImpl.accountProviderDataSourceProvider, defaultAppPreferencesStoreProvider, 10)

  /**
   * Built from a doubly nested inline factory, app permission state and the SDK int provider.
   */
  private val defaultLocalNetworkPermissionAdvisorProvider: MigrationPresenter.MetroFactory = MigrationPresenter.MetroFactory(DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(27)), appGraphImpl.defaultPermissionStateProvider, defaultBuildVersionSdkIntProvider, 14)

  /**
   * Combines the advisor above with factoryProvider. Both must be initialized first, so this field
   * stays below them.
   */
  private val localNetworkPermissionGateProvider: DefaultLogoutUseCase.MetroFactory = DefaultLogoutUseCase.MetroFactory(defaultLocalNetworkPermissionAdvisorProvider, factoryProvider, 11)

  /**
   * Mixes the app-level OAuth flow and authentication service with the gate and history saver
   * declared in this graph.
   */
  private val loginModePresenterProvider: LoginModePresenter.MetroFactory = LoginModePresenter.MetroFactory(appGraphImpl.defaultOAuthActionFlowProvider, appGraphImpl.rustMatrixAuthenticationServiceProvider, localNetworkPermissionGateProvider, saveAccountProviderToHistoryProvider, 0)

  /**
   * Built from the client and an inline factory that also takes the client.
   */
  private val matrixUserRepositoryProvider: RetrofitFactory.MetroFactory = RetrofitFactory.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), DefaultIntentProvider.MetroFactory(InstanceFactory.box_impl(matrixClientInstance), 8), 14)

  private val defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory = DefaultShareEntryPoint.MetroFactory(22)

  /**
   * Unlike defaultMediaOptimizationConfigProvider, this takes the app graph's session-store
   * factory rather than this session's built store.
   */
  private val defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory = DateFormatterTime.MetroFactory(appGraphImpl.defaultSessionPreferencesStoreFactoryProvider, appGraphImpl.defaultFeatureFlagServiceProvider, 11)

  private val notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory = DefaultOAuthUrlParser.MetroFactory(appGraphImpl.providesBuildMetaProvider, 22)

  private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory = DefaultOAuthUrlParser.MetroFactory(appGraphImpl.providesSharedPreferencesProvider, 29)

  /**
   * Built from the app Context only. Both inner factories of the next provider receive it.
   */
  private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory = DefaultIntentProvider.MetroFactory(InstanceFactory.box_impl(appGraphImpl.contextInstance), 5)

  /**
   * Both inner factories take defaultIsPlayServiceAvailableProvider, so they read the same
   * availability provider object.
   */
  private val defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory = RetrofitFactory.MetroFactory(DefaultOAuthUrlParser.MetroFactory(defaultIsPlayServiceAvailableProvider, 27), DefaultOAuthUrlParser.MetroFactory(defaultIsPlayServiceAvailableProvider, 28), 13)
}
