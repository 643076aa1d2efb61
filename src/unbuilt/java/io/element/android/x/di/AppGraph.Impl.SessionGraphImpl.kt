/*
 * Holds the state of a SessionGraph built with the Metro dependency-injection library. The state
 * is a link back to the enclosing AppGraph.Impl, the RustMatrixClient this graph is built around,
 * and one provider or factory per binding. Internal fields are typed as Metro `Provider<T>`, so
 * other code in the module gets an instance by invoking the field. Private fields keep a concrete
 * factory type and are read only inside the class. No field is reassigned, because all are `val`,
 * and each must be set during construction before the graph hands out any provider.
 */
package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.live.LiveLocationStore
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider

/**
 * The class is internal and its name is backquoted, so it can be named only from inside this
 * module, and only with backticks. It is usable wherever a SessionGraph is expected.
 */
internal class `AppGraph$Impl$SessionGraphImpl` : SessionGraph {
    /**
     * Internal so that code elsewhere in the module can get from this graph back to the
     * AppGraph.Impl that encloses it.
     */
    internal val appGraphImpl: AppGraph.Impl
    /**
     * Holds the RustMatrixClient itself rather than a Provider. Reading it returns the same object
     * every time, with no factory call in between.
     */
    internal val matrixClientInstance: RustMatrixClient
    /**
     * Typed as a plain RustMatrixClient despite its Provider-style name, so reading it involves no
     * provider call. Being private, it is read only inside this class.
     */
    private val matrixClientInstanceProvider: RustMatrixClient
    /**
     * Typed as this same class, so whatever it holds exposes every internal field declared here.
     */
    private val thisGraphInstance: `AppGraph$Impl$SessionGraphImpl`
    /**
     * A private factory whose declared type is the nested MetroFactory of DefaultAudioFocus. Only
     * what that nested type exposes can be reached through this field, and only from inside this
     * class. The same pattern repeats for the private fields below, each with its own nesting
     * type.
     */
    private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Callers invoke this provider to obtain SendQueues. Whether repeated calls return one shared
     * instance or new ones depends on the factory behind it, not on this field.
     */
    internal val sendQueuesProvider: Provider<SendQueues>
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    /**
     * Typed with the concrete DefaultFtueService rather than an interface, so callers in the
     * module see that class's full API.
     */
    internal val defaultFtueServiceProvider: Provider<DefaultFtueService>
    private val localDateTimeProvider: DateFormatterTime.MetroFactory
    private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    private val androidStringProvider: DefaultTestPush.MetroFactory
    private val defaultDateFormatterProvider: RootPresenter.MetroFactory
    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    private val defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory
    /**
     * Like the other internal providers, this exposes a concrete implementation class, here
     * DefaultPsstRoomSettingsService, to other code in the module.
     */
    internal val defaultPsstRoomSettingsServiceProvider: Provider<DefaultPsstRoomSettingsService>
    private val roomListRoomSummaryFactoryProvider: CommandParser.MetroFactory
    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Gives module code access to the RoomListDataSource binding. The private fields declared just
     * above it hold the factories for the room-list and notification-settings services.
     */
    internal val roomListDataSourceProvider: Provider<RoomListDataSource>
    internal val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler>
    internal val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler>
    internal val defaultLocationServiceProvider: Provider<DefaultLocationService>
    /**
     * The live-location store and the manager at the next internal field are separate providers.
     * Each can be invoked on its own, and neither holds a resolved instance.
     */
    internal val liveLocationStoreProvider: Provider<LiveLocationStore>
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    internal val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager>
    private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
    internal val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore>
    internal val defaultPsstSearchIndexingProvider: Provider<DefaultPsstSearchIndexing>
    internal val mentionSpanThemeProvider: Provider<MentionSpanTheme>
    private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
    private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
    /**
     * Typed as a factory nested in AppBindingContainer, a binding container, rather than in an
     * implementation class. AppBindingContainer is not imported, so it resolves from this same
     * package.
     */
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory
    private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory
    private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
    private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
    private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
    private val defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory
    private val defaultPickerProvider: DefaultAudioFocus.MetroFactory
    private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory
    private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
    private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory
    private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory
    /**
     * Metro's InstanceFactory wraps one existing value and returns that same value on every call,
     * so this field never builds anything new.
     */
    private val factoryProvider: InstanceFactory
    /**
     * A factory nested in LockScreenConfigBindingContainer, which is imported from the lock-screen
     * feature's di package, rather than in an implementation class.
     */
    private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
    private val pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory
    /**
     * A second InstanceFactory. The numeric suffix only keeps its name apart from the first; it
     * wraps its own fixed value.
     */
    private val factoryProvider2: InstanceFactory
    /**
     * DefaultRoomGraphFactory has no import, so it lives in this package, io.element.android.x.di,
     * alongside this class.
     */
    private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
    private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory
    private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
    private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory
    private val appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory
    private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
    private val providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory
    private val noopScreenTrackerProvider: NoopScreenTracker.MetroFactory
    private val defaultIndicatorServiceProvider: DateFormatterTime.MetroFactory
    private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
    private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
    /**
     * A third InstanceFactory, which also returns one fixed value on every call.
     */
    private val factoryProvider3: InstanceFactory
    private val defaultJoinRoomProvider: SendQueues.MetroFactory
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
    private val defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
    private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPoint.MetroFactory
    private val defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory
    /**
     * DefaultSessionGraphFactory also resolves from this package without an import, like
     * DefaultRoomGraphFactory.
     */
    private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
    private val defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory
    private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory
    private val defaultLocalNetworkPermissionAdvisorProvider: MigrationPresenter.MetroFactory
    private val localNetworkPermissionGateProvider: DefaultLogoutUseCase.MetroFactory
    private val loginModePresenterProvider: LoginModePresenter.MetroFactory
    private val matrixUserRepositoryProvider: RetrofitFactory.MetroFactory
    private val defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPoint.MetroFactory
    /**
     * A separate field from defaultMediaOptimizationConfigProvider even though both share the same
     * declared factory type. Each is its own binding, and they cannot be swapped by type alone.
     */
    private val defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory
    private val notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
    private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private val defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory
    /**
     * The last of the private factories. Like every field in this class it is a `val`, so it stays
     * fixed once the graph is constructed.
     */
    private val defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory
}
