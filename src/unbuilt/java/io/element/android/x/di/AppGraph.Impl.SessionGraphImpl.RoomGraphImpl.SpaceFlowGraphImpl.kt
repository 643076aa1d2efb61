/*
 * Wires the providers that a space flow inside one room needs, building each one once in the
 * constructor from providers and instances reached through the enclosing room graph, its session
 * graph and the app graph. The init block runs top to bottom. It first builds leaf factories from
 * the app Context, the session's matrix client or the room's joined and base room instances, then
 * feeds them into larger chains that end in the messages presenter, the message composer presenter
 * and the timeline items creator wrappers. Fields hold factories that several steps share, while
 * locals hold intermediates used once. Statement order is dependency order, so a consumer cannot
 * be moved above the fields it reads.
 */
package io.element.android.x.di

import androidx.compose.animation.TransformScopeImpl
import coil3.ImageLoader
import coil3.util.create
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.messagecomposer.create
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemEventFactory
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider

// Space flow graph of a room graph: builds the providers it needs from the room, session and app graphs.
internal class SpaceFlowGraphImpl(
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,

    private val spaceRoomListInstanceProvider: RustSpaceRoomList,
) : SpaceFlowGraph {
    /**
     * A lateinit var, not a val, so the compiler does not force an assignment in init. The init
     * block copies it into a local for defaultIndicatorServiceProvider, and Kotlin throws
     * UninitializedPropertyAccessException if it is still unset at that read.
     */
    private lateinit var providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * A DefaultIntentProvider.MetroFactory built from a fresh Context wrapper and the constant 10.
     * It has no input from this graph's own fields, so it can be built near the start.
     */
    private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
    /**
     * Built from the constant 9 alone. The first TransformScopeImpl, the one wrapped by
     * RustMatrixClient.Factory.Impl, copies it, so it must be assigned before that copy.
     */
    private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    /**
     * One NoopScreenTracker.MetroFactory(8) object that three consumers share: the SendQueues
     * factory (28) under androidMediaPreProcessorProvider, androidFileSizeFormatterProvider, and
     * defaultLocalNetworkPermissionAdvisorProvider. Each consumer receives this same object, not a
     * new one.
     */
    private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    /**
     * Built from a Context wrapper and 26. It is the sixth and last argument of
     * androidMediaPreProcessorProvider and has no other reader in init.
     */
    private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory
    /**
     * A Context-based DefaultAudioFocus.MetroFactory with 22. It goes only to the message composer
     * create call, as its third argument.
     */
    private val defaultPickerProvider: DefaultAudioFocus.MetroFactory
    /**
     * A DefaultAudioFocus.MetroFactory over the session's matrix client with 15. Five steps reuse
     * this one object: providesSessionPreferencesStoreProvider, the second TransformScopeImpl, the
     * DefaultLogoutUseCase factory (16) beside it, and both the messages and the composer create
     * calls.
     */
    private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
    /**
     * Same factory type and the same matrix client source as the field above, but with 16 instead
     * of 15. It is read by providesSessionPreferencesStoreProvider and by
     * timelineItemContentFactoryProvider.
     */
    private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory
    /**
     * Combines the app-level defaultSessionPreferencesStoreFactoryProvider with the two
     * matrix-client factories above, so both must be assigned first. Its result feeds
     * defaultMediaOptimizationConfigProvider and the composer create call.
     */
    private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory
    /**
     * Pairs the session preferences store field above with the app feature-flag provider, using
     * 10. defaultMediaSenderFactoryProvider reads it, and the composer create call also reads it
     * directly.
     */
    private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory
    /**
     * A six-input NotificationTest.MetroFactory with no integer. Three of its inputs are built
     * only for it from fresh Context wrappers: two SendQueues factories and one DefaultAudioFocus
     * factory.
     */
    private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory
    /**
     * Context-based, with 27. Its only reader is the AudioPlayback object that ends up inside
     * factoryProvider.
     */
    private val androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory
    /**
     * A star-projected InstanceFactory holding DefaultPermissionsPresenter.Factory.Impl, so the
     * field's static type does not show what it wraps. Three steps share it: the second
     * TransformScopeImpl, the composer create call, and localNetworkPermissionGateProvider.
     */
    private val factoryProvider: dev.zacsweers.metro.internal.InstanceFactory<*>
    /**
     * Built from the constant 9 alone. Three steps read it: defaultStartDMActionProvider, the
     * RoomFlowNode factory under factoryProvider2, and roomCallStatePresenterProvider.
     */
    private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory
    /**
     * Built from the matrix client, the app analytics provider and the field above, with 10, so
     * defaultSessionEnterpriseServiceProvider must be set before it. RoomFlowNode.MetroFactory is
     * its only reader.
     */
    private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory
    /**
     * Holds UserProfilePresenter.Factory.Impl around a RoomFlowNode factory. It reaches
     * providesRoomMemberDetailsPresenterFactoryProvider through a DefaultOAuthUrlParser factory
     * (5).
     */
    private val factoryProvider2: dev.zacsweers.metro.internal.InstanceFactory<*>
    /**
     * DefaultMxcTools.MetroFactory(9), a separate object from the DefaultMxcTools factories built
     * with 8, 11, 13, 21, 24, 28 and 29 elsewhere in init. It is read by
     * defaultTextPillificatorProvider, the composer create call, defaultHtmlMessageParserProvider
     * and defaultInviteFriendsUseCaseProvider.
     */
    private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory
    /**
     * A matrix-client factory with 6. Four steps share it: the SendQueues factory (10) passed to
     * the messages create call, that create call itself as its nineteenth argument,
     * defaultIndicatorServiceProvider, and providesRoomMemberDetailsPresenterFactoryProvider.
     */
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory
    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Combines the app build-meta provider with the app preferences data-store factory, using 15.
     * It is shared by the action-list presenter factory, the CommandParser factory (0) and the
     * slash-command service built on it, and saveAccountProviderToHistoryProvider.
     */
    private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
    /**
     * Built on an AppBindingContainer resources factory made from a Context wrapper, not on
     * Context directly. Many later steps read it, including the date formatter, command, content
     * formatter, timeline, latest-event and invite-friends factories, each through a fresh local
     * copy of this same object.
     */
    private val androidStringProvider: DefaultTestPush.MetroFactory
    /**
     * The only DefaultMxcTools factory here whose input is another factory: it wraps the
     * DefaultMxcTools factory built with 8. Both create calls, the mention span, pillificator,
     * HTML parser, lock-screen service, invite-people and latest-event formatter factories read
     * it.
     */
    private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    /**
     * Wraps a Context wrapper. The same object goes to the RetrofitFactory (9) consumed by the
     * MigrationPresenter chain and, through a second local copy, to HomePresenter.MetroFactory.
     */
    private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    /**
     * The end of a three-level chain. RetrofitFactory (9) and the HomePresenter factory feed a
     * MigrationPresenter factory (11), which this MigrationPresenter factory (2) combines with the
     * JSON and dispatcher providers. It is read by the MigrationPresenter factory (9) below and by
     * defaultAccountProviderAccessControlProvider.
     */
    private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory
    /**
     * A DefaultPermalinkSessionResolver factory (29) over a MigrationPresenter factory (9) that
     * itself reads defaultEnterpriseServiceProvider, so that field must exist first. Its only
     * reader is defaultRageshakePreferencesPresenterProvider.
     */
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory
    private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
    /**
     * A MigrationPresenter factory (8) over the app rageshake provider, a DefaultOAuthUrlParser
     * factory (3), and the availability field above.
     */
    private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory
    /**
     * Both inputs come from one DefaultPermalinkSessionResolver factory (1): it is passed directly
     * and again inside a DefaultTestPush factory (1).
     */
    private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
    /**
     * Takes a DefaultLogoutEntryPoint factory (8) plus defaultEnterpriseServiceProvider. The
     * enterprise field is therefore assigned well before this one.
     */
    private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
    private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    /**
     * Context plus the shared build-version field, with 21. Three steps share it:
     * androidLocalMediaFactoryProvider, the lock-screen service factory, and the
     * DefaultLogoutUseCase factory (15) under timelineItemContentFactoryProvider.
     */
    private val androidFileSizeFormatterProvider: SendQueues.MetroFactory
    /**
     * A matrix-client factory with 13. It is read by a DefaultPermalinkSessionResolver factory
     * (13) passed to the composer create call and by the UserProfileNode factory under
     * factoryProvider11.
     */
    private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultAcceptDeclineInviteViewProvider: DefaultLogoutEntryPoint.MetroFactory
    /**
     * Combines the app seen-invites store factory with the matrix client, using 4. Both invite
     * steps after it, the decline provider and the accept factory, read this one object.
     */
    private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory
    /**
     * Matrix client plus analytics, with 25. Its only reader is DefaultAcceptInvite.MetroFactory.
     */
    private val defaultJoinRoomProvider: SendQueues.MetroFactory
    /**
     * Reads the seen-invites field above, so it must come after it. Its only reader is
     * acceptDeclineInvitePresenterProvider.
     */
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    /**
     * Pairs the accept factory with the decline field, using 2. Each of those was built on its own
     * matrix-client wrapper.
     */
    private val acceptDeclineInvitePresenterProvider: RetrofitFactory.MetroFactory
    private val providesSpaceServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Matrix client plus dispatchers, with 12. The messages create call receives it as its
     * twenty-second argument.
     */
    private val defaultMarkAsFullyReadProvider: SendQueues.MetroFactory
    /**
     * Context-based, with 0. Only the second TransformScopeImpl reads it.
     */
    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory
    /**
     * Three inputs with 14: the media preprocessor field, a wrapper around the room graph's
     * joinedRoomInstance, and the media optimization field. The second TransformScopeImpl and the
     * composer create call share it.
     */
    private val defaultMediaSenderFactoryProvider: MatrixSessionCache.MetroFactory
    /**
     * A DefaultTestPush factory (4) over a DefaultLogoutEntryPoint factory (26) built only for it.
     * It is the fifth argument of the messages create call.
     */
    private val linkPresenterProvider: DefaultTestPush.MetroFactory
    /**
     * Holds DefaultEmojiPickerPresenter.Factory.Impl around a LoggedInAppScopeFlowNode factory
     * built from the app emojibase and dispatcher providers. customReactionPresenterProvider reads
     * it.
     */
    private val factoryProvider3: dev.zacsweers.metro.internal.InstanceFactory<*>
    /**
     * Matrix client, dispatchers and emojibase, with 13. It is shared by
     * customReactionPresenterProvider and the action-list presenter factory.
     */
    private val defaultGetRecentEmojisProvider: MatrixSessionCache.MetroFactory
    /**
     * Depends on both fields above, so both must be assigned before it. It is the sixth argument
     * of the messages create call.
     */
    private val customReactionPresenterProvider: DefaultLogoutUseCase.MetroFactory
    /**
     * Built on the room graph's baseRoomInstance rather than joinedRoomInstance, with 14. It is
     * the seventh argument of the messages create call.
     */
    private val reactionSummaryPresenterProvider: DefaultKnockRoom.MetroFactory
    /**
     * Joined room, the app current-call service and the session enterprise field, with 8. It is
     * the tenth argument of the messages create call.
     */
    private val roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory
    /**
     * Joined room, dispatchers and analytics, with 9. It is the eleventh argument of the messages
     * create call.
     */
    private val roomMemberModerationPresenterProvider: MatrixSessionCache.MetroFactory
    /**
     * Holds MessagesPresenter.Factory.Impl around the result of the twenty-four-argument create
     * call. It is the end point of the messages chain in this block.
     */
    private val factoryProvider4: dev.zacsweers.metro.internal.InstanceFactory<*>
    /**
     * A baseRoom wrapper with 11. Only DefaultActionListPresenter.MetroFactory reads it.
     */
    private val verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory
    /**
     * Built from two static clock factory instances of DateFormatterBindingContainer, with 3. The
     * five factories built from it in the following steps all read this same object.
     */
    private val localDateTimeProvider: DateFormatterTime.MetroFactory
    /**
     * Local date-time plus the app dateFormattersProvider, with 7. The LoginModePresenter factory
     * (4) and defaultDateFormatterProvider read it.
     */
    private val defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    /**
     * A five-input RootPresenter factory (5), built only after localDateTimeProvider and
     * defaultDateFormatterDayProvider. Later steps share it: the action list, timeline content,
     * invite-people, DefaultPermalinkSessionResolver (20), CommandParser (2) and
     * defaultPushDataStoreProvider.
     */
    private val defaultDateFormatterProvider: RootPresenter.MetroFactory
    /**
     * Holds TimelineItemsFactory.Creator.Impl around an ImageLoader.Builder built from the
     * timeline event creator chain. It is the end point of the timeline chain.
     */
    private val creatorProvider: dev.zacsweers.metro.internal.InstanceFactory<*>

    /**
     * Runs once per construction. Each "val x = x" line copies a field into a same-named local
     * that shadows the field for the rest of the block. Later uses of that name therefore read the
     * local, which holds the same object as the field.
     */
    init {
        defaultSystemClockProvider = NoopScreenTracker.MetroFactory(9)
        val providesPushDatabaseProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesPushDatabaseProvider
        val providesCoroutineDispatchersProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        // Each InstanceFactory(contextInstance) here makes a new wrapper around the app graph's
        // contextInstance. Factories that take a Context therefore get separate wrapper objects,
        // and contextFactory through contextFactory19 all follow this pattern.
        val contextFactory =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(
            contextFactory,
            10,
        )
        defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(8)
        val contextFactory1 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        defaultTemporaryUriDeleterProvider = DefaultKnockRoom.MetroFactory(
            contextFactory1,
            26,
        )
        val contextFactory2 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        defaultPickerProvider = DefaultAudioFocus.MetroFactory(
            contextFactory2,
            22,
        )
        // The same pattern for the session: each matrixClientFactoryN wraps
        // sessionGraphImpl.matrixClientInstance again just before its single consumer.
        val matrixClientFactory =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesSessionCoroutineScopeProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory,
            15,
        )
        val matrixClientFactory1 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesSessionIdProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory1,
            16,
        )
        // Every app-level provider in this block is reached through two hops, session graph and
        // then app graph, and is read again at each use rather than cached in one local.
        val defaultSessionPreferencesStoreFactoryProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultSessionPreferencesStoreFactoryProvider
        // From here on, the names providesSessionIdProvider and
        // providesSessionCoroutineScopeProvider refer to these locals. They hold the same objects
        // as the fields assigned just above.
        val providesSessionIdProvider = providesSessionIdProvider
        val providesSessionCoroutineScopeProvider = providesSessionCoroutineScopeProvider
        providesSessionPreferencesStoreProvider = CommandParser.MetroFactory(
            defaultSessionPreferencesStoreFactoryProvider,
            providesSessionIdProvider,
            providesSessionCoroutineScopeProvider,
            14,
        )
        val defaultFeatureFlagServiceProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        defaultMediaOptimizationConfigProvider = DateFormatterTime.MetroFactory(
            providesSessionPreferencesStoreProvider,
            defaultFeatureFlagServiceProvider,
            10,
        )
        // contextFactory3 is the preprocessor's first argument. contextFactory4 and
        // contextFactory5 feed the two SendQueues factories built for that same preprocessor.
        val contextFactory3 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val contextFactory4 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val defaultBuildVersionSdkIntProvider = defaultBuildVersionSdkIntProvider
        // SendQueues factory (28) over Context and the shared build-version field. It is used only
        // as the preprocessor's second argument.
        val sendQueuesFactory = SendQueues.MetroFactory(
            contextFactory4,
            defaultBuildVersionSdkIntProvider,
            28,
        )
        val contextFactory5 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val providesCoroutineDispatchersProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        // A second SendQueues factory (27) over Context and dispatchers. It is the preprocessor's
        // third argument.
        val sendQueuesFactory1 = SendQueues.MetroFactory(
            contextFactory5,
            providesCoroutineDispatchersProvider1,
            27,
        )
        val contextFactory6 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        // A DefaultAudioFocus factory (25), the preprocessor's fourth argument.
        val defaultAudioFocusFactory = DefaultAudioFocus.MetroFactory(
            contextFactory6,
            25,
        )
        val providesCoroutineDispatchersProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultTemporaryUriDeleterProvider = defaultTemporaryUriDeleterProvider
        // The arguments follow NotificationTest.MetroFactory's parameter order: Context, the two
        // SendQueues factories, the audio focus factory, dispatchers, and then the temporary-URI
        // field. No integer is passed here.
        androidMediaPreProcessorProvider = NotificationTest.MetroFactory(
            contextFactory3,
            sendQueuesFactory,
            sendQueuesFactory1,
            defaultAudioFocusFactory,
            providesCoroutineDispatchersProvider2,
            defaultTemporaryUriDeleterProvider,
        )
        val contextFactory7 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        androidPermissionActionsProvider = DefaultAudioFocus.MetroFactory(
            contextFactory7,
            27,
        )
        val defaultPreferencesDataStoreFactoryProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        // A DefaultOAuthUrlParser factory (18) over the app preferences data-store factory. It is
        // AudioPlayback's first input.
        val defaultOAuthUrlParserFactory = DefaultOAuthUrlParser.MetroFactory(
            defaultPreferencesDataStoreFactoryProvider,
            18,
        )
        val defaultMxcToolsFactory = DefaultMxcTools.MetroFactory(24)
        val androidPermissionActionsProvider = androidPermissionActionsProvider
        // AudioPlayback receives three factory objects: the OAuth parser factory, a
        // DefaultMxcTools factory (24), and androidPermissionActionsProvider.
        // DefaultPermissionsPresenter.Factory.Impl then wraps it.
        val playback = AudioPlayback(
            defaultOAuthUrlParserFactory,
            defaultMxcToolsFactory,
            androidPermissionActionsProvider,
        )
        // The only place the permissions presenter wrapper is created. Later steps reuse
        // factoryProvider instead of building another.
        factoryProvider = InstanceFactory(DefaultPermissionsPresenter.Factory.Impl(playback))
        defaultSessionEnterpriseServiceProvider = DefaultLogoutEntryPoint.MetroFactory(9)
        val matrixClientFactory2 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val noopAnalyticsServiceProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        val defaultSessionEnterpriseServiceProvider = defaultSessionEnterpriseServiceProvider
        defaultStartDMActionProvider = MatrixSessionCache.MetroFactory(
            matrixClientFactory2,
            noopAnalyticsServiceProvider,
            defaultSessionEnterpriseServiceProvider,
            10,
        )
        val matrixClientFactory3 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val defaultStartDMActionProvider = defaultStartDMActionProvider
        val defaultSessionEnterpriseServiceProvider1 = defaultSessionEnterpriseServiceProvider
        // RoomFlowNode.MetroFactory takes the start-DM and session enterprise fields through local
        // copies. Its result exists only inside factoryProvider2.
        val roomFlowNodeFactory = RoomFlowNode.MetroFactory(
            matrixClientFactory3,
            defaultStartDMActionProvider,
            defaultSessionEnterpriseServiceProvider1,
        )
        factoryProvider2 = InstanceFactory(UserProfilePresenter.Factory.Impl(roomFlowNodeFactory))
        defaultPermalinkBuilderProvider = DefaultMxcTools.MetroFactory(9)
        val matrixClientFactory4 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesEncryptionServiceProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory4,
            6,
        )
        val contextFactory8 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        androidToastHelperProvider = DefaultAudioFocus.MetroFactory(
            contextFactory8,
            1,
        )
        val matrixClientFactory5 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesNotificationSettingsServiceProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory5,
            11,
        )
        val providesBuildMetaProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val defaultPreferencesDataStoreFactoryProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        defaultAppPreferencesStoreProvider = DateFormatterTime.MetroFactory(
            providesBuildMetaProvider,
            defaultPreferencesDataStoreFactoryProvider1,
            15,
        )
        val contextFactory9 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        // Resources come from a Context wrapper through AppBindingContainer, and
        // androidStringProvider (14) is built on top of that resources factory.
        val resourcesFactory = AppBindingContainer.ProvidesResourcesMetroFactory(contextFactory9)
        androidStringProvider = DefaultTestPush.MetroFactory(
            resourcesFactory,
            14,
        )
        // This DefaultMxcTools factory (8) exists only to be wrapped by
        // defaultPermalinkParserProvider on the next line.
        val defaultMxcToolsFactory1 = DefaultMxcTools.MetroFactory(8)
        defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(defaultMxcToolsFactory1)
        val contextFactory10 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(
            contextFactory10
        )
        val contextFactory11 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        // A base-directory factory that is paired with the cache-directory field in the
        // RetrofitFactory (9) consumed by the MigrationPresenter chain.
        val baseDirectoryFactory = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(
            contextFactory11
        )
        val providesCacheDirectoryProvider = providesCacheDirectoryProvider
        val retrofitFactory = RetrofitFactory.MetroFactory(
            baseDirectoryFactory,
            providesCacheDirectoryProvider,
            9,
        )
        val providesCacheDirectoryProvider1 = providesCacheDirectoryProvider
        val providesAppCoroutineScopeProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider
        val providesCoroutineDispatchersProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val databaseSessionStoreProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider
        val defaultUserAgentProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultUserAgentProvider
        val contextFactory12 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val defaultAudioFocusFactory1 = DefaultAudioFocus.MetroFactory(
            contextFactory12,
            20,
        )
        val noopAnalyticsServiceProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        val defaultFeatureFlagServiceProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        // Gathers the inputs of HomePresenter.MetroFactory. The last of its twelve inputs is
        // itself a chain that starts at StartChatFlowNode and ends in
        // RustMatrixClient.Factory.Impl.
        val rustSdkMetadataFactory = RustSdkMetadata.MetroFactory(1)
        val defaultMxcToolsFactory2 = DefaultMxcTools.MetroFactory(13)
        val defaultLogoutEntryPointFactory = DefaultLogoutEntryPoint.MetroFactory(6)
        val databaseSessionStoreProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider
        val providesAppCoroutineScopeProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider
        val providesCoroutineDispatchersProvider4 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultSystemClockProvider = defaultSystemClockProvider
        val defaultMxcToolsFactory3 = DefaultMxcTools.MetroFactory(11)
        val defaultFeatureFlagServiceProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        val noopAnalyticsServiceProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        val defaultWorkManagerSchedulerProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultWorkManagerSchedulerProvider
        val defaultNetworkMonitorProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNetworkMonitorProvider
        // A StartChatFlowNode factory over the app network monitor.
        // DefaultSearchBackfillRequestBuilder.Factory.Impl wraps it, ShareNode combines that with
        // the WorkManager scheduler, and RustSearchBackfillService.Factory.Impl wraps the result.
        val startChatFlowNodeFactory = StartChatFlowNode.MetroFactory(defaultNetworkMonitorProvider)
        val searchBackfillRequestBuilderFactory = InstanceFactory(
            DefaultSearchBackfillRequestBuilder.Factory.Impl(startChatFlowNodeFactory)
        )
        val defaultWorkManagerSchedulerProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultWorkManagerSchedulerProvider
        val shareNodeFactory = ShareNode.MetroFactory(
            searchBackfillRequestBuilderFactory,
            defaultWorkManagerSchedulerProvider1,
        )
        val rustSearchBackfillServiceFactory = InstanceFactory(
            RustSearchBackfillService.Factory.Impl(shareNodeFactory)
        )
        // The first TransformScopeImpl, with nine inputs ending in the search backfill wrapper.
        // RustMatrixClient.Factory.Impl wraps it, so all nine must exist before that line.
        val transformScope = TransformScopeImpl(
            databaseSessionStoreProvider1,
            providesAppCoroutineScopeProvider1,
            providesCoroutineDispatchersProvider4,
            defaultSystemClockProvider,
            defaultMxcToolsFactory3,
            defaultFeatureFlagServiceProvider2,
            noopAnalyticsServiceProvider2,
            defaultWorkManagerSchedulerProvider,
            rustSearchBackfillServiceFactory,
        )
        val rustMatrixClientFactory = InstanceFactory(RustMatrixClient.Factory.Impl(transformScope))
        // Twelve positional inputs. The cache-directory field arrives through its second local
        // copy, while the app-level inputs are read again through the graph chain.
        val homePresenterFactory = HomePresenter.MetroFactory(
            providesCacheDirectoryProvider1,
            providesAppCoroutineScopeProvider,
            providesCoroutineDispatchersProvider3,
            databaseSessionStoreProvider,
            defaultUserAgentProvider,
            defaultAudioFocusFactory1,
            noopAnalyticsServiceProvider1,
            defaultFeatureFlagServiceProvider1,
            rustSdkMetadataFactory,
            defaultMxcToolsFactory2,
            defaultLogoutEntryPointFactory,
            rustMatrixClientFactory,
        )
        val providesCoroutineDispatchersProvider5 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        // A MigrationPresenter factory (11) over the RetrofitFactory and the HomePresenter
        // factory. It is the innermost input of defaultEnterpriseServiceProvider.
        val migrationPresenterFactory = MigrationPresenter.MetroFactory(
            retrofitFactory,
            homePresenterFactory,
            providesCoroutineDispatchersProvider5,
            11,
        )
        val defaultJsonProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultJsonProvider
        val providesCoroutineDispatchersProvider6 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        defaultEnterpriseServiceProvider = MigrationPresenter.MetroFactory(
            migrationPresenterFactory,
            defaultJsonProvider,
            providesCoroutineDispatchersProvider6,
            2,
        )
        // A DefaultShareEntryPoint factory (10) used only inside the MigrationPresenter factory
        // (9) below.
        val defaultShareEntryPointFactory = DefaultShareEntryPoint.MetroFactory(10)
        val databaseSessionStoreProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider
        // Reads defaultEnterpriseServiceProvider through the local copy made just above. That copy
        // requires the field to be assigned two steps earlier.
        val migrationPresenterFactory1 = MigrationPresenter.MetroFactory(
            defaultShareEntryPointFactory,
            defaultEnterpriseServiceProvider,
            databaseSessionStoreProvider2,
            9,
        )
        defaultRageshakeFeatureAvailabilityProvider = DefaultPermalinkSessionResolver.MetroFactory(
            migrationPresenterFactory1,
            29,
        )
        val defaultPreferencesDataStoreFactoryProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        preferencesCrashDataStoreProvider = DefaultOAuthUrlParser.MetroFactory(
            defaultPreferencesDataStoreFactoryProvider2,
            1,
        )
        val defaultRageShakeProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultRageShakeProvider
        val defaultPreferencesDataStoreFactoryProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        // A DefaultOAuthUrlParser factory (3) over its own read of the data-store factory.
        // Together with the availability field, it joins the app rageshake provider in the next
        // MigrationPresenter factory.
        val defaultOAuthUrlParserFactory1 = DefaultOAuthUrlParser.MetroFactory(
            defaultPreferencesDataStoreFactoryProvider3,
            3,
        )
        val defaultRageshakeFeatureAvailabilityProvider = defaultRageshakeFeatureAvailabilityProvider
        defaultRageshakePreferencesPresenterProvider = MigrationPresenter.MetroFactory(
            defaultRageShakeProvider,
            defaultOAuthUrlParserFactory1,
            defaultRageshakeFeatureAvailabilityProvider,
            8,
        )
        val defaultPreferencesDataStoreFactoryProvider4 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        val defaultPermalinkSessionResolverFactory = DefaultPermalinkSessionResolver.MetroFactory(
            defaultPreferencesDataStoreFactoryProvider4,
            1,
        )
        val defaultTestPushFactory = DefaultTestPush.MetroFactory(
            defaultPermalinkSessionResolverFactory,
            1,
        )
        defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
            defaultPermalinkSessionResolverFactory,
            defaultTestPushFactory,
            1,
        )
        val defaultLogoutEntryPointFactory1 = DefaultLogoutEntryPoint.MetroFactory(8)
        val defaultEnterpriseServiceProvider = defaultEnterpriseServiceProvider
        defaultAccountProviderAccessControlProvider = DefaultLogoutUseCase.MetroFactory(
            defaultLogoutEntryPointFactory1,
            defaultEnterpriseServiceProvider,
            9,
        )
        // Built from 5 alone. Like the no-argument lock-screen entry point on the next line, it
        // needs no graph input.
        noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(5)
        defaultLockScreenEntryPointProvider = DefaultLockScreenEntryPoint.MetroFactory()
        val contextFactory13 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val defaultBuildVersionSdkIntProvider1 = defaultBuildVersionSdkIntProvider
        androidFileSizeFormatterProvider = SendQueues.MetroFactory(
            contextFactory13,
            defaultBuildVersionSdkIntProvider1,
            21,
        )
        val matrixClientFactory6 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesRoomListServiceProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory6,
            13,
        )
        defaultAcceptDeclineInviteViewProvider = DefaultLogoutEntryPoint.MetroFactory(13)
        // The app seen-invites store factory and a matrix-client wrapper are combined here into
        // providesSeenInvitesStoreProvider.
        val defaultSeenInvitesStoreFactoryProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultSeenInvitesStoreFactoryProvider
        val matrixClientFactory7 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesSeenInvitesStoreProvider = SendQueues.MetroFactory(
            defaultSeenInvitesStoreFactoryProvider,
            matrixClientFactory7,
            4,
        )
        val matrixClientFactory8 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val noopAnalyticsServiceProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        defaultJoinRoomProvider = SendQueues.MetroFactory(
            matrixClientFactory8,
            noopAnalyticsServiceProvider3,
            25,
        )
        val matrixClientFactory9 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val defaultNotificationDrawerManagerProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider
        val providesSeenInvitesStoreProvider = providesSeenInvitesStoreProvider
        defaultDeclineInviteProvider = MatrixSessionCache.MetroFactory(
            matrixClientFactory9,
            defaultNotificationDrawerManagerProvider,
            providesSeenInvitesStoreProvider,
            2,
        )
        val matrixClientFactory10 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val defaultJoinRoomProvider = defaultJoinRoomProvider
        val defaultNotificationDrawerManagerProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider
        val providesSeenInvitesStoreProvider1 = providesSeenInvitesStoreProvider
        // DefaultAcceptInvite takes 0 as its last argument. Its four inputs are reached
        // separately, the join, notification drawer and seen-invites ones through fresh locals.
        val defaultAcceptInviteFactory = DefaultAcceptInvite.MetroFactory(
            matrixClientFactory10,
            defaultJoinRoomProvider,
            defaultNotificationDrawerManagerProvider1,
            providesSeenInvitesStoreProvider1,
            0,
        )
        val defaultDeclineInviteProvider = defaultDeclineInviteProvider
        acceptDeclineInvitePresenterProvider = RetrofitFactory.MetroFactory(
            defaultAcceptInviteFactory,
            defaultDeclineInviteProvider,
            2,
        )
        val matrixClientFactory11 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesSpaceServiceProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory11,
            18,
        )
        val matrixClientFactory12 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val providesCoroutineDispatchersProvider7 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        defaultMarkAsFullyReadProvider = SendQueues.MetroFactory(
            matrixClientFactory12,
            providesCoroutineDispatchersProvider7,
            12,
        )
        val contextFactory14 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        defaultAudioFocusProvider = DefaultAudioFocus.MetroFactory(
            contextFactory14,
            0,
        )
        val androidMediaPreProcessorProvider = androidMediaPreProcessorProvider
        // The room graph's joinedRoomInstance. Each roomFactoryN is a new wrapper around it, read
        // again from roomGraphImpl before each consumer.
        val room = roomGraphImpl.joinedRoomInstance
        val roomFactory = InstanceFactory(room)
        val defaultMediaOptimizationConfigProvider = defaultMediaOptimizationConfigProvider
        defaultMediaSenderFactoryProvider = MatrixSessionCache.MetroFactory(
            androidMediaPreProcessorProvider,
            roomFactory,
            defaultMediaOptimizationConfigProvider,
            14,
        )
        val defaultLogoutEntryPointFactory2 = DefaultLogoutEntryPoint.MetroFactory(26)
        linkPresenterProvider = DefaultTestPush.MetroFactory(defaultLogoutEntryPointFactory2, 4)
        val defaultEmojibaseProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultEmojibaseProvider
        val providesCoroutineDispatchersProvider8 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        // A LoggedInAppScopeFlowNode factory over emojibase and dispatchers. It becomes
        // factoryProvider3 inside DefaultEmojiPickerPresenter.Factory.Impl.
        val loggedInAppScopeFlowNodeFactory = LoggedInAppScopeFlowNode.MetroFactory(
            defaultEmojibaseProvider,
            providesCoroutineDispatchersProvider8,
        )
        factoryProvider3 = InstanceFactory(
            DefaultEmojiPickerPresenter.Factory.Impl(loggedInAppScopeFlowNodeFactory)
        )
        val matrixClientFactory13 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val providesCoroutineDispatchersProvider9 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultEmojibaseProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultEmojibaseProvider
        defaultGetRecentEmojisProvider = MatrixSessionCache.MetroFactory(
            matrixClientFactory13,
            providesCoroutineDispatchersProvider9,
            defaultEmojibaseProvider1,
            13,
        )
        // Shadows factoryProvider3 for the rest of init. The next line passes the emoji picker
        // wrapper through this local.
        val factoryProvider3 = factoryProvider3
        customReactionPresenterProvider = DefaultLogoutUseCase.MetroFactory(
            factoryProvider3,
            defaultGetRecentEmojisProvider,
            14,
        )
        // Wraps baseRoomInstance, a separate room graph member from joinedRoomInstance. Each
        // baseRoomFactoryN wraps it again.
        val baseRoomFactory = InstanceFactory(roomGraphImpl.baseRoomInstance)
        reactionSummaryPresenterProvider = DefaultKnockRoom.MetroFactory(
            baseRoomFactory,
            14,
        )
        val room1 = roomGraphImpl.joinedRoomInstance
        val roomFactory1 = InstanceFactory(room1)
        val defaultCurrentCallServiceProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultCurrentCallServiceProvider
        val defaultSessionEnterpriseServiceProvider2 = defaultSessionEnterpriseServiceProvider
        roomCallStatePresenterProvider = MatrixSessionCache.MetroFactory(
            roomFactory1,
            defaultCurrentCallServiceProvider,
            defaultSessionEnterpriseServiceProvider2,
            8,
        )
        val room2 = roomGraphImpl.joinedRoomInstance
        val roomFactory2 = InstanceFactory(room2)
        val providesCoroutineDispatchersProvider10 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val noopAnalyticsServiceProvider4 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        roomMemberModerationPresenterProvider = MatrixSessionCache.MetroFactory(
            roomFactory2,
            providesCoroutineDispatchersProvider10,
            noopAnalyticsServiceProvider4,
            9,
        )
        val room3 = roomGraphImpl.joinedRoomInstance
        val roomFactory3 = InstanceFactory(room3)
        val providesSessionCoroutineScopeProvider1 = providesSessionCoroutineScopeProvider
        // Collects the second TransformScopeImpl's inputs: session scope, the room-graph voice
        // recorder, analytics, audio focus, media sender, a DefaultLogoutUseCase factory (16), the
        // composer context and the permissions wrapper.
        val defaultVoiceRecorderProvider =
            roomGraphImpl.defaultVoiceRecorderProvider
        val noopAnalyticsServiceProvider5 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        val defaultAudioFocusProvider = defaultAudioFocusProvider
        val defaultMediaSenderFactoryProvider = defaultMediaSenderFactoryProvider
        val defaultMediaPlayerProvider =
            roomGraphImpl.defaultMediaPlayerProvider
        val providesSessionCoroutineScopeProvider2 = providesSessionCoroutineScopeProvider
        // A DefaultLogoutUseCase factory (16) over the room-graph media player and the session
        // scope. It is the sixth input of the second TransformScopeImpl.
        val defaultLogoutUseCaseFactory = DefaultLogoutUseCase.MetroFactory(
            defaultMediaPlayerProvider,
            providesSessionCoroutineScopeProvider2,
            16,
        )
        val defaultMessageComposerContextProvider =
            roomGraphImpl.defaultMessageComposerContextProvider
        // Shadows the factoryProvider field. Every later use of the name reads this local, which
        // holds the same permissions wrapper; this includes the composer create call and
        // factoryProvider1 near the end.
        val factoryProvider = factoryProvider
        val transformScope1 = TransformScopeImpl(
            providesSessionCoroutineScopeProvider1,
            defaultVoiceRecorderProvider,
            noopAnalyticsServiceProvider5,
            defaultAudioFocusProvider,
            defaultMediaSenderFactoryProvider,
            defaultLogoutUseCaseFactory,
            defaultMessageComposerContextProvider,
            factoryProvider,
        )
        // DefaultVoiceMessageComposerPresenter.Factory.Impl wraps the second TransformScopeImpl.
        // The messages create call receives it as its second argument.
        val voiceMessageComposerFactory = InstanceFactory(
            DefaultVoiceMessageComposerPresenter.Factory.Impl(transformScope1)
        )
        // The timeline protection provider is read straight from roomGraphImpl, not built here.
        val timelineProtectionPresenterProvider =
            roomGraphImpl.timelineProtectionPresenterProvider
        val room4 = roomGraphImpl.joinedRoomInstance
        val roomFactory4 = InstanceFactory(room4)
        val providesEncryptionServiceProvider1 = providesEncryptionServiceProvider
        // A SendQueues factory (10) over the joined room and the encryption field. It is the
        // fourth argument of the messages create call.
        val sendQueuesFactory2 = SendQueues.MetroFactory(
            roomFactory4,
            providesEncryptionServiceProvider1,
            10,
        )
        val linkPresenterProvider = linkPresenterProvider
        val customReactionPresenterProvider = customReactionPresenterProvider
        val reactionSummaryPresenterProvider = reactionSummaryPresenterProvider
        val defaultShareEntryPointFactory1 = DefaultShareEntryPoint.MetroFactory(1)
        val baseRoomFactory1 = InstanceFactory(roomGraphImpl.baseRoomInstance)
        val providesCoroutineDispatchersProvider11 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val androidStringProvider = androidStringProvider
        val defaultPermalinkParserProvider = defaultPermalinkParserProvider
        // A DateFormatterTime factory (4) over the string and parser fields. It feeds a
        // RetrofitFactory (4), which forms MigrationPresenter (5) with the base room and the
        // room-graph pinned events timeline; that MigrationPresenter factory is the ninth argument
        // of the messages create call.
        val dateFormatterTimeFactory = DateFormatterTime.MetroFactory(
            androidStringProvider,
            defaultPermalinkParserProvider,
            4,
        )
        val retrofitFactory1 = RetrofitFactory.MetroFactory(
            providesCoroutineDispatchersProvider11,
            dateFormatterTimeFactory,
            4,
        )
        val defaultPinnedEventsTimelineProvider =
            roomGraphImpl.defaultPinnedEventsTimelineProvider
        val migrationPresenterFactory2 = MigrationPresenter.MetroFactory(
            baseRoomFactory1,
            retrofitFactory1,
            defaultPinnedEventsTimelineProvider,
            5,
        )
        val providesSnackbarDispatcherProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider
        val providesCoroutineDispatchersProvider12 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val androidClipboardHelperProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider
        val defaultHtmlConverterProvider =
            roomGraphImpl.defaultHtmlConverterProvider
        val providesBuildMetaProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val noopAnalyticsServiceProvider6 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        val defaultFeatureFlagServiceProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        val matrixClientFactory14 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val providesCoroutineDispatchersProvider13 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        // Copies the dispatcher provider once more for SendQueues (22), the twenty-first argument
        // of the messages create call. Both names hold the same object.
        val providesCoroutineDispatchersProvider14 = providesCoroutineDispatchersProvider13
        val sendQueuesFactory3 = SendQueues.MetroFactory(
            matrixClientFactory14,
            providesCoroutineDispatchersProvider14,
            22,
        )
        val defaultMarkAsFullyReadProvider5 = defaultMarkAsFullyReadProvider
        // The live-location share manager comes from the session graph, one level up, not from the
        // app graph.
        val defaultActiveLiveLocationShareManagerProvider =
            roomGraphImpl.sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider
        val providesSessionCoroutineScopeProvider3 = providesSessionCoroutineScopeProvider
        // Resolves to whichever imported create overload accepts these twenty-four positional
        // arguments. Arguments bind by position, so inserting or moving one changes which
        // parameter receives it.
        val messagesPresenterFactory = create(
            roomFactory3,
            voiceMessageComposerFactory,
            timelineProtectionPresenterProvider,
            sendQueuesFactory2,
            linkPresenterProvider,
            customReactionPresenterProvider,
            reactionSummaryPresenterProvider,
            defaultShareEntryPointFactory1,
            migrationPresenterFactory2,
            roomCallStatePresenterProvider,
            roomMemberModerationPresenterProvider,
            providesSnackbarDispatcherProvider,
            providesCoroutineDispatchersProvider12,
            androidClipboardHelperProvider,
            defaultHtmlConverterProvider,
            providesBuildMetaProvider1,
            defaultPermalinkParserProvider,
            noopAnalyticsServiceProvider6,
            providesEncryptionServiceProvider,
            defaultFeatureFlagServiceProvider3,
            sendQueuesFactory3,
            defaultMarkAsFullyReadProvider5,
            defaultActiveLiveLocationShareManagerProvider,
            providesSessionCoroutineScopeProvider3,
        )
        factoryProvider4 = InstanceFactory(MessagesPresenter.Factory.Impl(messagesPresenterFactory))
        val baseRoomFactory2 = InstanceFactory(roomGraphImpl.baseRoomInstance)
        verifiedUserSendFailureFactoryProvider = DefaultKnockRoom.MetroFactory(
            baseRoomFactory2,
            11,
        )
        // Static INSTANCE members of ProvidesClockMetroFactory, referenced rather than
        // constructed. The backticks are needed because the second name contains a dollar sign.
        val clockFactory = DateFormatterBindingContainer.ProvidesClockMetroFactory.INSTANCE
        val clockFactory1 = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`
        localDateTimeProvider = DateFormatterTime.MetroFactory(clockFactory, clockFactory1, 3)
        val dateFormattersProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider
        defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(
            localDateTimeProvider,
            dateFormattersProvider,
            7,
        )
        val androidStringProvider1 = androidStringProvider
        val localDateTimeProvider1 = localDateTimeProvider
        val dateFormattersProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider
        val defaultDateFormatterDayProvider1 = defaultDateFormatterDayProvider
        // A LoginModePresenter factory (4) over strings, local date-time, date formatters and the
        // day formatter. It is the first input of defaultDateFormatterProvider.
        val loginModePresenterFactory = LoginModePresenter.MetroFactory(
            androidStringProvider1,
            localDateTimeProvider1,
            dateFormattersProvider1,
            defaultDateFormatterDayProvider1,
            4,
        )
        val androidStringProvider2 = androidStringProvider
        val localDateTimeProvider2 = localDateTimeProvider
        val dateFormattersProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider
        // A CommandParser factory (13) over strings, local date-time and date formatters. It is
        // the second input of defaultDateFormatterProvider.
        val commandParserFactory = CommandParser.MetroFactory(
            androidStringProvider2,
            localDateTimeProvider2,
            dateFormattersProvider2,
            13,
        )
        val defaultDateFormatterDayProvider2 = defaultDateFormatterDayProvider
        val localDateTimeProvider3 = localDateTimeProvider
        val dateFormattersProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider
        // This DateFormatterTime factory and the next one differ only in their integers, 0 and 1.
        // They become the fourth and fifth inputs of defaultDateFormatterProvider.
        val dateFormatterTimeFactory1 = DateFormatterTime.MetroFactory(
            localDateTimeProvider3,
            dateFormattersProvider3,
            0,
        )
        val localDateTimeProvider4 = localDateTimeProvider
        val dateFormattersProvider4 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.dateFormattersProvider
        val dateFormatterTimeFactory2 = DateFormatterTime.MetroFactory(
            localDateTimeProvider4,
            dateFormattersProvider4,
            1,
        )
        defaultDateFormatterProvider = RootPresenter.MetroFactory(
            loginModePresenterFactory,
            commandParserFactory,
            defaultDateFormatterDayProvider2,
            dateFormatterTimeFactory1,
            dateFormatterTimeFactory2,
            5,
        )
        val defaultAppPreferencesStoreProvider = defaultAppPreferencesStoreProvider
        val baseRoomFactory3 = InstanceFactory(roomGraphImpl.baseRoomInstance)
        val verifiedUserSendFailureFactoryProvider = verifiedUserSendFailureFactoryProvider
        val defaultDateFormatterProvider = defaultDateFormatterProvider
        val defaultFeatureFlagServiceProvider4 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        val defaultGetRecentEmojisProvider = defaultGetRecentEmojisProvider
        // Takes six inputs and no integer. DefaultActionListPresenter.Factory.Impl wraps it into
        // factoryProvider5.
        val defaultActionListPresenterFactory = DefaultActionListPresenter.MetroFactory(
            defaultAppPreferencesStoreProvider,
            baseRoomFactory3,
            verifiedUserSendFailureFactoryProvider,
            defaultDateFormatterProvider,
            defaultFeatureFlagServiceProvider4,
            defaultGetRecentEmojisProvider,
        )
        factoryProvider5 = InstanceFactory(
            DefaultActionListPresenter.Factory.Impl(defaultActionListPresenterFactory)
        )
        // Builds mention spans in two steps. DateFormatterTime (22) over the room-graph
        // member-profile and room-name caches becomes defaultMentionSpanFormatterProvider.
        // MigrationPresenter (17) then combines that with the parser and the session graph's
        // mentionSpanThemeProvider into mentionSpanProvider.
        val roomMemberProfilesCacheProvider =
            roomGraphImpl.roomMemberProfilesCacheProvider
        val roomNamesCacheProvider = roomGraphImpl.roomNamesCacheProvider
        defaultMentionSpanFormatterProvider = DateFormatterTime.MetroFactory(
            roomMemberProfilesCacheProvider,
            roomNamesCacheProvider,
            22,
        )
        val defaultPermalinkParserProvider1 = defaultPermalinkParserProvider
        val mentionSpanThemeProvider =
            roomGraphImpl.sessionGraphImpl.mentionSpanThemeProvider
        mentionSpanProvider = MigrationPresenter.MetroFactory(
            defaultPermalinkParserProvider1,
            defaultMentionSpanFormatterProvider,
            mentionSpanThemeProvider,
            17,
        )
        val defaultPermalinkParserProvider2 = defaultPermalinkParserProvider
        val defaultPermalinkBuilderProvider = defaultPermalinkBuilderProvider
        // Reads mentionSpanProvider, so that field must be assigned above. It also takes the
        // parser and builder fields, with 6.
        defaultTextPillificatorProvider = CommandParser.MetroFactory(
            mentionSpanProvider,
            defaultPermalinkParserProvider2,
            defaultPermalinkBuilderProvider,
            6,
        )
        val defaultAppPreferencesStoreProvider1 = defaultAppPreferencesStoreProvider
        val defaultFeatureFlagServiceProvider5 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        val androidStringProvider3 = androidStringProvider
        // A CommandParser factory (0) over app preferences, feature flags and strings. It is the
        // first input of defaultSlashCommandServiceProvider.
        val commandParserFactory1 = CommandParser.MetroFactory(
            defaultAppPreferencesStoreProvider1,
            defaultFeatureFlagServiceProvider5,
            androidStringProvider3,
            0,
        )
        val matrixClientFactory15 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val room5 = roomGraphImpl.joinedRoomInstance
        val roomFactory5 = InstanceFactory(room5)
        val defaultMxcToolsFactory4 = DefaultMxcTools.MetroFactory(29)
        val androidStringProvider4 = androidStringProvider
        // CommandExecutor takes the matrix client, a joined-room wrapper, a DefaultMxcTools
        // factory (29) and strings, with no integer.
        val commandExecutorFactory = CommandExecutor.MetroFactory(
            matrixClientFactory15,
            roomFactory5,
            defaultMxcToolsFactory4,
            androidStringProvider4,
        )
        val androidStringProvider5 = androidStringProvider
        val defaultAppPreferencesStoreProvider2 = defaultAppPreferencesStoreProvider
        val defaultFeatureFlagServiceProvider6 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        val matrixClientFactory16 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        // A DefaultAudioFocus factory (7) over the matrix client. It is the sixth and last input
        // of the slash-command service.
        val defaultAudioFocusFactory2 = DefaultAudioFocus.MetroFactory(
            matrixClientFactory16,
            7,
        )
        // Six inputs and no integer. Two steps read it afterwards: a
        // DefaultPermalinkSessionResolver factory (14) and the composer create call directly.
        defaultSlashCommandServiceProvider = NotificationTest.MetroFactory(
            commandParserFactory1,
            commandExecutorFactory,
            androidStringProvider5,
            defaultAppPreferencesStoreProvider2,
            defaultFeatureFlagServiceProvider6,
            defaultAudioFocusFactory2,
        )
        // A DefaultMxcTools factory (21) shared by androidLocalMediaFactoryProvider, the
        // lock-screen service factory and the DefaultLogoutUseCase factory (15).
        fileExtensionExtractorWithValidationProvider = DefaultMxcTools.MetroFactory(21)
        val contextFactory15 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val androidFileSizeFormatterProvider = androidFileSizeFormatterProvider
        val fileExtensionExtractorWithValidationProvider = fileExtensionExtractorWithValidationProvider
        // Context, the file-size formatter and the extension field, with 17. The composer create
        // call reads it through a local copy.
        androidLocalMediaFactoryProvider = MatrixSessionCache.MetroFactory(
            contextFactory15,
            androidFileSizeFormatterProvider,
            fileExtensionExtractorWithValidationProvider,
            17,
        )
        val providesSessionCoroutineScopeProvider4 = providesSessionCoroutineScopeProvider
        val room6 = roomGraphImpl.joinedRoomInstance
        val roomFactory6 = InstanceFactory(room6)
        val defaultPickerProvider = defaultPickerProvider
        val providesSessionPreferencesStoreProvider = providesSessionPreferencesStoreProvider
        val androidLocalMediaFactoryProvider = androidLocalMediaFactoryProvider
        val defaultMediaSenderFactoryProvider1 = defaultMediaSenderFactoryProvider
        val providesSnackbarDispatcherProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider
        val noopAnalyticsServiceProvider7 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        val defaultLocationServiceProvider =
            roomGraphImpl.sessionGraphImpl.defaultLocationServiceProvider
        val defaultMessageComposerContextProvider1 =
            roomGraphImpl.defaultMessageComposerContextProvider
        // Builds composer inputs used nowhere else: DefaultLogoutEntryPoint (28),
        // DefaultPermalinkSessionResolver (13) over the room list service, and a RetrofitFactory
        // (3) that joins DefaultLogoutEntryPoint (25) with DefaultKnockRoom (13) over the matrix
        // client.
        val defaultLogoutEntryPointFactory3 = DefaultLogoutEntryPoint.MetroFactory(28)
        val providesRoomListServiceProvider = providesRoomListServiceProvider
        val defaultPermalinkSessionResolverFactory1 = DefaultPermalinkSessionResolver.MetroFactory(
            providesRoomListServiceProvider,
            13,
        )
        val defaultLogoutEntryPointFactory4 = DefaultLogoutEntryPoint.MetroFactory(25)
        val matrixClientFactory17 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val defaultKnockRoomFactory = DefaultKnockRoom.MetroFactory(matrixClientFactory17, 13)
        val retrofitFactory2 = RetrofitFactory.MetroFactory(
            defaultLogoutEntryPointFactory4,
            defaultKnockRoomFactory,
            3,
        )
        val defaultSlashCommandServiceProvider = defaultSlashCommandServiceProvider
        // Wraps the slash-command service in a DefaultPermalinkSessionResolver factory (14). The
        // composer call also receives the service itself through a second local copy.
        val defaultPermalinkSessionResolverFactory2 = DefaultPermalinkSessionResolver.MetroFactory(
            defaultSlashCommandServiceProvider,
            14,
        )
        val defaultNotificationConversationServiceProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider
        val defaultSlashCommandServiceProvider2 = defaultSlashCommandServiceProvider
        val defaultFeatureFlagServiceProvider7 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        // The content scanner and the validation cache come from the room graph.
        val providesContentScannerServiceProvider =
            roomGraphImpl.providesContentScannerServiceProvider
        val defaultEventContentValidationCacheProvider =
            roomGraphImpl.defaultEventContentValidationCacheProvider
        val providesCoroutineDispatchersProvider15 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        // Twenty-six positional arguments. mentionSpanProvider and defaultTextPillificatorProvider
        // have no local yet, so those names read the fields. defaultPermalinkParserProvider,
        // defaultPermalinkBuilderProvider and defaultMediaOptimizationConfigProvider read their
        // earlier local copies.
        val messageComposerPresenterFactory = create(
            providesSessionCoroutineScopeProvider4,
            roomFactory6,
            defaultPickerProvider,
            providesSessionPreferencesStoreProvider,
            androidLocalMediaFactoryProvider,
            defaultMediaSenderFactoryProvider1,
            providesSnackbarDispatcherProvider1,
            noopAnalyticsServiceProvider7,
            defaultLocationServiceProvider,
            defaultMessageComposerContextProvider1,
            defaultLogoutEntryPointFactory3,
            defaultPermalinkSessionResolverFactory1,
            defaultPermalinkParserProvider,
            defaultPermalinkBuilderProvider,
            factoryProvider,
            retrofitFactory2,
            mentionSpanProvider,
            defaultTextPillificatorProvider,
            defaultPermalinkSessionResolverFactory2,
            defaultMediaOptimizationConfigProvider,
            defaultNotificationConversationServiceProvider,
            defaultSlashCommandServiceProvider2,
            defaultFeatureFlagServiceProvider7,
            providesContentScannerServiceProvider,
            defaultEventContentValidationCacheProvider,
            providesCoroutineDispatchersProvider15,
        )
        // MessageComposerPresenter.Factory.Impl wraps the create result into factoryProvider6.
        factoryProvider6 = InstanceFactory(MessageComposerPresenter.Factory.Impl(messageComposerPresenterFactory))
        val defaultPermalinkParserProvider3 = defaultPermalinkParserProvider
        val defaultPermalinkBuilderProvider1 = defaultPermalinkBuilderProvider
        // A DateFormatterTime factory (6) over the parser and builder fields, stored as
        // defaultHtmlMessageParserProvider.
        defaultHtmlMessageParserProvider = DateFormatterTime.MetroFactory(
            defaultPermalinkParserProvider3,
            defaultPermalinkBuilderProvider1,
            6,
        )
        val matrixClientFactory18 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        // A DefaultKnockRoom factory (17) over the matrix client. A
        // DefaultPermalinkSessionResolver factory (16) wraps it again for the timeline content
        // factory.
        defaultPollContentStateFactoryProvider = DefaultKnockRoom.MetroFactory(
            matrixClientFactory18,
            17,
        )
        val androidStringProvider6 = androidStringProvider
        // Three content formatters are built on the string field: DefaultOAuthUrlParser (9),
        // SendQueues (23) with the matrix client, and DefaultOAuthUrlParser (10). The timeline
        // event and latest-event formatter fields both read all three.
        profileChangeContentFormatterProvider = DefaultOAuthUrlParser.MetroFactory(
            androidStringProvider6,
            9,
        )
        val matrixClientFactory19 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val androidStringProvider7 = androidStringProvider
        roomMembershipContentFormatterProvider = SendQueues.MetroFactory(
            matrixClientFactory19,
            androidStringProvider7,
            23,
        )
        val androidStringProvider8 = androidStringProvider
        stateContentFormatterProvider = DefaultOAuthUrlParser.MetroFactory(
            androidStringProvider8,
            10,
        )
        val androidStringProvider9 = androidStringProvider
        val providesBuildMetaProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val roomMembershipContentFormatterProvider = roomMembershipContentFormatterProvider
        val profileChangeContentFormatterProvider = profileChangeContentFormatterProvider
        val stateContentFormatterProvider = stateContentFormatterProvider
        // Five inputs with 2. Three DefaultPermalinkSessionResolver factories (18, 17, 19) each
        // wrap this same object for the timeline content factory.
        defaultTimelineEventFormatterProvider = RootNavStateFlowFactory.MetroFactory(
            androidStringProvider9,
            providesBuildMetaProvider2,
            roomMembershipContentFormatterProvider,
            profileChangeContentFormatterProvider,
            stateContentFormatterProvider,
            2,
        )
        val androidFileSizeFormatterProvider1 = androidFileSizeFormatterProvider
        val fileExtensionExtractorWithValidationProvider1 = fileExtensionExtractorWithValidationProvider
        val htmlConverterProvider = roomGraphImpl.defaultHtmlConverterProvider
        val defaultPermalinkParserProvider4 = defaultPermalinkParserProvider
        val defaultTextPillificatorProvider = defaultTextPillificatorProvider
        val defaultHtmlMessageParserProvider = defaultHtmlMessageParserProvider
        val defaultFeatureFlagServiceProvider8 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        // DefaultLockScreenService factory (1), the first of timelineItemContentFactoryProvider's
        // thirteen inputs. It gathers the file-size and extension fields, the room-graph HTML
        // converter, and the parser, pillificator and HTML parser fields.
        val lockScreenServiceFactory = DefaultLockScreenService.MetroFactory(
            androidFileSizeFormatterProvider1,
            fileExtensionExtractorWithValidationProvider1,
            htmlConverterProvider,
            defaultPermalinkParserProvider4,
            defaultTextPillificatorProvider,
            defaultHtmlMessageParserProvider,
            defaultFeatureFlagServiceProvider8,
            1,
        )
        val defaultShareEntryPointFactory2 = DefaultShareEntryPoint.MetroFactory(4)
        val androidFileSizeFormatterProvider2 = androidFileSizeFormatterProvider
        val fileExtensionExtractorWithValidationProvider2 = fileExtensionExtractorWithValidationProvider
        val defaultLogoutUseCaseFactory1 = DefaultLogoutUseCase.MetroFactory(
            androidFileSizeFormatterProvider2,
            fileExtensionExtractorWithValidationProvider2,
            15,
        )
        val defaultPollContentStateFactoryProvider = defaultPollContentStateFactoryProvider
        val defaultPermalinkSessionResolverFactory3 = DefaultPermalinkSessionResolver.MetroFactory(
            defaultPollContentStateFactoryProvider,
            16,
        )
        val defaultShareEntryPointFactory3 = DefaultShareEntryPoint.MetroFactory(5)
        val defaultTimelineEventFormatterProvider1 = defaultTimelineEventFormatterProvider
        val defaultPermalinkSessionResolverFactory4 = DefaultPermalinkSessionResolver.MetroFactory(
            defaultTimelineEventFormatterProvider1,
            18,
        )
        val defaultTimelineEventFormatterProvider2 = defaultTimelineEventFormatterProvider
        val defaultPermalinkSessionResolverFactory5 = DefaultPermalinkSessionResolver.MetroFactory(
            defaultTimelineEventFormatterProvider2,
            17,
        )
        val defaultTimelineEventFormatterProvider3 = defaultTimelineEventFormatterProvider
        val defaultPermalinkSessionResolverFactory6 = DefaultPermalinkSessionResolver.MetroFactory(
            defaultTimelineEventFormatterProvider3,
            19,
        )
        // DefaultShareEntryPoint factories with 4, 5, 2 and 3 go into the content factory without
        // any graph inputs.
        val defaultShareEntryPointFactory4 = DefaultShareEntryPoint.MetroFactory(2)
        val defaultShareEntryPointFactory5 = DefaultShareEntryPoint.MetroFactory(3)
        val providesSessionIdProvider1 = providesSessionIdProvider
        val defaultDateFormatterProvider1 = defaultDateFormatterProvider
        val androidStringProvider10 = androidStringProvider
        // Thirteen positional inputs. The last three are the session-id, date formatter and string
        // fields.
        timelineItemContentFactoryProvider = PreferencesRootPresenter.MetroFactory(
            lockScreenServiceFactory,
            defaultShareEntryPointFactory2,
            defaultLogoutUseCaseFactory1,
            defaultPermalinkSessionResolverFactory3,
            defaultShareEntryPointFactory3,
            defaultPermalinkSessionResolverFactory4,
            defaultPermalinkSessionResolverFactory5,
            defaultPermalinkSessionResolverFactory6,
            defaultShareEntryPointFactory4,
            defaultShareEntryPointFactory5,
            providesSessionIdProvider1,
            defaultDateFormatterProvider1,
            androidStringProvider10,
        )
        val contextFactory16 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        // A DefaultKnockRoom factory (15) over Context, stored as
        // defaultMessageSummaryFormatterProvider.
        defaultMessageSummaryFormatterProvider = DefaultKnockRoom.MetroFactory(
            contextFactory16,
            15,
        )
        val timelineItemContentFactoryProvider = timelineItemContentFactoryProvider
        val matrixClientFactory20 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val defaultDateFormatterProvider2 = defaultDateFormatterProvider
        val defaultPermalinkParserProvider5 = defaultPermalinkParserProvider
        val defaultMessageSummaryFormatterProvider = defaultMessageSummaryFormatterProvider
        // Joins the content factory, the matrix client, the date formatter, the parser and the
        // summary formatter. TimelineItemEventFactory.Creator.Impl wraps the result.
        val defaultInvitePeoplePresenterFactory = DefaultInvitePeoplePresenter.MetroFactory(
            timelineItemContentFactoryProvider,
            matrixClientFactory20,
            defaultDateFormatterProvider2,
            defaultPermalinkParserProvider5,
            defaultMessageSummaryFormatterProvider,
        )
        val timelineItemEventFactoryCreator = InstanceFactory(
            TimelineItemEventFactory.Creator.Impl(defaultInvitePeoplePresenterFactory)
        )
        val providesCoroutineDispatchersProvider16 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultDateFormatterProvider3 = defaultDateFormatterProvider
        val defaultPermalinkSessionResolverFactory7 = DefaultPermalinkSessionResolver.MetroFactory(
            defaultDateFormatterProvider3,
            20,
        )
        val defaultTestPushFactory1 = DefaultTestPush.MetroFactory(
            defaultPermalinkSessionResolverFactory7,
            6,
        )
        val timelineItemGrouperProvider = roomGraphImpl.timelineItemGrouperProvider
        // Called with the event creator wrapper, dispatchers, a DefaultTestPush factory (6), and
        // the room-graph grouper. The DefaultTestPush factory sits over
        // DefaultPermalinkSessionResolver (20), which is built on the date formatter.
        // TimelineItemsFactory.Creator.Impl then wraps the result.
        val imageLoaderBuilder = ImageLoader.Builder(
            timelineItemEventFactoryCreator,
            providesCoroutineDispatchersProvider16,
            defaultTestPushFactory1,
            timelineItemGrouperProvider,
        )
        creatorProvider = InstanceFactory(TimelineItemsFactory.Creator.Impl(imageLoaderBuilder))
        val noopAnalyticsServiceProvider8 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        // Two DefaultPermalinkSessionResolver factories over analytics, with 25 and 26, assigned
        // just before init4 runs.
        defaultEndPollActionProvider = DefaultPermalinkSessionResolver.MetroFactory(
            noopAnalyticsServiceProvider8,
            25,
        )
        val noopAnalyticsServiceProvider9 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
        defaultSendPollResponseActionProvider = DefaultPermalinkSessionResolver.MetroFactory(
            noopAnalyticsServiceProvider9,
            26,
        )
        // init4 runs after every assignment above and before the entry-point and session-level
        // fields below.
        init4()
        defaultForwardEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(10)
        defaultMessagesEntryPointProvider = DefaultMessagesEntryPoint.MetroFactory()
        // Copies the lateinit field. This read throws UninitializedPropertyAccessException unless
        // the field was set before this point.
        val providesSessionVerificationServiceProvider = providesSessionVerificationServiceProvider
        val providesEncryptionServiceProvider2 = providesEncryptionServiceProvider
        defaultIndicatorServiceProvider = DateFormatterTime.MetroFactory(
            providesSessionVerificationServiceProvider,
            providesEncryptionServiceProvider2,
            7,
        )
        // Entry-point factories built from a constant or from no argument at all.
        defaultSecureBackupEntryPointProvider = DefaultSecureBackupEntryPoint.MetroFactory(0)
        defaultOutgoingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(23)
        defaultCreateRoomEntryPointProvider = DefaultCreateRoomEntryPoint.MetroFactory()
        val androidStringProvider11 = androidStringProvider
        val roomMembershipContentFormatterProvider1 = roomMembershipContentFormatterProvider
        val profileChangeContentFormatterProvider1 = profileChangeContentFormatterProvider
        val stateContentFormatterProvider1 = stateContentFormatterProvider
        val matrixClientFactory21 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val androidStringProvider12 = androidStringProvider
        // A SendQueues factory (24) over the matrix client and strings. It is built for the
        // latest-event formatter, together with the three content formatters and the parser.
        val sendQueuesFactory4 = SendQueues.MetroFactory(
            matrixClientFactory21,
            androidStringProvider12,
            24,
        )
        val defaultPermalinkParserProvider6 = defaultPermalinkParserProvider
        defaultRoomLatestEventFormatterProvider = NotificationTest.MetroFactory(
            androidStringProvider11,
            roomMembershipContentFormatterProvider1,
            profileChangeContentFormatterProvider1,
            stateContentFormatterProvider1,
            sendQueuesFactory4,
            defaultPermalinkParserProvider6,
        )
        val providesRoomListServiceProvider1 = providesRoomListServiceProvider
        val providesCoroutineDispatchersProvider17 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultDateFormatterProvider4 = defaultDateFormatterProvider
        val defaultRoomLatestEventFormatterProvider = defaultRoomLatestEventFormatterProvider
        val defaultPsstRoomSettingsServiceProvider =
            roomGraphImpl.sessionGraphImpl.defaultPsstRoomSettingsServiceProvider
        // A CommandParser factory (2) over the date formatter, the latest-event formatter and the
        // session graph's defaultPsstRoomSettingsServiceProvider.
        val commandParserFactory2 = CommandParser.MetroFactory(
            defaultDateFormatterProvider4,
            defaultRoomLatestEventFormatterProvider,
            defaultPsstRoomSettingsServiceProvider,
            2,
        )
        // A UserProfileNode factory over the room list service, dispatchers and the CommandParser
        // above. RoomListSearchDataSource.Factory.Impl wraps it into factoryProvider11.
        val userProfileNodeFactory = UserProfileNode.MetroFactory(
            providesRoomListServiceProvider1,
            providesCoroutineDispatchersProvider17,
            commandParserFactory2,
        )
        factoryProvider11 = InstanceFactory(
            RoomListSearchDataSource.Factory.Impl(userProfileNodeFactory)
        )
        val matrixClientFactory22 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesMessageSearchServiceProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory22,
            10,
        )
        val matrixClientFactory23 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val providesCoroutineDispatchersProvider18 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultNotificationConversationServiceProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider
        // Matrix client, dispatchers and the notification conversation service, with 3.
        leaveRoomPresenterProvider = MatrixSessionCache.MetroFactory(
            matrixClientFactory23,
            providesCoroutineDispatchersProvider18,
            defaultNotificationConversationServiceProvider1,
            3,
        )
        val providesPushDatabaseProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesPushDatabaseProvider
        val defaultDateFormatterProvider5 = defaultDateFormatterProvider
        val providesCoroutineDispatchersProvider19 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
        val defaultPreferencesDataStoreFactoryProvider5 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
        // A LoginModePresenter factory (7) over the push database, the date formatter, dispatchers
        // and the preferences data-store factory.
        defaultPushDataStoreProvider = LoginModePresenter.MetroFactory(
            providesPushDatabaseProvider1,
            defaultDateFormatterProvider5,
            providesCoroutineDispatchersProvider19,
            defaultPreferencesDataStoreFactoryProvider5,
            7,
        )
        val matrixClientFactory24 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        providesSyncServiceProvider = DefaultAudioFocus.MetroFactory(
            matrixClientFactory24,
            19,
        )
        // Four factories built from constants alone, two of them DefaultLogoutEntryPoint and two
        // DefaultShareEntryPoint.
        defaultDeclineAndBlockEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(14)
        internalLeaveRoomRendererProvider = DefaultLogoutEntryPoint.MetroFactory(17)
        defaultReportRoomEntryPointProvider = DefaultShareEntryPoint.MetroFactory(11)
        defaultChangeRoomMemberRolesEntyPointProvider = DefaultShareEntryPoint.MetroFactory(12)
        val androidStringProvider13 = androidStringProvider
        val matrixClientFactory25 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
        val providesBuildMetaProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        val defaultPermalinkBuilderProvider2 = defaultPermalinkBuilderProvider
        defaultInviteFriendsUseCaseProvider = DefaultAcceptInvite.MetroFactory(
            androidStringProvider13,
            matrixClientFactory25,
            providesBuildMetaProvider3,
            defaultPermalinkBuilderProvider2,
        )
        val thisGraphInstanceFactory =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.thisGraphInstance)
        // Wraps the app graph's own thisGraphInstance, not this graph, in the same kind of wrapper
        // used for the context.
        defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(
            thisGraphInstanceFactory
        )
        defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory(1)
        videoCompressionPresetSelectorProvider = DefaultLogoutEntryPoint.MetroFactory(24)
        val contextFactory17 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val defaultActiveCallManagerProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultActiveCallManagerProvider
        val contextFactory18 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        val defaultElementCallControllersProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultElementCallControllersProvider
        val providesAppCoroutineScopeProvider2 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider
        // MatrixSessionCache (1) over Context, the call controllers and the app scope. It is the
        // third of the five inputs of defaultElementCallEntryPointProvider, which also takes its
        // own Context wrapper.
        val matrixSessionCacheFactory = MatrixSessionCache.MetroFactory(
            contextFactory18,
            defaultElementCallControllersProvider,
            providesAppCoroutineScopeProvider2,
            1,
        )
        val defaultFeatureFlagServiceProvider9 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        val providesAppCoroutineScopeProvider3 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider
        defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
            contextFactory17,
            defaultActiveCallManagerProvider,
            matrixSessionCacheFactory,
            defaultFeatureFlagServiceProvider9,
            providesAppCoroutineScopeProvider3,
            1,
        )
        defaultKnockRequestsListEntryPointProvider = DefaultLogoutEntryPoint.MetroFactory(16)
        defaultCreatePollEntryPointProvider = DefaultShareEntryPoint.MetroFactory(7)
        val accountProviderDataSourceProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider
        val defaultAppPreferencesStoreProvider3 = defaultAppPreferencesStoreProvider
        // The account provider data source plus app preferences, with 10.
        // loginModePresenterProvider reads it.
        saveAccountProviderToHistoryProvider = DefaultLogoutUseCase.MetroFactory(
            accountProviderDataSourceProvider,
            defaultAppPreferencesStoreProvider3,
            10,
        )
        val defaultShareEntryPointFactory6 = DefaultShareEntryPoint.MetroFactory(27)
        // A DefaultShareEntryPoint factory that wraps another one (27). It is passed first into
        // the local-network permission advisor.
        val defaultShareEntryPointFactory7 = DefaultShareEntryPoint.MetroFactory(
            defaultShareEntryPointFactory6,
        )
        val defaultPermissionStateProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPermissionStateProvider
        val defaultBuildVersionSdkIntProvider2 = defaultBuildVersionSdkIntProvider
        // The third and last reader of the shared build-version field.
        defaultLocalNetworkPermissionAdvisorProvider = MigrationPresenter.MetroFactory(
            defaultShareEntryPointFactory7,
            defaultPermissionStateProvider,
            defaultBuildVersionSdkIntProvider2,
            14,
        )
        val defaultLocalNetworkPermissionAdvisorProvider = defaultLocalNetworkPermissionAdvisorProvider
        val factoryProvider1 = factoryProvider
        // Joins the advisor with the permissions wrapper through factoryProvider1, which copies
        // the local that shadows factoryProvider.
        localNetworkPermissionGateProvider = DefaultLogoutUseCase.MetroFactory(
            defaultLocalNetworkPermissionAdvisorProvider,
            factoryProvider1,
            11,
        )
        val defaultOAuthActionFlowProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultOAuthActionFlowProvider
        val rustMatrixAuthenticationServiceProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.rustMatrixAuthenticationServiceProvider
        val localNetworkPermissionGateProvider = localNetworkPermissionGateProvider
        val saveAccountProviderToHistoryProvider = saveAccountProviderToHistoryProvider
        // A LoginModePresenter factory (0) over the app OAuth action flow, the authentication
        // service and the two fields above. Both of those fields must be assigned first.
        loginModePresenterProvider = LoginModePresenter.MetroFactory(
            defaultOAuthActionFlowProvider,
            rustMatrixAuthenticationServiceProvider,
            localNetworkPermissionGateProvider,
            saveAccountProviderToHistoryProvider,
            0,
        )
        defaultRolesAndPermissionsEntryPointProvider = DefaultRolesAndPermissionsEntryPoint.MetroFactory()
        defaultRoomDetailsEditEntryPointProvider = DefaultShareEntryPoint.MetroFactory(14)
        defaultSecurityAndPrivacyEntryPointProvider = DefaultSecurityAndPrivacyEntryPoint.MetroFactory()
        defaultIncomingVerificationEntryPointProvider = DefaultShareEntryPoint.MetroFactory(22)
        val room7 = roomGraphImpl.joinedRoomInstance
        val roomFactory7 = InstanceFactory(room7)
        val factoryProvider2 = factoryProvider2
        // A DefaultOAuthUrlParser factory (5) that carries the UserProfilePresenter wrapper into
        // the room member details factory.
        val defaultOAuthUrlParserFactory2 = DefaultOAuthUrlParser.MetroFactory(
            factoryProvider2,
            5,
        )
        val providesEncryptionServiceProvider3 = providesEncryptionServiceProvider
        val androidClipboardHelperProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider
        // An IntentResolver factory (4) over the joined room, the parser above, the encryption
        // field and the app clipboard helper.
        providesRoomMemberDetailsPresenterFactoryProvider = IntentResolver.MetroFactory(
            roomFactory7,
            defaultOAuthUrlParserFactory2,
            providesEncryptionServiceProvider3,
            androidClipboardHelperProvider1,
            4,
        )
        val defaultSessionPreferencesStoreFactoryProvider1 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultSessionPreferencesStoreFactoryProvider
        val defaultFeatureFlagServiceProvider10 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
        // Uses the app-level session preferences store factory directly, not
        // providesSessionPreferencesStoreProvider, and uses 11 instead of the 10 used for
        // defaultMediaOptimizationConfigProvider.
        defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTime.MetroFactory(
            defaultSessionPreferencesStoreFactoryProvider1,
            defaultFeatureFlagServiceProvider10,
            11,
        )
        defaultRoomSelectEntryPointProvider = DefaultMxcTools.MetroFactory(28)
        val providesBuildMetaProvider4 =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
        notificationActionIdsProvider = DefaultOAuthUrlParser.MetroFactory(
            providesBuildMetaProvider4,
            22,
        )
        val providesSharedPreferencesProvider =
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSharedPreferencesProvider
        sharedPreferencesFirebaseStoreProvider = DefaultOAuthUrlParser.MetroFactory(
            providesSharedPreferencesProvider,
            29,
        )
        val contextFactory19 =
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
        // A DefaultIntentProvider factory (5) over Context. Two DefaultOAuthUrlParser factories
        // (27 and 28) both read it and are joined in defaultRotateFirebaseSessionProvider (13),
        // the last assignment in init.
        defaultIsPlayServiceAvailableProvider = DefaultIntentProvider.MetroFactory(
            contextFactory19,
            5,
        )
        val defaultOAuthUrlParserFactory3 = DefaultOAuthUrlParser.MetroFactory(
            defaultIsPlayServiceAvailableProvider,
            27,
        )
        val defaultOAuthUrlParserFactory4 = DefaultOAuthUrlParser.MetroFactory(
            defaultIsPlayServiceAvailableProvider,
            28,
        )
        defaultRotateFirebaseSessionProvider = RetrofitFactory.MetroFactory(
            defaultOAuthUrlParserFactory3,
            defaultOAuthUrlParserFactory4,
            13,
        )
    }
}
