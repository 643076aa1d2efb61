/*
 * Wires a child dependency graph on top of an AppGraph.Impl. It serves two things: the QR code
 * login manager, and a map from Node classes to the AssistedNodeFactory that builds each one. The
 * init block reads providers from the parent graph and combines them into factory chains. It
 * stores the chains that more than one consumer needs in private fields, so later chains and
 * nodeFactories can reuse the same objects. qrCodeLoginManager reads the one provider this class
 * wraps in DoubleCheck, and the QrCodeScanNode entry receives that same provider. nodeFactories
 * builds its map and every factory object inside it again on each call, while field providers and
 * parent providers are shared across calls.
 */
package io.element.android.x.di

import androidx.camera.core.`ImageCapture$1`
import androidx.compose.animation.TransformScopeImpl

import coil3.ComponentRegistry.Builder as ComponentRegistryBuilder

import com.bumble.appyx.core.node.Node

import com.google.crypto.tink.util.SecretBytes

import dagger.internal.DelegateFactory

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInAppScopeFlowNode.MetroFactory as LoggedInAppScopeFlowNodeMetroFactory
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.NotLoggedInFlowNode.MetroFactory as NotLoggedInFlowNodeMetroFactory
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNode.MetroFactory as RootFlowNodeMetroFactory
import io.element.android.appnav.RootFlowNodeAssistedFactory.Impl as RootFlowNodeAssistedFactoryImpl
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.room.RoomFlowNode.MetroFactory as RoomFlowNodeMetroFactory
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as RootNavStateFlowFactoryMetroFactory
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MatrixSessionCacheMetroFactory
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint.MetroFactory as DefaultFtueEntryPointMetroFactory
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter.Factory.Impl as NotificationsOptInPresenterFactoryImpl
import io.element.android.features.ftue.impl.state.DefaultFtueService.MetroFactory as DefaultFtueServiceMetroFactory
import io.element.android.features.home.impl.HomePresenter.MetroFactory as HomePresenterMetroFactory
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.MetroFactory as DefaultInvitePeoplePresenterMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNode.MetroFactory as DependenciesFlowNodeMetroFactory
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory.Impl as DependenciesFlowNodeAssistedFactoryImpl
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.login.impl.DefaultLoginEntryPoint.MetroFactory as DefaultLoginEntryPointMetroFactory
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.di.QrCodeLoginBindings
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.login.impl.login.LoginModePresenter.MetroFactory as LoginModePresenterMetroFactory
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter.Factory.Impl as LoginWithClassicPresenterFactoryImpl
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter.Factory.Impl as ConfirmAccountProviderPresenterFactoryImpl
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter.Factory.Impl as LoginPasswordPresenterFactoryImpl
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter.Factory.Impl as OnBoardingPresenterFactoryImpl
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as DefaultLogoutEntryPointMetroFactory
import io.element.android.features.logout.impl.DefaultLogoutUseCase.MetroFactory as DefaultLogoutUseCaseMetroFactory
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory.Impl as LogoutNodeAssistedFactoryImpl
import io.element.android.features.migration.impl.MigrationPresenter.MetroFactory as MigrationPresenterMetroFactory
import io.element.android.features.poll.impl.data.PollRepository.MetroFactory as PollRepositoryMetroFactory
import io.element.android.features.preferences.impl.DefaultCacheService.MetroFactory as DefaultCacheServiceMetroFactory
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory.Impl as AboutNodeAssistedFactoryImpl
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory.Impl as LabsNodeAssistedFactoryImpl
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory.Impl as BugReportFlowNodeAssistedFactoryImpl
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint.MetroFactory as DefaultBugReportEntryPointMetroFactory
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as DefaultShareEntryPointMetroFactory
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNode.MetroFactory as ShareNodeMetroFactory
import io.element.android.features.share.impl.ShareNodeAssistedFactory.Impl as ShareNodeAssistedFactoryImpl
import io.element.android.features.share.impl.SharePresenter.Factory.Impl as SharePresenterFactoryImpl
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutNode.MetroFactory as SignedOutNodeMetroFactory
import io.element.android.features.signedout.impl.SignedOutPresenter.Factory.Impl as SignedOutPresenterFactoryImpl
import io.element.android.features.signedout.impl.SignedOutPresenter.MetroFactory as SignedOutPresenterMetroFactory
import io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory as StartChatFlowNodeMetroFactory
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory as UserProfileNodeMetroFactory
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter.Factory.Impl as ViewFilePresenterFactoryImpl
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter.Factory.Impl as ViewFolderPresenterFactoryImpl
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode.MetroFactory as ViewFolderFlowNodeMetroFactory
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNodeAssistedFactory.Impl as ViewFolderFlowNodeAssistedFactoryImpl
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.accountselect.impl.AccountSelectPresenter.Factory.Impl as AccountSelectPresenterFactoryImpl
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as DefaultAudioFocusMetroFactory
import io.element.android.libraries.dateformatter.impl.DateFormatterTime.MetroFactory as DateFormatterTimeMetroFactory
import io.element.android.libraries.matrix.impl.RustMatrixClient.Factory.Impl as RustMatrixClientFactoryImpl
import io.element.android.libraries.matrix.impl.RustSdkMetadata.MetroFactory as RustSdkMetadataMetroFactory
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as DefaultMxcToolsMetroFactory
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService.Factory.Impl as RustSearchBackfillServiceFactoryImpl
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder.Factory.Impl as DefaultSearchBackfillRequestBuilderFactoryImpl
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter.Factory.Impl as FileViewerPresenterFactoryImpl
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser.MetroFactory as DefaultOAuthUrlParserMetroFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter.Factory.Impl as DefaultPermissionsPresenterFactoryImpl
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest.MetroFactory as NotificationTestMetroFactory
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory.Impl as RoomSelectNodeAssistedFactoryImpl
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter.Factory.Impl as RoomSelectPresenterFactoryImpl
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource.Factory.Impl as RoomSelectSearchDataSourceFactoryImpl
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as CommandParserMetroFactory
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as NoopScreenTrackerMetroFactory
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as DefaultIntentProviderMetroFactory
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as DefaultOAuthRedirectUrlProviderMetroFactory

import kotlin.reflect.KClass

import okio.ByteString.Companion as ByteStringCompanion
import okio.Path.Companion as PathCompanion

/**
 * Implements QrCodeLoginGraph and QrCodeLoginBindings from a single constructor argument, the
 * parent graph. Most fields are built from appGraphImpl properties, its contextInstance, or fields
 * assigned earlier. A few are built only from an integer, such as
 * defaultBuildVersionSdkIntProvider and noopAnalyticsColdStartWatcherProvider. init reads the
 * parent's provider properties during construction, so those properties must already hold their
 * values when this graph is created.
 */
internal class QrCodeLoginGraphImpl(
    private val appGraphImpl: AppGraph.Impl,
) : QrCodeLoginGraph,
    QrCodeLoginBindings {
    /**
     * Declared as the Metro Provider interface rather than a concrete factory type because it
     * holds a DoubleCheck. Both qrCodeLoginManager() and the QrCodeScanNode entry in nodeFactories
     * read this same field. As a result, they share whichever DefaultQrCodeLoginManager the
     * DoubleCheck caches on its first invoke.
     */
    private val defaultQrCodeLoginManagerProvider: Provider<DefaultQrCodeLoginManager>
    /**
     * Built once in init from the parent's contextInstance. Its only consumer is the
     * DefaultLogoutUseCaseMetroFactory placed near the end of the RootFlowNodeMetroFactory
     * argument list in nodeFactories.
     */
    private val providesAppForegroundStateServiceProvider: DefaultIntentProviderMetroFactory
    /**
     * Has no dependency on the parent graph, since it is built from an integer alone. It is shared
     * by androidFileSizeFormatterProvider, by localNetworkPermissionGateProvider's inner chain,
     * and by the NotificationsOptInNode and ShareNode chains. Because it is a field, all of these
     * receive one factory object rather than separate ones.
     */
    private val defaultBuildVersionSdkIntProvider: NoopScreenTrackerMetroFactory
    /**
     * The most widely reused field. It feeds defaultRageshakeFeatureAvailabilityProvider and
     * defaultAccountProviderAccessControlProvider in init. In nodeFactories it feeds the
     * ConfirmAccountProviderNode, ChooseAccountProviderNode, ClassicFlowNode and OnBoardingNode
     * entries. Both init consumers are assigned after it, which is required because they take it
     * as an argument.
     */
    private val defaultEnterpriseServiceProvider: MigrationPresenterMetroFactory
    /**
     * Consumed by defaultRageshakePreferencesPresenterProvider in init. In nodeFactories it is
     * consumed by the first CommandParserMetroFactory in the RootFlowNode chain and by the
     * OnBoardingNode chain.
     */
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolverMetroFactory
    /**
     * Built on the parent's defaultPreferencesDataStoreFactoryProvider with its own integer. It
     * reaches RootFlowNode through the first CommandParserMetroFactory, and BugReportNode through
     * its LoginModePresenterMetroFactory.
     */
    private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParserMetroFactory
    /**
     * Combines the parent's defaultRageShakeProvider with
     * defaultRageshakeFeatureAvailabilityProvider. That dependency means it must be assigned after
     * that field. In nodeFactories it is read by the second CommandParserMetroFactory of
     * RootFlowNode and by the AppDeveloperSettingsNode chain.
     */
    private val defaultRageshakePreferencesPresenterProvider: MigrationPresenterMetroFactory
    /**
     * Shared by the RootFlowNode and NotLoggedInFlowNode chains, so both receive the same factory
     * object built in init.
     */
    private val defaultAnnouncementServiceProvider: RetrofitFactoryMetroFactory
    /**
     * Built from defaultEnterpriseServiceProvider. It is reused by RootFlowNode, by the second
     * LoginModePresenterMetroFactory inside ConfirmAccountProviderNode, and by OnBoardingNode.
     */
    private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCaseMetroFactory
    /**
     * Built from an integer alone. It is shared between the RootFlowNode and NotLoggedInFlowNode
     * chains.
     */
    private val noopAnalyticsColdStartWatcherProvider: NoopScreenTrackerMetroFactory
    /**
     * Depends on defaultBuildVersionSdkIntProvider and the parent context. Its consumers are the
     * ViewFolderNode and FileViewerNode chains.
     */
    private val androidFileSizeFormatterProvider: SendQueuesMetroFactory
    /**
     * Wraps one DefaultPermissionsPresenterFactoryImpl that init constructs right away. Every
     * consumer therefore gets that very object back from invoke. Those consumers are
     * localNetworkPermissionGateProvider, the QrCodeIntroNode chain and the NotificationsOptInNode
     * chain.
     */
    private val factoryProvider: InstanceFactory<DefaultPermissionsPresenterFactoryImpl>
    /**
     * Built on the parent context. It is shared by the ViewFileNode, FileViewerNode and
     * AppDeveloperSettingsNode chains.
     */
    private val androidToastHelperProvider: DefaultAudioFocusMetroFactory
    /**
     * Receives the whole parent graph through an InstanceFactory rather than individual providers.
     * It is passed to the OtherSessionVerificationNode, OtherSessionIncomingVerificationNode and
     * LoggedInAppScopeFlowNode entries.
     */
    private val defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
    /**
     * Combines the parent's providesBuildMetaProvider and
     * defaultPreferencesDataStoreFactoryProvider. It must be assigned before
     * saveAccountProviderToHistoryProvider, which takes it. It is also read by the
     * ConfirmAccountProviderNode and AppDeveloperSettingsNode chains.
     */
    private val defaultAppPreferencesStoreProvider: DateFormatterTimeMetroFactory
    /**
     * Depends on defaultAppPreferencesStoreProvider and the parent's
     * accountProviderDataSourceProvider. It is consumed by loginModePresenterProvider in init and
     * by the LoginPasswordNode chain.
     */
    private val saveAccountProviderToHistoryProvider: DefaultLogoutUseCaseMetroFactory
    /**
     * Built from factoryProvider and defaultBuildVersionSdkIntProvider, so both must be assigned
     * first. It is consumed by loginModePresenterProvider and by the inner
     * LoginModePresenterMetroFactory of ConfirmAccountProviderNode.
     */
    private val localNetworkPermissionGateProvider: DefaultLogoutUseCaseMetroFactory
    /**
     * Assigned near the end of init because it takes localNetworkPermissionGateProvider and
     * saveAccountProviderToHistoryProvider. It is shared by the ConfirmAccountProviderNode,
     * ChooseAccountProviderNode, LoginWithClassicNode and OnBoardingNode chains.
     */
    private val loginModePresenterProvider: LoginModePresenterMetroFactory
    /**
     * Read only by the ShareNode chain, which passes it in two places. Both places therefore
     * receive the same factory object.
     */
    private val defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTimeMetroFactory

    /**
     * Assigns every val field, each exactly once. The order matters: a field read before its own
     * assignment here is rejected by the Kotlin compiler. For example,
     * defaultEnterpriseServiceProvider must come before
     * defaultRageshakeFeatureAvailabilityProvider. Likewise, factoryProvider must come before
     * localNetworkPermissionGateProvider, and that must come before loginModePresenterProvider.
     * Locals declared here are used only within this block.
     */
    init {
        // DoubleCheck defers to the wrapped factory and keeps its first result. This means nothing
        // built on the parent's rustMatrixAuthenticationServiceProvider is created here. Creation
        // happens only on the first invoke, whether that comes from qrCodeLoginManager() or the QR
        // scan node.
        defaultQrCodeLoginManagerProvider = DoubleCheck(
            DefaultPermalinkSessionResolverMetroFactory(appGraphImpl.rustMatrixAuthenticationServiceProvider, 11),
        )
        // Each use of the parent's contextInstance in this class gets its own new InstanceFactory.
        // All of them still hand out the same context object.
        providesAppForegroundStateServiceProvider = DefaultIntentProviderMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 10)
        defaultBuildVersionSdkIntProvider = NoopScreenTrackerMetroFactory(8)
        // The two directory providers are locals because nothing outside init reads them.
        // cacheDirectoryProvider is passed twice within defaultEnterpriseServiceProvider's chain:
        // to RetrofitFactoryMetroFactory and to HomePresenterMetroFactory. baseDirectoryProvider
        // is passed only to RetrofitFactoryMetroFactory.
        val cacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))
        val baseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(appGraphImpl.contextInstance))
        // Builds the search backfill factory object immediately and wraps it. Its request builder
        // comes from the parent's defaultNetworkMonitorProvider, and its scheduler from
        // defaultWorkManagerSchedulerProvider. The only consumer is matrixClientFactoryProvider,
        // which is why it is built first.
        val searchBackfillServiceFactoryProvider = InstanceFactory(
            RustSearchBackfillServiceFactoryImpl(
                ShareNodeMetroFactory(
                    InstanceFactory(
                        DefaultSearchBackfillRequestBuilderFactoryImpl(
                            StartChatFlowNodeMetroFactory(appGraphImpl.defaultNetworkMonitorProvider),
                        ),
                    ),
                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                ),
            ),
        )
        // Also an eagerly built instance wrapped in InstanceFactory. It collects session store,
        // coroutine scope, dispatchers, feature flags, analytics, work scheduler and
        // searchBackfillServiceFactoryProvider. It has a single consumer: the last argument of
        // HomePresenterMetroFactory inside defaultEnterpriseServiceProvider.
        val matrixClientFactoryProvider = InstanceFactory(
            RustMatrixClientFactoryImpl(
                TransformScopeImpl(
                    appGraphImpl.databaseSessionStoreProvider,
                    appGraphImpl.providesAppCoroutineScopeProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    NoopScreenTrackerMetroFactory(9),
                    DefaultMxcToolsMetroFactory(11),
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    appGraphImpl.noopAnalyticsServiceProvider,
                    appGraphImpl.defaultWorkManagerSchedulerProvider,
                    searchBackfillServiceFactoryProvider,
                ),
            ),
        )
        // Nests three levels deep. The innermost level pairs the RetrofitFactoryMetroFactory built
        // on both directories with the HomePresenterMetroFactory built on
        // matrixClientFactoryProvider. A MigrationPresenterMetroFactory then combines that pair
        // with dispatchers. The outer MigrationPresenterMetroFactory adds the parent's
        // defaultJsonProvider and dispatchers again. The chain above therefore runs
        // searchBackfillServiceFactoryProvider, then matrixClientFactoryProvider, then this field.
        defaultEnterpriseServiceProvider = MigrationPresenterMetroFactory(
            MigrationPresenterMetroFactory(
                RetrofitFactoryMetroFactory(baseDirectoryProvider, cacheDirectoryProvider, 9),
                HomePresenterMetroFactory(
                    cacheDirectoryProvider,
                    appGraphImpl.providesAppCoroutineScopeProvider,
                    appGraphImpl.providesCoroutineDispatchersProvider,
                    appGraphImpl.databaseSessionStoreProvider,
                    appGraphImpl.defaultUserAgentProvider,
                    DefaultAudioFocusMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 20),
                    appGraphImpl.noopAnalyticsServiceProvider,
                    appGraphImpl.defaultFeatureFlagServiceProvider,
                    RustSdkMetadataMetroFactory(1),
                    DefaultMxcToolsMetroFactory(13),
                    DefaultLogoutEntryPointMetroFactory(6),
                    matrixClientFactoryProvider,
                ),
                appGraphImpl.providesCoroutineDispatchersProvider,
                11,
            ),
            appGraphImpl.defaultJsonProvider,
            appGraphImpl.providesCoroutineDispatchersProvider,
            2,
        )
        // Wraps a MigrationPresenterMetroFactory that combines defaultEnterpriseServiceProvider
        // with the parent's databaseSessionStoreProvider. Its result is what both
        // defaultRageshakePreferencesPresenterProvider and several nodeFactories entries receive.
        defaultRageshakeFeatureAvailabilityProvider = DefaultPermalinkSessionResolverMetroFactory(
            MigrationPresenterMetroFactory(
                DefaultShareEntryPointMetroFactory(10),
                defaultEnterpriseServiceProvider,
                appGraphImpl.databaseSessionStoreProvider,
                9,
            ),
            29,
        )
        // Uses the same parent data store factory and factory type as the second argument of
        // defaultRageshakePreferencesPresenterProvider, but with a different integer. It is kept
        // as a separate field from that one.
        preferencesCrashDataStoreProvider = DefaultOAuthUrlParserMetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)
        // Must follow defaultRageshakeFeatureAvailabilityProvider, its third argument.
        defaultRageshakePreferencesPresenterProvider = MigrationPresenterMetroFactory(
            appGraphImpl.defaultRageShakeProvider,
            DefaultOAuthUrlParserMetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 3),
            defaultRageshakeFeatureAvailabilityProvider,
            8,
        )
        // dataStoreProvider is a local that is passed twice: directly as the first argument, and
        // inside DefaultTestPushMetroFactory as the second. Both places in the
        // defaultAnnouncementServiceProvider chain therefore hold one provider object.
        val dataStoreProvider = DefaultPermalinkSessionResolverMetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)
        defaultAnnouncementServiceProvider = RetrofitFactoryMetroFactory(
            dataStoreProvider,
            DefaultTestPushMetroFactory(dataStoreProvider, 1),
            1,
        )
        // Built from defaultEnterpriseServiceProvider, which is assigned above.
        defaultAccountProviderAccessControlProvider = DefaultLogoutUseCaseMetroFactory(
            DefaultLogoutEntryPointMetroFactory(8),
            defaultEnterpriseServiceProvider,
            9,
        )
        // Takes only an integer, like defaultBuildVersionSdkIntProvider.
        noopAnalyticsColdStartWatcherProvider = NoopScreenTrackerMetroFactory(5)
        // Combines the parent context with defaultBuildVersionSdkIntProvider, so it must follow
        // that field's assignment.
        androidFileSizeFormatterProvider = SendQueuesMetroFactory(
            InstanceFactory(appGraphImpl.contextInstance),
            defaultBuildVersionSdkIntProvider,
            21,
        )
        // Constructs DefaultPermissionsPresenterFactoryImpl now, not lazily. The AudioPlayback
        // argument is built from a preferences data store chain, an integer-only factory and a
        // context-based factory. Wrapping the result in InstanceFactory makes every consumer share
        // this one object.
        factoryProvider = InstanceFactory(
            DefaultPermissionsPresenterFactoryImpl(
                AudioPlayback(
                    DefaultOAuthUrlParserMetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 18),
                    DefaultMxcToolsMetroFactory(24),
                    DefaultAudioFocusMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 27),
                ),
            ),
        )
        // Uses a context-based factory type that also appears with other integers elsewhere in
        // this class, such as 20, 25 and 27. Only this one is kept as a field and reused.
        androidToastHelperProvider = DefaultAudioFocusMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 1)
        // Holds the parent graph itself rather than any of its providers, so consumers can reach
        // anything appGraphImpl exposes.
        defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(appGraphImpl))
        // Must come before saveAccountProviderToHistoryProvider, which takes it as its second
        // argument.
        defaultAppPreferencesStoreProvider = DateFormatterTimeMetroFactory(
            appGraphImpl.providesBuildMetaProvider,
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            15,
        )
        // Assigned before loginModePresenterProvider, which takes it as its fourth argument.
        saveAccountProviderToHistoryProvider = DefaultLogoutUseCaseMetroFactory(
            appGraphImpl.accountProviderDataSourceProvider,
            defaultAppPreferencesStoreProvider,
            10,
        )
        // The inner MigrationPresenterMetroFactory combines a twice-nested
        // DefaultShareEntryPointMetroFactory, the parent's defaultPermissionStateProvider and
        // defaultBuildVersionSdkIntProvider. The outer factory adds factoryProvider, which is why
        // factoryProvider is assigned earlier.
        localNetworkPermissionGateProvider = DefaultLogoutUseCaseMetroFactory(
            MigrationPresenterMetroFactory(
                DefaultShareEntryPointMetroFactory(DefaultShareEntryPointMetroFactory(27)),
                appGraphImpl.defaultPermissionStateProvider,
                defaultBuildVersionSdkIntProvider,
                14,
            ),
            factoryProvider,
            11,
        )
        // Reads the parent's defaultOAuthActionFlowProvider and
        // rustMatrixAuthenticationServiceProvider, plus two fields. Both fields are assigned above
        // this line.
        loginModePresenterProvider = LoginModePresenterMetroFactory(
            appGraphImpl.defaultOAuthActionFlowProvider,
            appGraphImpl.rustMatrixAuthenticationServiceProvider,
            localNetworkPermissionGateProvider,
            saveAccountProviderToHistoryProvider,
            0,
        )
        // Depends only on parent providers and an integer. It has no ordering tie to the other
        // fields.
        defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTimeMetroFactory(
            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
            appGraphImpl.defaultFeatureFlagServiceProvider,
            11,
        )
    }

    /**
     * Returns the DoubleCheck's cached manager. The first call runs the wrapped factory, and later
     * calls return that same instance. The QrCodeScanNode factory's provider reaches the same
     * cache.
     */
    public override fun qrCodeLoginManager(): DefaultQrCodeLoginManager = defaultQrCodeLoginManagerProvider.invoke()

    /**
     * Builds a new map on every call, with an initial capacity of 35, which equals the number of
     * put calls below. Every key is a distinct Node class, so no put replaces another. Each value
     * is made by wrapping a freshly built factory in InstanceFactory and invoking it at once,
     * which returns that same factory object. Several entries share one Impl type. Within each
     * such type the leading integer differs per entry, for example 21, 20 and 10 for
     * LogoutNodeAssistedFactoryImpl.
     */
    public override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> = buildMap<KClass<out Node>, AssistedNodeFactory<*>>(35) {
        // Depends only on the parent's databaseSessionStoreProvider and
        // matrixSessionCacheProvider, passed through a presenter factory wrapped in
        // InstanceFactory. It uses no field of this class.
        put(
            AccountSelectNode::class,
            InstanceFactory(
                RoomSelectNodeAssistedFactoryImpl(
                    1,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            AccountSelectPresenterFactoryImpl(
                                LoggedInAppScopeFlowNodeMetroFactory(
                                    appGraphImpl.databaseSessionStoreProvider,
                                    appGraphImpl.matrixSessionCacheProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // The largest entry. RootFlowNodeMetroFactory receives many field providers:
        // defaultAccountProviderAccessControlProvider, preferencesCrashDataStoreProvider,
        // defaultRageshakeFeatureAvailabilityProvider,
        // defaultRageshakePreferencesPresenterProvider, defaultAnnouncementServiceProvider,
        // noopAnalyticsColdStartWatcherProvider and providesAppForegroundStateServiceProvider.
        // Alongside these it receives new integer-only factories and several parent providers. A
        // change to any of those fields changes what this node factory gets.
        put(
            RootFlowNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    0,
                    RootFlowNodeMetroFactory(
                        appGraphImpl.databaseSessionStoreProvider,
                        defaultAccountProviderAccessControlProvider,
                        RootNavStateFlowFactoryMetroFactory(
                            appGraphImpl.databaseSessionStoreProvider,
                            appGraphImpl.defaultCacheServiceProvider,
                            appGraphImpl.matrixSessionCacheProvider,
                            appGraphImpl.defaultImageLoaderHolderProvider,
                            appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                            0,
                        ),
                        appGraphImpl.matrixSessionCacheProvider,
                        RootPresenterMetroFactory(
                            CommandParserMetroFactory(
                                appGraphImpl.providesBuildMetaProvider,
                                preferencesCrashDataStoreProvider,
                                defaultRageshakeFeatureAvailabilityProvider,
                                10,
                            ),
                            CommandParserMetroFactory(
                                appGraphImpl.defaultScreenshotHolderProvider,
                                appGraphImpl.defaultRageShakeProvider,
                                defaultRageshakePreferencesPresenterProvider,
                                11,
                            ),
                            appGraphImpl.defaultAppErrorStateServiceProvider,
                            appGraphImpl.noopAnalyticsServiceProvider,
                            RustSdkMetadataMetroFactory(0),
                            0,
                        ),
                        DefaultBugReportEntryPointMetroFactory(),
                        DefaultShareEntryPointMetroFactory(20),
                        DefaultShareEntryPointMetroFactory(25),
                        IntentResolverMetroFactory(
                            DefaultMxcToolsMetroFactory(3),
                            DefaultLoginEntryPointMetroFactory(1),
                            DefaultTestPushMetroFactory(
                                DefaultOAuthUrlParserMetroFactory(
                                    DefaultOAuthRedirectUrlProviderMetroFactory(
                                        DefaultTestPushMetroFactory(
                                            AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(appGraphImpl.contextInstance)),
                                            14,
                                        ),
                                        0,
                                    ),
                                    0,
                                ),
                                10,
                            ),
                            DefaultMxcToolsMetroFactory(DefaultMxcToolsMetroFactory(8)),
                            DefaultKnockRoomMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 23),
                        ),
                        DefaultPermalinkSessionResolverMetroFactory(appGraphImpl.matrixSessionCacheProvider, 0),
                        appGraphImpl.defaultOAuthActionFlowProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultAnnouncementServiceProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        noopAnalyticsColdStartWatcherProvider,
                        DefaultLogoutUseCaseMetroFactory(
                            appGraphImpl.matrixSessionCacheProvider,
                            providesAppForegroundStateServiceProvider,
                            1,
                        ),
                        DefaultShareEntryPointMetroFactory(0),
                        appGraphImpl.providesAppCoroutineScopeProvider,
                    ),
                ),
            ).invoke(),
        )
        // The file size formatter reaches this entry through DefaultLogoutUseCaseMetroFactory
        // together with the parent's dispatchers. The RetrofitFactory built here takes that
        // factory plus providesBuildMetaProvider and is handed straight to
        // ViewFolderPresenterFactoryImpl.
        put(
            ViewFolderNode::class,
            InstanceFactory(
                ShareNodeAssistedFactoryImpl(
                    29,
                    PollRepositoryMetroFactory(
                        InstanceFactory(
                            ViewFolderPresenterFactoryImpl(
                                RetrofitFactory(
                                    DefaultLogoutUseCaseMetroFactory(
                                        androidFileSizeFormatterProvider,
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        29,
                                    ),
                                    appGraphImpl.providesBuildMetaProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Shares defaultAnnouncementServiceProvider and noopAnalyticsColdStartWatcherProvider with
        // the RootFlowNode entry. It adds a DefaultLoginEntryPointMetroFactory with its own
        // integer and the parent's image loader holder.
        put(
            NotLoggedInFlowNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    3,
                    NotLoggedInFlowNodeMetroFactory(
                        DefaultLoginEntryPointMetroFactory(0),
                        appGraphImpl.defaultImageLoaderHolderProvider,
                        noopAnalyticsColdStartWatcherProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultAnnouncementServiceProvider,
                    ),
                ),
            ).invoke(),
        )
        // Takes no provider from this graph or the parent. Its inputs are the integer and a newly
        // constructed ByteStringCompanion.
        put(
            RootNode::class,
            InstanceFactory(AboutNodeAssistedFactoryImpl(4, ByteStringCompanion())).invoke(),
        )
        // The only entry that receives defaultQrCodeLoginManagerProvider, so the scan node and
        // qrCodeLoginManager() share one cached manager. The provider is combined with an
        // integer-only factory and the parent's dispatchers, then wrapped in DelegateFactory.
        put(
            QrCodeScanNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    21,
                    DelegateFactory(
                        DefaultLogoutUseCaseMetroFactory(
                            DefaultMxcToolsMetroFactory(6),
                            defaultQrCodeLoginManagerProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Built from a factory constructed with no arguments, so it depends on nothing in this
        // graph or the parent.
        put(
            DependenciesFlowNode::class,
            InstanceFactory(DependenciesFlowNodeAssistedFactoryImpl(DependenciesFlowNodeMetroFactory())).invoke(),
        )
        // Like the RootNode entry, it uses AboutNodeAssistedFactoryImpl and no providers. Here the
        // second argument is a newly constructed PathCompanion.
        put(
            QrCodeConfirmationNode::class,
            InstanceFactory(AboutNodeAssistedFactoryImpl(5, PathCompanion())).invoke(),
        )
        // Reuses factoryProvider, so this entry gets the same
        // DefaultPermissionsPresenterFactoryImpl object that localNetworkPermissionGateProvider
        // and NotificationsOptInNode receive. It is combined with build metadata inside
        // SendQueuesMetroFactory.
        put(
            QrCodeIntroNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    20,
                    SecretBytes(SendQueuesMetroFactory(appGraphImpl.providesBuildMetaProvider, factoryProvider, 8)),
                ),
            ).invoke(),
        )
        // Uses no providers; its inputs are an integer and a newly constructed object built from
        // another integer.
        put(
            DependenciesDetailsNode::class,
            InstanceFactory(AboutNodeAssistedFactoryImpl(1, `ImageCapture$1`(29))).invoke(),
        )
        // Layers three levels of factories over the parent's dispatchers, session cache and
        // session store. The search data source factory is built on dispatchers, then passed with
        // session cache and store into RoomFlowNodeMetroFactory, and finally into
        // RoomSelectPresenterFactoryImpl.
        put(
            RoomSelectNode::class,
            InstanceFactory(
                RoomSelectNodeAssistedFactoryImpl(
                    0,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            RoomSelectPresenterFactoryImpl(
                                RoomFlowNodeMetroFactory(
                                    InstanceFactory(
                                        RoomSelectSearchDataSourceFactoryImpl(
                                            SignedOutPresenterMetroFactory(appGraphImpl.providesCoroutineDispatchersProvider),
                                        ),
                                    ),
                                    appGraphImpl.matrixSessionCacheProvider,
                                    appGraphImpl.databaseSessionStoreProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Gathers two dispatcher-based factories, build metadata, the parent's clipboard helper
        // and the androidToastHelperProvider field into ComponentRegistryBuilder.
        // ViewFilePresenterFactoryImpl receives that builder.
        put(
            ViewFileNode::class,
            InstanceFactory(
                ShareNodeAssistedFactoryImpl(
                    28,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            ViewFilePresenterFactoryImpl(
                                ComponentRegistryBuilder(
                                    DefaultOAuthUrlParserMetroFactory(appGraphImpl.providesCoroutineDispatchersProvider, 7),
                                    MatrixSessionCacheMetroFactory(
                                        InstanceFactory(appGraphImpl.contextInstance),
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                        11,
                                    ),
                                    SendQueuesMetroFactory(
                                        InstanceFactory(appGraphImpl.contextInstance),
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        20,
                                    ),
                                    appGraphImpl.androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Shares androidFileSizeFormatterProvider with ViewFolderNode and
        // androidToastHelperProvider with ViewFileNode. The toast helper and clipboard helper are
        // paired in a DefaultLogoutUseCaseMetroFactory next to the presenter factory, not inside
        // it.
        put(
            FileViewerNode::class,
            InstanceFactory(
                RoomSelectNodeAssistedFactoryImpl(
                    2,
                    ShareNodeMetroFactory(
                        InstanceFactory(
                            FileViewerPresenterFactoryImpl(
                                DefaultInvitePeoplePresenterMetroFactory(
                                    InstanceFactory(appGraphImpl.contextInstance),
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    androidFileSizeFormatterProvider,
                                    DefaultMxcToolsMetroFactory(21),
                                    MatrixSessionCacheMetroFactory(
                                        InstanceFactory(appGraphImpl.contextInstance),
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                        16,
                                    ),
                                ),
                            ),
                        ),
                        DefaultLogoutUseCaseMetroFactory(
                            appGraphImpl.androidClipboardHelperProvider,
                            androidToastHelperProvider,
                            28,
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Reaches the parent graph through defaultSessionGraphFactoryProvider and adds the
        // parent's session cache and an integer-only factory.
        put(
            OtherSessionVerificationNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    9,
                    LoggedInAppScopeFlowNodeMetroFactory(
                        defaultSessionGraphFactoryProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        DefaultFtueEntryPointMetroFactory(1),
                    ),
                ),
            ).invoke(),
        )
        // Depends only on parent providers and one integer-only factory. It uses no field of this
        // class.
        put(
            LoginFlowNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    10,
                    ComponentRegistryBuilder(
                        appGraphImpl.accountProviderDataSourceProvider,
                        appGraphImpl.defaultOAuthActionFlowProvider,
                        appGraphImpl.providesAppCoroutineScopeProvider,
                        appGraphImpl.defaultElementClassicConnectionProvider,
                        DefaultCacheServiceMetroFactory(1),
                    ),
                ),
            ).invoke(),
        )
        // Built entirely from the parent context and dispatchers through nested factories, wrapped
        // in DelegateFactory.
        put(
            DependencyLicensesListNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    23,
                    DelegateFactory(
                        DefaultTestPushMetroFactory(
                            SendQueuesMetroFactory(
                                InstanceFactory(appGraphImpl.contextInstance),
                                appGraphImpl.providesCoroutineDispatchersProvider,
                                5,
                            ),
                            3,
                        ),
                    ),
                ),
            ).invoke(),
        )
        // The smallest QR code entry. It depends only on the parent's build metadata.
        put(
            QrCodeErrorNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(19, SignedOutPresenterMetroFactory(appGraphImpl.providesBuildMetaProvider)),
            ).invoke(),
        )
        // Uses saveAccountProviderToHistoryProvider, the same field that
        // loginModePresenterProvider took in init. Both paths therefore share that factory object.
        put(
            LoginPasswordNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    17,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            LoginPasswordPresenterFactoryImpl(
                                UserProfileNodeMetroFactory(
                                    appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                    appGraphImpl.accountProviderDataSourceProvider,
                                    saveAccountProviderToHistoryProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Supplies loginModePresenterProvider and also a second LoginModePresenterMetroFactory.
        // That second factory is built with a different argument set, using
        // defaultAccountProviderAccessControlProvider and localNetworkPermissionGateProvider. It
        // also passes defaultAppPreferencesStoreProvider and defaultEnterpriseServiceProvider, so
        // five providers reach ConfirmAccountProviderPresenterFactoryImpl through
        // ComponentRegistryBuilder.
        put(
            ConfirmAccountProviderNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    16,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            ConfirmAccountProviderPresenterFactoryImpl(
                                ComponentRegistryBuilder(
                                    appGraphImpl.accountProviderDataSourceProvider,
                                    loginModePresenterProvider,
                                    LoginModePresenterMetroFactory(
                                        appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                        defaultAccountProviderAccessControlProvider,
                                        localNetworkPermissionGateProvider,
                                        2,
                                    ),
                                    defaultAppPreferencesStoreProvider,
                                    defaultEnterpriseServiceProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Depends on nothing in this graph or the parent; its factory is constructed with no
        // arguments.
        put(
            ViewFolderFlowNode::class,
            InstanceFactory(ViewFolderFlowNodeAssistedFactoryImpl(ViewFolderFlowNodeMetroFactory())).invoke(),
        )
        // Depends only on the parent's databaseSessionStoreProvider, passed through
        // SignedOutPresenterFactoryImpl.
        put(
            SignedOutNode::class,
            InstanceFactory(
                ShareNodeAssistedFactoryImpl(
                    14,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            SignedOutPresenterFactoryImpl(
                                SignedOutPresenterMetroFactory(appGraphImpl.databaseSessionStoreProvider),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Combines defaultEnterpriseServiceProvider and loginModePresenterProvider with an integer
        // and wraps the result in SecretBytes before passing it to the assisted factory.
        put(
            ChooseAccountProviderNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    12,
                    SecretBytes(
                        DefaultLogoutUseCaseMetroFactory(defaultEnterpriseServiceProvider, loginModePresenterProvider, 12),
                    ),
                ),
            ).invoke(),
        )
        // Receives the whole parent graph and the parent's dispatchers rather than any field of
        // this class.
        put(
            QrCodeLoginFlowNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    11,
                    ShareNodeMetroFactory(InstanceFactory(appGraphImpl), appGraphImpl.providesCoroutineDispatchersProvider),
                ),
            ).invoke(),
        )
        // Depends only on the parent's build metadata, wrapped in DelegateFactory.
        put(
            MissingKeyBackupNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    15,
                    DelegateFactory(DefaultPermalinkSessionResolverMetroFactory(appGraphImpl.providesBuildMetaProvider, 12)),
                ),
            ).invoke(),
        )
        // The DefaultFtueServiceMetroFactory gathers defaultRageshakePreferencesPresenterProvider,
        // defaultAppPreferencesStoreProvider and androidToastHelperProvider, plus parent feature
        // flags, build metadata and clipboard helper.
        put(
            AppDeveloperSettingsNode::class,
            InstanceFactory(
                LabsNodeAssistedFactoryImpl(
                    8,
                    LoggedInAppScopeFlowNodeMetroFactory(
                        DefaultFtueServiceMetroFactory(
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            defaultRageshakePreferencesPresenterProvider,
                            defaultAppPreferencesStoreProvider,
                            appGraphImpl.providesBuildMetaProvider,
                            appGraphImpl.androidClipboardHelperProvider,
                            androidToastHelperProvider,
                            1,
                        ),
                        DefaultShareEntryPointMetroFactory(9),
                    ),
                ),
            ).invoke(),
        )
        // The deepest chain in the map. Several context-based factories feed
        // NotificationTestMetroFactory, which is wrapped together with
        // defaultMediaOptimizationConfigProviderFactoryProvider in DateFormatterTimeMetroFactory.
        // That result and the same field again go into IntentResolverMetroFactory alongside the
        // parent's active rooms holder. The whole chain sits inside AudioPlayback with the app
        // scope and session cache.
        put(
            ShareNode::class,
            InstanceFactory(
                ShareNodeAssistedFactoryImpl(
                    0,
                    ShareNodeMetroFactory(
                        InstanceFactory(
                            SharePresenterFactoryImpl(
                                AudioPlayback(
                                    appGraphImpl.providesAppCoroutineScopeProvider,
                                    appGraphImpl.matrixSessionCacheProvider,
                                    IntentResolverMetroFactory(
                                        DateFormatterTimeMetroFactory(
                                            NotificationTestMetroFactory(
                                                InstanceFactory(appGraphImpl.contextInstance),
                                                SendQueuesMetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                    defaultBuildVersionSdkIntProvider,
                                                    28,
                                                ),
                                                SendQueuesMetroFactory(
                                                    InstanceFactory(appGraphImpl.contextInstance),
                                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                                    27,
                                                ),
                                                DefaultAudioFocusMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 25),
                                                appGraphImpl.providesCoroutineDispatchersProvider,
                                                DefaultKnockRoomMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 26),
                                            ),
                                            defaultMediaOptimizationConfigProviderFactoryProvider,
                                            12,
                                        ),
                                        defaultMediaOptimizationConfigProviderFactoryProvider,
                                        appGraphImpl.defaultActiveRoomsHolderProvider,
                                        SendQueuesMetroFactory(
                                            InstanceFactory(appGraphImpl.contextInstance),
                                            appGraphImpl.providesBuildMetaProvider,
                                            19,
                                        ),
                                    ),
                                ),
                            ),
                        ),
                        DefaultMxcToolsMetroFactory(28),
                    ),
                ),
            ).invoke(),
        )
        // Shares loginModePresenterProvider with ConfirmAccountProviderNode,
        // ChooseAccountProviderNode and OnBoardingNode. It adds the parent's classic connection,
        // account provider data source and build metadata.
        put(
            LoginWithClassicNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    14,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            LoginWithClassicPresenterFactoryImpl(
                                NotLoggedInFlowNodeMetroFactory(
                                    loginModePresenterProvider,
                                    appGraphImpl.defaultElementClassicConnectionProvider,
                                    appGraphImpl.accountProviderDataSourceProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Like OtherSessionVerificationNode, it reaches the parent graph through
        // defaultSessionGraphFactoryProvider. Here that path runs through
        // UserProfileNodeMetroFactory with a different integer-only factory.
        put(
            OtherSessionIncomingVerificationNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    8,
                    UserProfileNodeMetroFactory(
                        defaultSessionGraphFactoryProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        DefaultShareEntryPointMetroFactory(22),
                    ),
                ),
            ).invoke(),
        )
        // Passes the parent's defaultBugReporterProvider twice: once inside
        // LoginModePresenterMetroFactory with preferencesCrashDataStoreProvider and once directly
        // to RetrofitFactory.
        put(
            BugReportNode::class,
            InstanceFactory(
                LabsNodeAssistedFactoryImpl(
                    16,
                    RetrofitFactory(
                        LoginModePresenterMetroFactory(
                            appGraphImpl.defaultBugReporterProvider,
                            preferencesCrashDataStoreProvider,
                            appGraphImpl.defaultScreenshotHolderProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            3,
                        ),
                        appGraphImpl.defaultBugReporterProvider,
                    ),
                ),
            ).invoke(),
        )
        // The third consumer of factoryProvider, after localNetworkPermissionGateProvider and
        // QrCodeIntroNode, so all three share one DefaultPermissionsPresenterFactoryImpl. It also
        // reads defaultBuildVersionSdkIntProvider and the parent's permission state provider.
        put(
            NotificationsOptInNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    16,
                    PollRepositoryMetroFactory(
                        InstanceFactory(
                            NotificationsOptInPresenterFactoryImpl(
                                NotLoggedInFlowNodeMetroFactory(
                                    factoryProvider,
                                    appGraphImpl.providesAppCoroutineScopeProvider,
                                    appGraphImpl.defaultPermissionStateProvider,
                                    defaultBuildVersionSdkIntProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Combines the parent's classic connection and session store with
        // defaultEnterpriseServiceProvider, wrapped in DelegateFactory.
        put(
            ClassicFlowNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    13,
                    DelegateFactory(
                        CommandParserMetroFactory(
                            appGraphImpl.defaultElementClassicConnectionProvider,
                            appGraphImpl.databaseSessionStoreProvider,
                            defaultEnterpriseServiceProvider,
                            5,
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Depends only on the parent's build metadata and analytics service.
        put(
            AnalyticsOptInNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    10,
                    DelegateFactory(
                        DefaultLogoutUseCaseMetroFactory(
                            appGraphImpl.providesBuildMetaProvider,
                            appGraphImpl.noopAnalyticsServiceProvider,
                            2,
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Takes only an integer-only factory wrapped in DefaultBugReportEntryPoint.
        put(
            BugReportFlowNode::class,
            InstanceFactory(
                BugReportFlowNodeAssistedFactoryImpl(DefaultBugReportEntryPoint(DefaultShareEntryPointMetroFactory(24))),
            ).invoke(),
        )
        // Draws on more fields than any entry except RootFlowNode:
        // defaultEnterpriseServiceProvider, defaultAccountProviderAccessControlProvider,
        // defaultRageshakeFeatureAvailabilityProvider and loginModePresenterProvider. It adds a
        // context-based factory and three parent providers, all gathered in TransformScopeImpl.
        put(
            OnBoardingNode::class,
            InstanceFactory(
                LogoutNodeAssistedFactoryImpl(
                    18,
                    SignedOutNodeMetroFactory(
                        InstanceFactory(
                            OnBoardingPresenterFactoryImpl(
                                TransformScopeImpl(
                                    appGraphImpl.providesBuildMetaProvider,
                                    defaultEnterpriseServiceProvider,
                                    defaultAccountProviderAccessControlProvider,
                                    defaultRageshakeFeatureAvailabilityProvider,
                                    loginModePresenterProvider,
                                    DefaultKnockRoomMetroFactory(InstanceFactory(appGraphImpl.contextInstance), 9),
                                    appGraphImpl.databaseSessionStoreProvider,
                                    appGraphImpl.accountProviderDataSourceProvider,
                                ),
                            ),
                        ),
                    ),
                ),
            ).invoke(),
        )
        // Final entry, completing the 35 announced by the buildMap capacity. Like the two
        // verification entries, it reaches the parent graph through
        // defaultSessionGraphFactoryProvider, here with the parent's image loader holder.
        put(
            LoggedInAppScopeFlowNode::class,
            InstanceFactory(
                RootFlowNodeAssistedFactoryImpl(
                    1,
                    LoggedInAppScopeFlowNodeMetroFactory(
                        defaultSessionGraphFactoryProvider,
                        appGraphImpl.defaultImageLoaderHolderProvider,
                    ),
                ),
            ).invoke(),
        )
    }
}
