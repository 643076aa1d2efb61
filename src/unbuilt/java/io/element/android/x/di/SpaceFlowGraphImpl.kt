/*
 * Declares the object that fulfils the SpaceFlowGraph contract in this package, holding references
 * to the factory objects it depends on. Every property is private, so other code reaches them only
 * through what SpaceFlowGraph exposes. The properties come in three runs in declaration order:
 * lateinit vars, then read-only vals, then lateinit vars again. Each val's reference is fixed once
 * set, while each var can be filled in later but must be set before it is first read. Most
 * properties are typed by a nested class named MetroFactory. Because many of those nested classes
 * share that simple name, the imports rename them with aliases so that each one can be told apart.
 */
package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as RootNavStateFlowFactoryMetroFactory
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint.MetroFactory as DefaultCreateRoomEntryPointMetroFactory
import io.element.android.features.ftue.impl.state.DefaultFtueService.MetroFactory as DefaultFtueServiceMetroFactory
import io.element.android.features.invite.impl.DefaultAcceptInvite.MetroFactory as DefaultAcceptInviteMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint.MetroFactory as DefaultLockScreenEntryPointMetroFactory
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
import io.element.android.features.login.impl.login.LoginModePresenter.MetroFactory as LoginModePresenterMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory as DefaultLogoutUseCaseMetroFactory
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint.MetroFactory as DefaultMessagesEntryPointMetroFactory
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.preferences.impl.DefaultCacheService.MetroFactory as DefaultCacheServiceMetroFactory
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter.MetroFactory as PreferencesRootPresenterMetroFactory
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint.MetroFactory as DefaultRolesAndPermissionsEntryPointMetroFactory
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint.MetroFactory as DefaultSecureBackupEntryPointMetroFactory
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint.MetroFactory as DefaultSecurityAndPrivacyEntryPointMetroFactory
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as DefaultShareEntryPointMetroFactory
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter.MetroFactory as SpacePresenterMetroFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser.MetroFactory as DefaultOAuthUrlParserMetroFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest.MetroFactory as NotificationTestMetroFactory
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory

/**
 * Being internal, the class can be created and referenced only inside its own module. Code
 * elsewhere sees it only through the SpaceFlowGraph type it implements.
 */
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
  /**
   * Every property in this first run is a lateinit var. Reading one before it is assigned throws
   * UninitializedPropertyAccessException, and because each is a var it can also be reassigned. The
   * declared type, not the property name, decides what each property holds; this one holds a
   * MatrixSessionCache factory.
   */
  private lateinit var androidLocalMediaActionsProvider: MatrixSessionCacheMetroFactory
  private lateinit var androidLocationActionsProvider: DefaultKnockRoomMetroFactory
  private lateinit var appDeveloperSettingsPresenterProvider: DefaultFtueServiceMetroFactory
  private lateinit var defaultClearCacheUseCaseProvider: SpacePresenterMetroFactory
  /**
   * Two more properties in this run, and three vals and one var further down, have the same
   * DefaultMxcTools factory type. Each one is a separate slot, so assigning this one leaves the
   * others unset.
   */
  private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcToolsMetroFactory
  private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPointMetroFactory
  private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcToolsMetroFactory
  private lateinit var defaultRoomAliasHelperProvider: DefaultMxcToolsMetroFactory
  /**
   * No import names DefaultRoomGraphFactory, so Kotlin looks it up in this same package,
   * io.element.android.x.di. Moving this class to another package would break that lookup.
   */
  private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
  private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPointMetroFactory
  private lateinit var defaultTextFileViewerProvider: DefaultLogoutUseCaseMetroFactory
  private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPointMetroFactory
  /**
   * The star projection leaves the wrapped value's type open at this site, so reads give only Any?
   * and no typed value can be passed in through this reference. The numbered factoryProvider
   * properties are split between kinds: 7 to 10 are lateinit vars in this run, while the
   * unnumbered one, 2 to 6, and 11 are vals below. The suffix alone does not tell which kind a
   * property is.
   */
  private lateinit var factoryProvider10: InstanceFactory<*>
  private lateinit var factoryProvider7: InstanceFactory<*>
  private lateinit var factoryProvider8: InstanceFactory<*>
  private lateinit var factoryProvider9: InstanceFactory<*>
  private lateinit var matrixUserRepositoryProvider: RetrofitFactoryMetroFactory
  private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPointMetroFactory
  private lateinit var noopScreenTrackerProvider: NoopScreenTrackerMetroFactory
  private lateinit var pinUnlockHelperProvider: DefaultLogoutUseCaseMetroFactory
  private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCaseMetroFactory
  /**
   * This type is imported directly by its own name, ProvidesLockScreenConfigMetroFactory, a nested
   * class of LockScreenConfigBindingContainer. It needs no alias because no other import has that
   * simple name.
   */
  private lateinit var providesLockScreenConfigProvider: ProvidesLockScreenConfigMetroFactory
  /**
   * DefaultAudioFocus's factory is the type used most often here, for fifteen properties across
   * the var and val runs. Changing which factory this alias points to would retype all of them at
   * once.
   */
  private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocusMetroFactory
  private lateinit var providesRoomMembershipObserverProvider: DefaultAudioFocusMetroFactory
  private lateinit var providesSessionVerificationServiceProvider: DefaultAudioFocusMetroFactory
  /**
   * The first val. It is typed by RoomGraphImpl, nested in SessionGraphImpl, which is nested in
   * AppGraph.Impl. AppGraph is not imported, so it too is resolved from this package. Once
   * assigned, the reference cannot be swapped for another room graph.
   */
  private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl
  /**
   * This property holds a RustSpaceRoomList instance directly rather than through a factory type,
   * unlike nearly every other property here.
   */
  private val spaceRoomListInstanceProvider: RustSpaceRoomList
  /**
   * The same NoopScreenTracker factory type is also used by a lateinit var above and by two more
   * vals below. The val keyword fixes only the reference, not any state inside the factory.
   */
  private val defaultSystemClockProvider: NoopScreenTrackerMetroFactory
  private val providesAppForegroundStateServiceProvider: DefaultIntentProviderMetroFactory
  private val defaultBuildVersionSdkIntProvider: NoopScreenTrackerMetroFactory
  private val defaultTemporaryUriDeleterProvider: DefaultKnockRoomMetroFactory
  private val defaultPickerProvider: DefaultAudioFocusMetroFactory
  private val providesSessionCoroutineScopeProvider: DefaultAudioFocusMetroFactory
  private val providesSessionIdProvider: DefaultAudioFocusMetroFactory
  private val providesSessionPreferencesStoreProvider: CommandParserMetroFactory
  private val defaultMediaOptimizationConfigProvider: DateFormatterTimeMetroFactory
  private val androidMediaPreProcessorProvider: NotificationTestMetroFactory
  private val androidPermissionActionsProvider: DefaultAudioFocusMetroFactory
  /**
   * This is the first InstanceFactory val. Like the lateinit ones, it is star-projected, so
   * callers must cast whatever it yields before using it as a concrete type.
   */
  private val factoryProvider: InstanceFactory<*>
  private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPointMetroFactory
  private val defaultStartDMActionProvider: MatrixSessionCacheMetroFactory
  private val factoryProvider2: InstanceFactory<*>
  private val defaultPermalinkBuilderProvider: DefaultMxcToolsMetroFactory
  private val providesEncryptionServiceProvider: DefaultAudioFocusMetroFactory
  private val androidToastHelperProvider: DefaultAudioFocusMetroFactory
  private val providesNotificationSettingsServiceProvider: DefaultAudioFocusMetroFactory
  private val defaultAppPreferencesStoreProvider: DateFormatterTimeMetroFactory
  private val androidStringProvider: DefaultTestPushMetroFactory
  private val defaultPermalinkParserProvider: DefaultMxcToolsMetroFactory
  /**
   * AppBindingContainer is not imported either, so this nested ProvidesCacheDirectoryMetroFactory
   * also resolves inside io.element.android.x.di.
   */
  private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
  private val defaultEnterpriseServiceProvider: MigrationPresenterMetroFactory
  private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolverMetroFactory
  private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParserMetroFactory
  private val defaultRageshakePreferencesPresenterProvider: MigrationPresenterMetroFactory
  private val defaultAnnouncementServiceProvider: RetrofitFactoryMetroFactory
  private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCaseMetroFactory
  private val noopAnalyticsColdStartWatcherProvider: NoopScreenTrackerMetroFactory
  private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPointMetroFactory
  private val androidFileSizeFormatterProvider: SendQueuesMetroFactory
  private val providesRoomListServiceProvider: DefaultAudioFocusMetroFactory
  private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPointMetroFactory
  private val providesSeenInvitesStoreProvider: SendQueuesMetroFactory
  private val defaultJoinRoomProvider: SendQueuesMetroFactory
  private val defaultDeclineInviteProvider: MatrixSessionCacheMetroFactory
  private val acceptDeclineInvitePresenterProvider: RetrofitFactoryMetroFactory
  private val providesSpaceServiceProvider: DefaultAudioFocusMetroFactory
  private val defaultMarkAsFullyReadProvider: SendQueuesMetroFactory
  private val defaultAudioFocusProvider: DefaultAudioFocusMetroFactory
  private val defaultMediaSenderFactoryProvider: MatrixSessionCacheMetroFactory
  private val linkPresenterProvider: DefaultTestPushMetroFactory
  /**
   * The numbered InstanceFactory vals are interleaved with the ordinary factory vals rather than
   * grouped. Their positions follow no order that the numbers alone would predict.
   */
  private val factoryProvider3: InstanceFactory<*>
  private val defaultGetRecentEmojisProvider: MatrixSessionCacheMetroFactory
  private val customReactionPresenterProvider: DefaultLogoutUseCaseMetroFactory
  private val reactionSummaryPresenterProvider: DefaultKnockRoomMetroFactory
  private val roomCallStatePresenterProvider: MatrixSessionCacheMetroFactory
  private val roomMemberModerationPresenterProvider: MatrixSessionCacheMetroFactory
  private val factoryProvider4: InstanceFactory<*>
  private val verifiedUserSendFailureFactoryProvider: DefaultKnockRoomMetroFactory
  private val localDateTimeProvider: DateFormatterTimeMetroFactory
  private val defaultDateFormatterDayProvider: RetrofitFactoryMetroFactory
  private val defaultDateFormatterProvider: RootPresenterMetroFactory
  private val factoryProvider5: InstanceFactory<*>
  private val defaultMentionSpanFormatterProvider: DateFormatterTimeMetroFactory
  private val mentionSpanProvider: MigrationPresenterMetroFactory
  private val defaultTextPillificatorProvider: CommandParserMetroFactory
  private val defaultSlashCommandServiceProvider: NotificationTestMetroFactory
  private val fileExtensionExtractorWithValidationProvider: DefaultMxcToolsMetroFactory
  private val androidLocalMediaFactoryProvider: MatrixSessionCacheMetroFactory
  private val factoryProvider6: InstanceFactory<*>
  private val defaultHtmlMessageParserProvider: DateFormatterTimeMetroFactory
  private val defaultPollContentStateFactoryProvider: DefaultKnockRoomMetroFactory
  private val profileChangeContentFormatterProvider: DefaultOAuthUrlParserMetroFactory
  private val roomMembershipContentFormatterProvider: SendQueuesMetroFactory
  private val stateContentFormatterProvider: DefaultOAuthUrlParserMetroFactory
  private val defaultTimelineEventFormatterProvider: RootNavStateFlowFactoryMetroFactory
  private val timelineItemContentFactoryProvider: PreferencesRootPresenterMetroFactory
  private val defaultMessageSummaryFormatterProvider: DefaultKnockRoomMetroFactory
  /**
   * This is the only InstanceFactory property not named factoryProvider plus a number. Its type
   * carries the same star-projection limits as the others.
   */
  private val creatorProvider: InstanceFactory<*>
  private val defaultEndPollActionProvider: DefaultPermalinkSessionResolverMetroFactory
  private val defaultSendPollResponseActionProvider: DefaultPermalinkSessionResolverMetroFactory
  private val defaultForwardEntryPointProvider: DefaultLogoutEntryPointMetroFactory
  private val defaultMessagesEntryPointProvider: DefaultMessagesEntryPointMetroFactory
  private val defaultIndicatorServiceProvider: DateFormatterTimeMetroFactory
  private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPointMetroFactory
  private val defaultOutgoingVerificationEntryPointProvider: DefaultShareEntryPointMetroFactory
  private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPointMetroFactory
  private val defaultRoomLatestEventFormatterProvider: NotificationTestMetroFactory
  private val factoryProvider11: InstanceFactory<*>
  private val providesMessageSearchServiceProvider: DefaultAudioFocusMetroFactory
  private val leaveRoomPresenterProvider: MatrixSessionCacheMetroFactory
  private val defaultPushDataStoreProvider: LoginModePresenterMetroFactory
  private val providesSyncServiceProvider: DefaultAudioFocusMetroFactory
  private val defaultDeclineAndBlockEntryPointProvider: DefaultLogoutEntryPointMetroFactory
  private val internalLeaveRoomRendererProvider: DefaultLogoutEntryPointMetroFactory
  private val defaultReportRoomEntryPointProvider: DefaultShareEntryPointMetroFactory
  private val defaultChangeRoomMemberRolesEntyPointProvider: DefaultShareEntryPointMetroFactory
  private val defaultInviteFriendsUseCaseProvider: DefaultAcceptInviteMetroFactory
  /**
   * DefaultSessionGraphFactory is not imported, so its MetroFactory is resolved from this package,
   * just like the room graph factory in the first run.
   */
  private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
  private val defaultPreferencesEntryPointProvider: DefaultCacheServiceMetroFactory
  private val videoCompressionPresetSelectorProvider: DefaultLogoutEntryPointMetroFactory
  private val defaultElementCallEntryPointProvider: RootPresenterMetroFactory
  private val defaultKnockRequestsListEntryPointProvider: DefaultLogoutEntryPointMetroFactory
  private val defaultCreatePollEntryPointProvider: DefaultShareEntryPointMetroFactory
  private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCaseMetroFactory
  /**
   * This is the last val. Every read-only reference sits between roomGraphImpl and this line.
   */
  private val defaultLocalNetworkPermissionAdvisorProvider: MigrationPresenterMetroFactory
  /**
   * A second run of lateinit vars begins here. As in the first run, each must be assigned before
   * its first read. Kotlin allows lateinit only on non-null, non-primitive types, which every
   * factory type declared here is.
   */
  private lateinit var localNetworkPermissionGateProvider: DefaultLogoutUseCaseMetroFactory
  private lateinit var loginModePresenterProvider: LoginModePresenterMetroFactory
  /**
   * The RolesAndPermissions and SecurityAndPrivacy entry point factory types each appear only
   * once, in this final run of vars.
   */
  private lateinit var defaultRolesAndPermissionsEntryPointProvider: DefaultRolesAndPermissionsEntryPointMetroFactory
  private lateinit var defaultRoomDetailsEditEntryPointProvider: DefaultShareEntryPointMetroFactory
  private lateinit var defaultSecurityAndPrivacyEntryPointProvider: DefaultSecurityAndPrivacyEntryPointMetroFactory
  private lateinit var defaultIncomingVerificationEntryPointProvider: DefaultShareEntryPointMetroFactory
  /**
   * This is the only property typed by the IntentResolver factory.
   */
  private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: IntentResolverMetroFactory
  private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTimeMetroFactory
  private lateinit var defaultRoomSelectEntryPointProvider: DefaultMxcToolsMetroFactory
  /**
   * This and the next property share the DefaultOAuthUrlParser factory type with three vals above.
   * Each remains an independent slot that must be assigned on its own.
   */
  private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParserMetroFactory
  private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParserMetroFactory
  /**
   * The DefaultIntentProvider factory type also appears once among the vals. This var copy can be
   * reassigned, while that val's reference cannot.
   */
  private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProviderMetroFactory
  /**
   * The RetrofitFactory factory type is shared by this last property, one lateinit var in the
   * first run and three vals. Any change to that alias affects all five.
   */
  private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactoryMetroFactory
}
