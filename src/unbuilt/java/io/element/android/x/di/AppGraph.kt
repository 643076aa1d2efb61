/*
 * Wires a session-level dependency graph nested inside the app graph: the session graph keeps
 * provider fields for session-bound services and reaches app-wide providers through its parent.
 * Its one method turns these providers into a map from node class to assisted node factory. Each
 * entry stacks MetroFactory objects over provider fields, hands the result and an integer to an
 * assisted-factory Impl, then passes that through InstanceFactory. Data flows from fields, into
 * local presenter factories, then into node factories, and finally into the map. Every call builds
 * fresh factory objects, so anything two entries share has to come from a field or the parent
 * graph.
 */
package io.element.android.x.di

import androidx.camera.core.`ImageCapture$1`
import androidx.compose.animation.TransformScopeImpl
import androidx.compose.ui.node.NodeChain
import androidx.work.impl.AutoMigration_14_15

import coil3.ComponentRegistry
import coil3.decode.DecodeUtils
import coil3.svg.internal.AndroidSvg

import com.google.crypto.tink.util.SecretBytes
import com.google.firebase.messaging.GmsRpc

import dagger.internal.DelegateFactory

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInEventProcessor
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.createroom.impl.CreateRoomFlowNode
import io.element.android.features.createroom.impl.CreateRoomFlowNodeAssistedFactory
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.deactivation.impl.AccountDeactivationNode
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.DefaultHomeEntryPoint
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.roomlist.RoomListPresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DefaultOpenSourcesLicensesEntryPoint
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.lockscreen.impl.LockScreenFlowNodeAssistedFactory
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.preferences.impl.about.AboutNode
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.preferences.impl.location.LocationSettingsNode
import io.element.android.features.preferences.impl.media.MediaSettingsNode
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyNode
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchPresenter
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.securebackup.impl.SecureBackupFlowNodeAssistedFactory
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootNode
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter
import io.element.android.features.startchat.impl.root.StartChatNode
import io.element.android.features.startchat.impl.userlist.DefaultUserListPresenter
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNodeAssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.accountselect.impl.AccountSelectPresenter
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.element.encrypteddb.utils.ReplaceDatabaseKey

import kotlin.reflect.KClass

import kotlinx.io.files.NioMover

import okhttp3.ConnectionPool
import okhttp3.Dispatcher

import okio.ByteString
import okio.Path

/**
 * Root graph type. Impl implements it and nests the session graph, and each session graph receives
 * an Impl instance so it can read app-scoped providers.
 */
interface AppGraph {
    /**
     * The constructor is private, so an Impl can be created only by code inside Impl's own body,
     * including its nested classes; outside callers cannot build an app graph directly.
     */
    class Impl private constructor() : AppGraph {
        /**
         * Session-scoped graph. It is a nested class, not an inner one, so it has no implicit
         * outer reference. The parent graph arrives as the constructor parameter and is kept in
         * the appGraphImpl property. The node map reads app-wide providers through that property
         * and session-scoped ones from the fields declared here.
         */
        class SessionGraphImpl(appGraphImpl: Impl) : SessionGraph {
            /**
             * Session verification service provider. In the node map it feeds
             * incomingVerificationRpc, where it is passed both bare and wrapped, the preferences
             * room list data source, the outgoing verification presenter and
             * loggedInPresenterFactory.
             */
            private val providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory

            /**
             * Session id provider. It reaches the developer settings presenter, the incoming
             * verification rpc, the UserProfileFlowNode factory and the notification troubleshoot
             * presenter.
             */
            private val providesSessionIdProvider: DefaultAudioFocus.MetroFactory

            /**
             * Session preferences store provider. It is read by the invite-accept factory in the
             * home room list presenter, by ModerationAndSafetyNode and by MediaSettingsNode.
             */
            private val providesSessionPreferencesStoreProvider: CommandParser.MetroFactory

            /**
             * Build SDK version provider. In the node map it appears only in the
             * NotificationsOptInNode presenter chain.
             */
            private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

            /**
             * Public Provider of DefaultFtueService. It is visible outside this class, and inside
             * the map it feeds both loggedInFlowNodeFactory and the FtueFlowNode entry, so both
             * get the same provider object.
             */
            val defaultFtueServiceProvider: Provider<DefaultFtueService>

            /**
             * String provider. It feeds the notification settings presenter, the OAuth redirect
             * factory nested in intentResolverFactory, the preferences root presenter and
             * LabsNode.
             */
            private val androidStringProvider: DefaultTestPush.MetroFactory

            /**
             * Date formatter provider, shared by incomingVerificationRpc and homeRoomListFactory.
             */
            private val defaultDateFormatterProvider: RootPresenter.MetroFactory

            /**
             * Permalink parser provider, shared by intentResolverFactory on the root path and
             * homeRoomListFactory on the home path.
             */
            private val defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory

            /**
             * Latest-event formatter for room rows. Within the node map, homeRoomListFactory is
             * its sole reader.
             */
            private val defaultRoomLatestEventFormatterProvider: NotificationTest.MetroFactory

            /**
             * Public Provider of DefaultPsstRoomSettingsService. Inside the map it is passed into
             * the JoinedRoomLoadedFlowNode factory and nowhere else.
             */
            val defaultPsstRoomSettingsServiceProvider: Provider<DefaultPsstRoomSettingsService>

            /**
             * Notification settings service provider. It is used by the notification settings
             * presenter, the edit-default-setting presenter and the developer settings presenter.
             */
            private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory

            /**
             * Room list service provider. In the node map it is paired with the notification
             * settings service for EditDefaultNotificationSettingNode.
             */
            private val providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory

            /**
             * Public room list data source provider. It is the data source given to
             * homeRoomListPresenterFactory. The preferences screens build their own
             * RoomListDataSource.MetroFactory instead.
             */
            val roomListDataSourceProvider: Provider<RoomListDataSource>

            /**
             * Public desktop link handler provider. It feeds LinkNewDeviceFlowNode and
             * ScanQrCodeNode.
             */
            val linkNewDesktopHandlerProvider: Provider<LinkNewDesktopHandler>

            /**
             * Public mobile link handler provider. It reaches LinkNewDeviceFlowNode,
             * LinkNewDeviceRootNode, EnterNumberNode and ShowQrCodeNode, so all four see one
             * handler provider.
             */
            val linkNewMobileHandlerProvider: Provider<LinkNewMobileHandler>

            /**
             * Public location service provider. It is shared by the preferences root presenter and
             * loggedInFlowNodeFactory.
             */
            val defaultLocationServiceProvider: Provider<DefaultLocationService>

            /**
             * Public live-location share manager provider. Within the node map it is handed to
             * loggedInFlowNodeFactory.
             */
            val defaultActiveLiveLocationShareManagerProvider: Provider<DefaultActiveLiveLocationShareManager>

            /**
             * Media preview service provider. It enters loggedInFlowNodeFactory through a
             * CommandParser.MetroFactory that also takes the app preferences store and session
             * scope.
             */
            private val providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory

            /**
             * Public media preview config store provider. It is read by the
             * ModerationAndSafetyNode factory.
             */
            val defaultMediaPreviewConfigStateStoreProvider: Provider<DefaultMediaPreviewConfigStateStore>

            /**
             * Public search indexing provider. It is passed to homeRoomListFactory and
             * loggedInPresenterFactory. homeRoomListFactory also builds a separate inline
             * DefaultPsstSearchIndexing.MetroFactory.
             */
            val defaultPsstSearchIndexingProvider: Provider<DefaultPsstSearchIndexing>

            /**
             * App foreground state provider. It reaches RootFlowNode through the
             * DefaultLogoutUseCase.MetroFactory built with the session cache and 1.
             */
            private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

            /**
             * Session-level enterprise service provider. It is shared across the user profile
             * presenter, ResetIdentityFlowNode, LinkNewDeviceFlowNode, configureRoomChain, the
             * preferences room list source and loggedInFlowNodeFactory.
             */
            private val defaultSessionEnterpriseServiceProvider: DefaultLogoutEntryPoint.MetroFactory

            /**
             * Start-DM action provider. It is shared by the user profile presenter and
             * startChatPresenterFactory, so both paths that open a direct chat use one provider.
             */
            private val defaultStartDMActionProvider: MatrixSessionCache.MetroFactory

            /**
             * Permalink builder provider. It is passed straight into UserProfileNode.MetroFactory.
             */
            private val defaultPermalinkBuilderProvider: DefaultMxcTools.MetroFactory

            /**
             * Encryption service provider, the most widely shared crypto dependency here. It feeds
             * identity reset, logout, self-verification mode, the recovery key entry, backup
             * setup, backup root and disable, outgoing verification and the logged-in presenter.
             */
            private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory

            /**
             * App preferences store provider. It feeds notification settings, preferences root,
             * location settings, account provider confirmation, and loggedInFlowNodeFactory, where
             * it is passed twice: directly and inside a CommandParser.MetroFactory.
             */
            private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory

            /**
             * Enterprise service provider at app level, distinct from
             * defaultSessionEnterpriseServiceProvider. It reaches developer settings, account
             * provider confirmation and choice, the classic flow, onboarding and the logged-in
             * flow.
             */
            private val defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory

            /**
             * Rageshake availability provider. It is used by rootPresenterFactory, the preferences
             * room list source, homePresenterFactory and onBoardingScope.
             */
            private val defaultRageshakeFeatureAvailabilityProvider: DefaultPermalinkSessionResolver.MetroFactory

            /**
             * Crash data store provider. It is shared by rootPresenterFactory's first
             * CommandParser and the BugReportNode presenter.
             */
            private val preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory

            /**
             * Rageshake preferences presenter provider. It is passed to the second
             * CommandParser.MetroFactory inside rootPresenterFactory.
             */
            private val defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory

            /**
             * Announcement service provider. It reaches RootFlowNode, NotLoggedInFlowNode, the
             * home room list presenter and the home presenter.
             */
            private val defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory

            /**
             * Account provider access control provider. It is used by rootFlowNodeFactory,
             * confirmAccountProviderBuilder's nested LoginModePresenter factory and
             * onBoardingScope.
             */
            private val defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory

            /**
             * Cold-start watcher provider. It is shared by RootFlowNode, NotLoggedInFlowNode and
             * the home room list presenter.
             */
            private val noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory

            /**
             * Lock screen entry point provider. It is used by PreferencesFlowNode and
             * FtueFlowNode, unlike most entry points in the map, which are built inline per entry.
             */
            private val defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory

            /**
             * File-size formatter provider. It feeds ViewFolderNode, developer settings (twice),
             * homeRoomListFactory and fileViewerPresenterFactory.
             */
            private val androidFileSizeFormatterProvider: SendQueues.MetroFactory

            /**
             * Room alias helper provider. It is passed twice into configureRoomChain, once bare
             * and once wrapped, and once into the join-by-address presenter.
             */
            private val defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory

            /**
             * Media picker provider. It is shared by configureRoomChain and the
             * EditUserProfileNode presenter.
             */
            private val defaultPickerProvider: DefaultAudioFocus.MetroFactory

            /**
             * Media optimization config provider. It is shared by configureRoomChain and the
             * EditUserProfileNode presenter. Note the separate
             * defaultMediaOptimizationConfigProviderFactoryProvider used by the share path.
             */
            private val defaultMediaOptimizationConfigProvider: DateFormatterTime.MetroFactory

            /**
             * Temporary URI deleter provider. It is read by the EditUserProfileNode presenter
             * factory.
             */
            private val defaultTemporaryUriDeleterProvider: DefaultKnockRoom.MetroFactory

            /**
             * Media pre-processor provider. It is used by configureRoomChain, the
             * EditUserProfileNode presenter and shareIntentResolverFactory.
             */
            private val androidMediaPreProcessorProvider: NotificationTest.MetroFactory

            /**
             * Typed as InstanceFactory<*>. It feeds configureRoomChain, DesktopNoticeNode, the
             * EditUserProfileNode presenter, loggedInPresenterFactory and the
             * NotificationsOptInNode presenter.
             */
            private val factoryProvider: InstanceFactory<*>

            /**
             * Lock screen config provider. It is passed twice into the SetupPinNode factory, once
             * bare and once wrapped, and once into LockScreenSettingsNode.
             */
            private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory

            /**
             * Toast helper provider. It is paired with the parent's clipboard helper in backup
             * setup, developer settings, viewFileRegistryBuilder and FileViewerNode.
             */
            private val androidToastHelperProvider: DefaultAudioFocus.MetroFactory

            /**
             * PIN unlock helper provider. It is the first argument of the
             * LoginModePresenter.MetroFactory inside DeviceUnlockNode.
             */
            private val pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory

            /**
             * Second InstanceFactory<*> field. It is shared by PinUnlockNode and DeviceUnlockNode,
             * so both unlock screens receive the same provider object.
             */
            private val factoryProvider2: InstanceFactory<*>

            /**
             * Room graph factory provider. It is shared by ChangeRoomMemberRolesRootNode and
             * JoinedRoomLoadedFlowNode.
             */
            private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory

            /**
             * Extra developer options renderer provider. It is used by DeveloperSettingsNode and
             * AppDeveloperSettingsNode.
             */
            private val noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory

            /**
             * Seen-invites store provider. It is shared by the home room list presenter, the home
             * presenter and the join room presenter.
             */
            private val providesSeenInvitesStoreProvider: SendQueues.MetroFactory

            /**
             * Clear-cache use case provider. It is shared by the developer settings presenter and
             * LabsNode.
             */
            private val defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory

            /**
             * App developer settings presenter provider. It feeds
             * developerSettingsPresenterFactory and the AppDeveloperSettingsNode factory.
             */
            private val appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory

            /**
             * Lock screen preferences store provider. It is shared by LockScreenSettingsNode and
             * SetupBiometricNode.
             */
            private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory

            /**
             * Builds the map from each node class to the assisted factory that creates it.
             */
            private fun getMapOfKClass_out_Node_ToAssistedNodeFactory___(): Map<KClass<*>, AssistedNodeFactory<*>> {
                // The 97 passed to buildMap is an initial capacity hint, and the lambda's puts run
                // in source order. A put on a key already present replaces the earlier value; here
                // each node class is a key once. Each value is an assisted-factory Impl, built
                // from an integer and a node factory and passed through
                // InstanceFactory(...).invoke(). Within one Impl type, for example
                // RootFlowNodeAssistedFactory.Impl, every entry gets a different integer. Nothing
                // is cached, so two calls produce two maps of distinct factory objects.
                return buildMap<KClass<*>, AssistedNodeFactory<*>>(97) {
                    // Traced example of the common recipe. The client is wrapped as
                    // InstanceFactory(matrixClientInstanceProvider), passed with 1 to
                    // DefaultKnockRoom.MetroFactory, then wrapped in SecretBytes.
                    // RootFlowNodeAssistedFactory.Impl takes that with 13, and
                    // InstanceFactory(...).invoke() yields the value stored under
                    // AccountDeactivationNode::class.
                    put(
                        AccountDeactivationNode::class,
                        InstanceFactory(RootFlowNodeAssistedFactory.Impl(13, SecretBytes(DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 1)))).invoke(),
                    )
                    // Three layers. A RoomFlowNode.MetroFactory over the client, start-DM action
                    // and session enterprise providers is wrapped by
                    // UserProfilePresenter.Factory.Impl. That presenter factory, as an
                    // InstanceFactory, goes with the analytics and permalink-builder providers
                    // into UserProfileNode.MetroFactory, which ShareNodeAssistedFactory.Impl takes
                    // with 25.
                    put(
                        UserProfileNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                25,
                                UserProfileNode.MetroFactory(
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    defaultPermalinkBuilderProvider,
                                    InstanceFactory(UserProfilePresenter.Factory.Impl(RoomFlowNode.MetroFactory(InstanceFactory(matrixClientInstanceProvider), defaultStartDMActionProvider, defaultSessionEnterpriseServiceProvider))),
                                ),
                            )
                        ).invoke(),
                    )
                    // The session coroutine scope provider enters AudioPlayback twice: nested in
                    // the DefaultLogoutUseCase.MetroFactory (with the encryption provider and 27)
                    // and directly as its second argument. The session enterprise service is the
                    // third argument.
                    put(
                        ResetIdentityFlowNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                6,
                                AudioPlayback(
                                    DefaultLogoutUseCase.MetroFactory(providesEncryptionServiceProvider, providesSessionCoroutineScopeProvider, 27),
                                    providesSessionCoroutineScopeProvider,
                                    defaultSessionEnterpriseServiceProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // The parent graph's PIN code manager is the one dependency here, wrapped by
                    // StartChatFlowNode.MetroFactory before LogoutNodeAssistedFactory.Impl takes
                    // it with 4.
                    put(
                        LockScreenSettingsFlowNode::class,
                        InstanceFactory(LogoutNodeAssistedFactory.Impl(4, StartChatFlowNode.MetroFactory(appGraphImpl.defaultPinCodeManagerProvider))).invoke(),
                    )
                    // Both providers come from the parent graph: the database session store and
                    // the session cache, combined by LoggedInAppScopeFlowNode.MetroFactory. That
                    // result is wrapped by AccountSelectPresenter.Factory.Impl, InstanceFactory
                    // and SignedOutNode.MetroFactory before RoomSelectNodeAssistedFactory.Impl
                    // takes it with 1.
                    put(
                        AccountSelectNode::class,
                        InstanceFactory(
                            RoomSelectNodeAssistedFactory.Impl(
                                1,
                                SignedOutNode.MetroFactory(
                                    InstanceFactory(AccountSelectPresenter.Factory.Impl(LoggedInAppScopeFlowNode.MetroFactory(appGraphImpl.databaseSessionStoreProvider, appGraphImpl.matrixSessionCacheProvider)))
                                ),
                            )
                        ).invoke(),
                    )
                    // A local must be declared before the put that reads it, so this factory sits
                    // above the NotificationSettingsNode entry. It gathers fourteen arguments. Two
                    // DefaultIntentProvider.MetroFactory objects are built over the same context,
                    // differing only in their trailing argument (3 and 2).
                    val notificationSettingsPresenterFactory = NotificationSettingsPresenter.MetroFactory(
                        providesNotificationSettingsServiceProvider,
                        appGraphImpl.defaultUserPushStoreFactoryProvider,
                        InstanceFactory(matrixClientInstanceProvider),
                        appGraphImpl.defaultPushServiceProvider,
                        appGraphImpl.defaultSystemNotificationsEnabledProvider,
                        appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                        defaultAppPreferencesStoreProvider,
                        appGraphImpl.defaultNotificationChannelsProvider,
                        DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 3),
                        DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 2),
                        androidStringProvider,
                        providesSessionCoroutineScopeProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                    )
                    // The presenter factory above reaches the node wrapped in DelegateFactory,
                    // then goes to LabsNodeAssistedFactory.Impl with 12.
                    put(
                        NotificationSettingsNode::class,
                        InstanceFactory(LabsNodeAssistedFactory.Impl(12, DelegateFactory(notificationSettingsPresenterFactory))).invoke(),
                    )
                    // MatrixSessionCache.MetroFactory combines the client, the encryption provider
                    // and the parent's work manager scheduler with 4. SecretBytes wraps it, and
                    // LogoutNodeAssistedFactory.Impl takes it with 0.
                    put(
                        LogoutNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                0,
                                SecretBytes(MatrixSessionCache.MetroFactory(InstanceFactory(matrixClientInstanceProvider), providesEncryptionServiceProvider, appGraphImpl.defaultWorkManagerSchedulerProvider, 4)),
                            )
                        ).invoke(),
                    )
                    // First of three locals that rootFlowNodeFactory consumes. All five of its
                    // providers are read from appGraphImpl, and it carries a trailing 0.
                    val rootNavStateFlowFactory = RootNavStateFlowFactory.MetroFactory(
                        appGraphImpl.databaseSessionStoreProvider,
                        appGraphImpl.defaultCacheServiceProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        appGraphImpl.defaultImageLoaderHolderProvider,
                        appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                        0,
                    )
                    // Second local for the root path. It holds two CommandParser.MetroFactory
                    // objects: one over build meta, crash data store and rageshake availability
                    // (10), and one over screenshot holder, rageshake and rageshake preferences
                    // (11). The error state and analytics providers come from the parent.
                    val rootPresenterFactory = RootPresenter.MetroFactory(
                        CommandParser.MetroFactory(appGraphImpl.providesBuildMetaProvider, preferencesCrashDataStoreProvider, defaultRageshakeFeatureAvailabilityProvider, 10),
                        CommandParser.MetroFactory(appGraphImpl.defaultScreenshotHolderProvider, appGraphImpl.defaultRageShakeProvider, defaultRageshakePreferencesPresenterProvider, 11),
                        appGraphImpl.defaultAppErrorStateServiceProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        RustSdkMetadata.MetroFactory(0),
                        0,
                    )
                    // Third local for the root path. The string provider sits three layers deep:
                    // DefaultOAuthRedirectUrlProvider.MetroFactory inside
                    // DefaultOAuthUrlParser.MetroFactory inside DefaultTestPush.MetroFactory. The
                    // permalink parser is passed as the shared field.
                    val intentResolverFactory = IntentResolver.MetroFactory(
                        DefaultMxcTools.MetroFactory(3),
                        DefaultLoginEntryPoint.MetroFactory(1),
                        DefaultTestPush.MetroFactory(DefaultOAuthUrlParser.MetroFactory(DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0), 0), 10),
                        defaultPermalinkParserProvider,
                        DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 23),
                    )
                    // Takes eighteen arguments, including the three locals above, which must stay
                    // declared before it. Entry points such as
                    // DefaultShareEntryPoint.MetroFactory(20), (25) and (0) are new objects made
                    // here and are not shared with other map entries.
                    val rootFlowNodeFactory = RootFlowNode.MetroFactory(
                        appGraphImpl.databaseSessionStoreProvider,
                        defaultAccountProviderAccessControlProvider,
                        rootNavStateFlowFactory,
                        appGraphImpl.matrixSessionCacheProvider,
                        rootPresenterFactory,
                        DefaultBugReportEntryPoint.MetroFactory(),
                        DefaultShareEntryPoint.MetroFactory(20),
                        DefaultShareEntryPoint.MetroFactory(25),
                        intentResolverFactory,
                        DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 0),
                        appGraphImpl.defaultOAuthActionFlowProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultAnnouncementServiceProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        noopAnalyticsColdStartWatcherProvider,
                        DefaultLogoutUseCase.MetroFactory(appGraphImpl.matrixSessionCacheProvider, providesAppForegroundStateServiceProvider, 1),
                        DefaultShareEntryPoint.MetroFactory(0),
                        appGraphImpl.providesAppCoroutineScopeProvider,
                    )
                    // RootFlowNode is stored through RootFlowNodeAssistedFactory.Impl with 0 and
                    // rootFlowNodeFactory.
                    put(
                        RootFlowNode::class,
                        InstanceFactory(RootFlowNodeAssistedFactory.Impl(0, rootFlowNodeFactory)).invoke(),
                    )
                    // StartChatFlowNode.MetroFactory receives seven entry-point factories. Apart
                    // from the shared lock screen entry point field, each is created inline, so
                    // NoopScreenTracker.MetroFactory(1) and (2) are two separate objects.
                    put(
                        PreferencesFlowNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                4,
                                StartChatFlowNode.MetroFactory(
                                    defaultLockScreenEntryPointProvider,
                                    NoopScreenTracker.MetroFactory(1),
                                    NoopScreenTracker.MetroFactory(2),
                                    DefaultMxcTools.MetroFactory(20),
                                    DefaultLogoutEntryPoint.MetroFactory(0),
                                    DefaultOpenSourcesLicensesEntryPoint.MetroFactory(),
                                    DefaultLogoutEntryPoint.MetroFactory(5),
                                ),
                            )
                        ).invoke(),
                    )
                    // A DefaultLogoutUseCase.MetroFactory over the file-size formatter and
                    // dispatchers is wrapped four times. RetrofitFactory adds build meta,
                    // ViewFolderPresenter.Factory.Impl wraps that, InstanceFactory makes it a
                    // provider, and PollRepository.MetroFactory becomes the node factory for
                    // ShareNodeAssistedFactory.Impl with 29.
                    put(
                        ViewFolderNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                29,
                                PollRepository.MetroFactory(
                                    InstanceFactory(
                                        ViewFolderPresenter.Factory.Impl(
                                            RetrofitFactory(
                                                DefaultLogoutUseCase.MetroFactory(androidFileSizeFormatterProvider, appGraphImpl.providesCoroutineDispatchersProvider, 29),
                                                appGraphImpl.providesBuildMetaProvider,
                                            )
                                        )
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // The client provider enters twice: directly into
                    // MigrationPresenter.MetroFactory, and inside DefaultKnockRoom.MetroFactory
                    // with 10. Both InstanceFactory wrappers hold the same
                    // matrixClientInstanceProvider value. An inline
                    // DefaultLogoutEntryPoint.MetroFactory(23) is SecretBytes' second argument.
                    put(
                        ChooseSelfVerificationModeNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                18,
                                SecretBytes(
                                    MigrationPresenter.MetroFactory(
                                        InstanceFactory(matrixClientInstanceProvider),
                                        providesEncryptionServiceProvider,
                                        DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 10),
                                        3,
                                    ),
                                    DefaultLogoutEntryPoint.MetroFactory(23),
                                ),
                            )
                        ).invoke(),
                    )
                    // This node has its own assisted-factory Impl type, which takes a no-argument
                    // CreateRoomFlowNode.MetroFactory, so this entry reads no provider from either
                    // graph.
                    put(
                        CreateRoomFlowNode::class,
                        InstanceFactory(CreateRoomFlowNodeAssistedFactory.Impl(CreateRoomFlowNode.MetroFactory())).invoke(),
                    )
                    // LoggedInAppScopeFlowNode.MetroFactory pairs the notification settings
                    // service with the room list service. The same MetroFactory type appears in
                    // other entries with unrelated providers, so its type name does not tell what
                    // it carries.
                    put(
                        EditDefaultNotificationSettingNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                13,
                                SignedOutNode.MetroFactory(
                                    InstanceFactory(EditDefaultNotificationSettingPresenter.Factory.Impl(LoggedInAppScopeFlowNode.MetroFactory(providesNotificationSettingsServiceProvider, providesRoomListServiceProvider)))
                                ),
                            )
                        ).invoke(),
                    )
                    // Built from an inline login entry point plus four providers. The image loader
                    // holder and feature flags come from the parent graph; the cold-start watcher
                    // and announcement service come from this graph.
                    put(
                        NotLoggedInFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                3,
                                NotLoggedInFlowNode.MetroFactory(
                                    DefaultLoginEntryPoint.MetroFactory(0),
                                    appGraphImpl.defaultImageLoaderHolderProvider,
                                    noopAnalyticsColdStartWatcherProvider,
                                    appGraphImpl.defaultFeatureFlagServiceProvider,
                                    defaultAnnouncementServiceProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // ConnectionPool is built with 1 and a RetrofitFactory.MetroFactory over the
                    // encryption provider, an inline DefaultShareEntryPoint.MetroFactory(18) and
                    // 6. That ConnectionPool is the node factory given to
                    // ShareNodeAssistedFactory.Impl with 5.
                    put(
                        SecureBackupEnterRecoveryKeyNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                5,
                                ConnectionPool(1, RetrofitFactory.MetroFactory(providesEncryptionServiceProvider, DefaultShareEntryPoint.MetroFactory(18), 6)),
                            )
                        ).invoke(),
                    )
                    // ComponentRegistry.Builder collects the session scope, the mobile and desktop
                    // link handler providers, the session enterprise service, and a
                    // DefaultPermalinkSessionResolver.MetroFactory over the parent's device-unlock
                    // callback holder with 9.
                    put(
                        LinkNewDeviceFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                24,
                                ComponentRegistry.Builder(
                                    providesSessionCoroutineScopeProvider,
                                    linkNewMobileHandlerProvider,
                                    linkNewDesktopHandlerProvider,
                                    defaultSessionEnterpriseServiceProvider,
                                    DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.deviceUnlockCallbackHolderProvider, 9),
                                ),
                            )
                        ).invoke(),
                    )
                    // No providers are involved: AboutNodeAssistedFactory.Impl gets 4 and the
                    // result of ByteString.Companion().
                    put(
                        RootNode::class,
                        InstanceFactory(AboutNodeAssistedFactory.Impl(4, ByteString.Companion())).invoke(),
                    )
                    // AndroidSvg receives 25, a DefaultAudioFocus.MetroFactory over the client
                    // with 21, and the parent's analytics provider.
                    put(
                        JoinedRoomFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                6,
                                AndroidSvg(25, DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 21), appGraphImpl.noopAnalyticsServiceProvider),
                            )
                        ).invoke(),
                    )
                    // NodeChain collects ten providers and a trailing 4.
                    // defaultRoomAliasHelperProvider goes in twice, first wrapped by
                    // DefaultPermalinkSessionResolver.MetroFactory with 4 and later bare, so both
                    // slots rest on the same field.
                    val configureRoomChain = NodeChain(
                        DefaultPermalinkSessionResolver.MetroFactory(defaultRoomAliasHelperProvider, 4),
                        InstanceFactory(matrixClientInstanceProvider),
                        defaultPickerProvider,
                        androidMediaPreProcessorProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        factoryProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultRoomAliasHelperProvider,
                        defaultMediaOptimizationConfigProvider,
                        defaultSessionEnterpriseServiceProvider,
                        4,
                    )
                    // configureRoomChain is wrapped by ConfigureRoomPresenter.Factory.Impl and
                    // InstanceFactory, then paired with the analytics provider in
                    // ShareNode.MetroFactory for RootFlowNodeAssistedFactory.Impl with 12.
                    put(
                        ConfigureRoomNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                12,
                                ShareNode.MetroFactory(InstanceFactory(ConfigureRoomPresenter.Factory.Impl(configureRoomChain)), appGraphImpl.noopAnalyticsServiceProvider),
                            )
                        ).invoke(),
                    )
                    // The lock screen config provider is passed bare and inside
                    // DefaultPermalinkSessionResolver.MetroFactory with 10. This
                    // IntentResolver.MetroFactory is a fresh object with lock-screen inputs,
                    // unrelated to intentResolverFactory on the root path. DelegateFactory wraps
                    // it.
                    put(
                        SetupPinNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                8,
                                DelegateFactory(
                                    IntentResolver.MetroFactory(
                                        providesLockScreenConfigProvider,
                                        DefaultPermalinkSessionResolver.MetroFactory(providesLockScreenConfigProvider, 10),
                                        appGraphImpl.providesBuildMetaProvider,
                                        appGraphImpl.defaultPinCodeManagerProvider,
                                        2,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // SendQueues.MetroFactory over the client and the mobile link handler with 6,
                    // wrapped in DelegateFactory, is the node factory here.
                    put(
                        LinkNewDeviceRootNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                28,
                                DelegateFactory(SendQueues.MetroFactory(InstanceFactory(matrixClientInstanceProvider), linkNewMobileHandlerProvider, 6)),
                            )
                        ).invoke(),
                    )
                    // Dispatcher gets an inline DefaultShareEntryPoint.MetroFactory(17), the
                    // encryption provider, the parent's clipboard helper, the toast helper and 1.
                    // Within the method, only SecureBackupSetupNode reads this local.
                    val secureBackupSetupDispatcher = Dispatcher(
                        DefaultShareEntryPoint.MetroFactory(17),
                        providesEncryptionServiceProvider,
                        appGraphImpl.androidClipboardHelperProvider,
                        androidToastHelperProvider,
                        1,
                    )
                    // The dispatcher above becomes SecureBackupSetupPresenter.Factory.Impl.
                    // ShareNode.MetroFactory pairs it with the parent's snackbar dispatcher before
                    // ShareNodeAssistedFactory.Impl takes it with 9.
                    put(
                        SecureBackupSetupNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                9,
                                ShareNode.MetroFactory(InstanceFactory(SecureBackupSetupPresenter.Factory.Impl(secureBackupSetupDispatcher)), appGraphImpl.providesSnackbarDispatcherProvider),
                            )
                        ).invoke(),
                    )
                    // factoryProvider2 is this entry's one dependency, passed through
                    // SignedOutPresenter.MetroFactory. DeviceUnlockNode receives the same field,
                    // so both nodes share one provider object.
                    put(
                        PinUnlockNode::class,
                        InstanceFactory(LogoutNodeAssistedFactory.Impl(9, SignedOutPresenter.MetroFactory(factoryProvider2))).invoke(),
                    )
                    // A DefaultKnockRoom.MetroFactory over the client with 21 is wrapped by
                    // SecretBytes, ReportRoomPresenter.Factory.Impl, InstanceFactory and
                    // PollRepository.MetroFactory, in that order.
                    put(
                        ReportRoomNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                17,
                                PollRepository.MetroFactory(
                                    InstanceFactory(ReportRoomPresenter.Factory.Impl(SecretBytes(DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 21))))
                                ),
                            )
                        ).invoke(),
                    )
                    // Like CreateRoomFlowNode, this uses a dedicated Impl type over a no-argument
                    // MetroFactory and reads no graph provider.
                    put(
                        LockScreenFlowNode::class,
                        InstanceFactory(LockScreenFlowNodeAssistedFactory.Impl(LockScreenFlowNode.MetroFactory())).invoke(),
                    )
                    // defaultRoomGraphFactoryProvider is the single dependency.
                    // JoinedRoomLoadedFlowNode is handed the same field.
                    put(
                        ChangeRoomMemberRolesRootNode::class,
                        InstanceFactory(LabsNodeAssistedFactory.Impl(21, StartChatFlowNode.MetroFactory(defaultRoomGraphFactoryProvider))).invoke(),
                    )
                    // factoryProvider is wrapped by DefaultPermalinkSessionResolver.MetroFactory
                    // with 7, then by SecretBytes, then given to RootFlowNodeAssistedFactory.Impl
                    // with 25.
                    put(
                        DesktopNoticeNode::class,
                        InstanceFactory(RootFlowNodeAssistedFactory.Impl(25, SecretBytes(DefaultPermalinkSessionResolver.MetroFactory(factoryProvider, 7)))).invoke(),
                    )
                    // Collects fourteen arguments for developer settings.
                    // androidFileSizeFormatterProvider appears twice, nested in
                    // PsstRoomSearchPresenter.MetroFactory and again directly; both uses refer to
                    // the same field. The client is wrapped separately for each of four nested
                    // factories.
                    val developerSettingsPresenterFactory = RootFlowNode.MetroFactory(
                        appDeveloperSettingsPresenterProvider,
                        providesSessionIdProvider,
                        DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 5),
                        PsstRoomSearchPresenter.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            InstanceFactory(matrixClientInstanceProvider),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            androidFileSizeFormatterProvider,
                            1,
                        ),
                        defaultClearCacheUseCaseProvider,
                        defaultEnterpriseServiceProvider,
                        DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 18),
                        DefaultOAuthUrlParser.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 11),
                        androidFileSizeFormatterProvider,
                        MatrixSessionCache.MetroFactory(
                            InstanceFactory(matrixClientInstanceProvider),
                            appGraphImpl.defaultNotificationDrawerManagerProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            6,
                        ),
                        appGraphImpl.providesBuildMetaProvider,
                        providesNotificationSettingsServiceProvider,
                        appGraphImpl.androidClipboardHelperProvider,
                        androidToastHelperProvider,
                    )
                    // The presenter factory above goes through
                    // DeveloperSettingsPresenter.Factory.Impl and InstanceFactory, then
                    // ShareNode.MetroFactory pairs it with the extra developer options renderer.
                    put(
                        DeveloperSettingsNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                7,
                                ShareNode.MetroFactory(InstanceFactory(DeveloperSettingsPresenter.Factory.Impl(developerSettingsPresenterFactory)), noopExtraDeveloperOptionsRendererProvider),
                            )
                        ).invoke(),
                    )
                    // Built the same way as ShowQrCodeNode: a StartChatFlowNode.MetroFactory over
                    // the mobile link handler, wrapped by this node's own presenter factory. The
                    // two entries get separate inline objects but share the handler provider.
                    put(
                        EnterNumberNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                26,
                                PollRepository.MetroFactory(InstanceFactory(EnterNumberPresenter.Factory.Impl(StartChatFlowNode.MetroFactory(linkNewMobileHandlerProvider)))),
                            )
                        ).invoke(),
                    )
                    // No graph providers are used: `AutoMigration_14_15` is constructed with 29
                    // and passed with 2 to AboutNodeAssistedFactory.Impl.
                    put(
                        CodeConfirmationNode::class,
                        InstanceFactory(AboutNodeAssistedFactory.Impl(2, AutoMigration_14_15(29))).invoke(),
                    )
                    // Uses the same media providers as configureRoomChain (picker, pre-processor,
                    // optimization config and factoryProvider), plus
                    // defaultTemporaryUriDeleterProvider, which no other entry reads.
                    put(
                        EditUserProfileNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                15,
                                SignedOutNode.MetroFactory(
                                    InstanceFactory(
                                        EditUserProfilePresenter.Factory.Impl(
                                            DefaultActionListPresenter.MetroFactory(
                                                InstanceFactory(matrixClientInstanceProvider),
                                                defaultPickerProvider,
                                                androidMediaPreProcessorProvider,
                                                defaultTemporaryUriDeleterProvider,
                                                defaultMediaOptimizationConfigProvider,
                                                factoryProvider,
                                            )
                                        )
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // GmsRpc takes the session scope, the session verification service twice (bare
                    // and inside DefaultOAuthUrlParser.MetroFactory with 6), the session id, the
                    // parent's database session store and the date formatter.
                    val incomingVerificationRpc = GmsRpc(
                        providesSessionCoroutineScopeProvider,
                        providesSessionVerificationServiceProvider,
                        providesSessionIdProvider,
                        appGraphImpl.databaseSessionStoreProvider,
                        DefaultOAuthUrlParser.MetroFactory(providesSessionVerificationServiceProvider, 6),
                        defaultDateFormatterProvider,
                    )
                    // incomingVerificationRpc becomes IncomingVerificationPresenter.Factory.Impl,
                    // then InstanceFactory, then PollRepository.MetroFactory, which
                    // ShareNodeAssistedFactory.Impl takes with 26.
                    put(
                        IncomingVerificationNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                26,
                                PollRepository.MetroFactory(InstanceFactory(IncomingVerificationPresenter.Factory.Impl(incomingVerificationRpc))),
                            )
                        ).invoke(),
                    )
                    // Built exactly like the AccountDeactivationNode entry, except that
                    // DefaultKnockRoom.MetroFactory gets 22 and the Impl is
                    // LabsNodeAssistedFactory.Impl with 23.
                    put(
                        RoomAliasResolverNode::class,
                        InstanceFactory(LabsNodeAssistedFactory.Impl(23, SecretBytes(DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 22)))).invoke(),
                    )
                    // RootNavStateFlowFactory.MetroFactory is reused here with lock-screen
                    // providers and a trailing 1. This is a separate object from
                    // rootNavStateFlowFactory, which carries a trailing 0 and feeds RootFlowNode.
                    put(
                        LockScreenSettingsNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                5,
                                DelegateFactory(
                                    RootNavStateFlowFactory.MetroFactory(
                                        providesLockScreenConfigProvider,
                                        appGraphImpl.defaultPinCodeManagerProvider,
                                        preferencesLockScreenStoreProvider,
                                        appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                        appGraphImpl.providesAppCoroutineScopeProvider,
                                        1,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // An inner ShareNode.MetroFactory pairs the client with the room alias helper.
                    // JoinRoomByAddressPresenter.Factory.Impl, InstanceFactory and
                    // PollRepository.MetroFactory wrap it, in that order.
                    put(
                        JoinRoomByAddressNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                22,
                                PollRepository.MetroFactory(
                                    InstanceFactory(JoinRoomByAddressPresenter.Factory.Impl(ShareNode.MetroFactory(InstanceFactory(matrixClientInstanceProvider), defaultRoomAliasHelperProvider)))
                                ),
                            )
                        ).invoke(),
                    )
                    // A dedicated Impl type over a no-argument DependenciesFlowNode.MetroFactory,
                    // so no providers are read.
                    put(
                        DependenciesFlowNode::class,
                        InstanceFactory(DependenciesFlowNodeAssistedFactory.Impl(DependenciesFlowNode.MetroFactory())).invoke(),
                    )
                    // providesRoomMembershipObserverProvider also reaches
                    // loggedInEventProcessorFactory, so this room flow and the logged-in event
                    // processor receive the same membership observer provider.
                    put(
                        RoomFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                5,
                                RoomFlowNode.MetroFactory(
                                    InstanceFactory(matrixClientInstanceProvider),
                                    DefaultJoinRoomEntryPoint.MetroFactory(),
                                    DefaultShareEntryPoint.MetroFactory(13),
                                    providesRoomMembershipObserverProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // RetrofitFactory.MetroFactory over dispatchers and a
                    // DefaultAudioFocus.MetroFactory on the client with 12 is wrapped in
                    // DelegateFactory for ShareNodeAssistedFactory.Impl with 3.
                    put(
                        RoomDirectoryNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                3,
                                DelegateFactory(
                                    RetrofitFactory.MetroFactory(
                                        appGraphImpl.providesCoroutineDispatchersProvider,
                                        DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 12),
                                        5,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // ShareNode.MetroFactory is used twice. The inner one pairs the push service
                    // with the client for PushHistoryPresenter.Factory.Impl; the outer one pairs
                    // that presenter factory, as an InstanceFactory, with
                    // noopScreenTrackerProvider.
                    put(
                        PushHistoryNode::class,
                        InstanceFactory(
                            RoomSelectNodeAssistedFactory.Impl(
                                7,
                                ShareNode.MetroFactory(
                                    InstanceFactory(PushHistoryPresenter.Factory.Impl(ShareNode.MetroFactory(appGraphImpl.defaultPushServiceProvider, InstanceFactory(matrixClientInstanceProvider)))),
                                    noopScreenTrackerProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // The backticks are required because the class name `ImageCapture$1` contains
                    // a dollar sign. It is constructed with 29, and no graph providers are used.
                    put(
                        DependenciesDetailsNode::class,
                        InstanceFactory(AboutNodeAssistedFactory.Impl(1, `ImageCapture$1`(29))).invoke(),
                    )
                    // Eleven arguments: four entry points built inline, navigation state and
                    // active rooms from the parent graph, the session scope and client, analytics,
                    // the room graph factory, and defaultPsstRoomSettingsServiceProvider.
                    put(
                        JoinedRoomLoadedFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                7,
                                JoinedRoomLoadedFlowNode.MetroFactory(
                                    DefaultMessagesEntryPoint.MetroFactory(),
                                    DefaultRoomDetailsEntryPoint.MetroFactory(),
                                    DefaultSpaceEntryPoint.MetroFactory(),
                                    DefaultLogoutEntryPoint.MetroFactory(10),
                                    appGraphImpl.defaultAppNavigationStateServiceProvider,
                                    providesSessionCoroutineScopeProvider,
                                    InstanceFactory(matrixClientInstanceProvider),
                                    appGraphImpl.defaultActiveRoomsHolderProvider,
                                    appGraphImpl.noopAnalyticsServiceProvider,
                                    defaultRoomGraphFactoryProvider,
                                    defaultPsstRoomSettingsServiceProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // RetrofitFactory pairs a LoginModePresenter.MetroFactory (PIN unlock helper,
                    // biometric manager, unlock callback holder, PIN code manager, 1) with
                    // factoryProvider2. It is then handed to LogoutNodeAssistedFactory.Impl with
                    // 3.
                    put(
                        DeviceUnlockNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                3,
                                RetrofitFactory(
                                    LoginModePresenter.MetroFactory(
                                        pinUnlockHelperProvider,
                                        appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                        appGraphImpl.deviceUnlockCallbackHolderProvider,
                                        appGraphImpl.defaultPinCodeManagerProvider,
                                        1,
                                    ),
                                    factoryProvider2,
                                ),
                            )
                        ).invoke(),
                    )
                    // Although its type is RoomListDataSource.MetroFactory, this local feeds
                    // preferencesRootPresenterFactory. The home room list takes
                    // roomListDataSourceProvider instead. It mixes session verification, snackbar,
                    // indicator, rageshake, feature flag and enterprise providers with a trailing
                    // 1.
                    val preferencesRoomListDataSourceFactory = RoomListDataSource.MetroFactory(
                        InstanceFactory(matrixClientInstanceProvider),
                        providesSessionVerificationServiceProvider,
                        appGraphImpl.providesSnackbarDispatcherProvider,
                        defaultIndicatorServiceProvider,
                        defaultRageshakeFeatureAvailabilityProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultSessionEnterpriseServiceProvider,
                        1,
                    )
                    // Consumes the local above as its twelfth argument. The emoji picker enters
                    // through DefaultEmojiPickerPresenter.Factory.Impl over the parent's emojibase
                    // provider and dispatchers, nested inside SendQueues.MetroFactory with 15.
                    val preferencesRootPresenterFactory = PreferencesRootPresenter.MetroFactory(
                        InstanceFactory(matrixClientInstanceProvider),
                        appGraphImpl.noopAnalyticsServiceProvider,
                        DefaultLogoutUseCase.MetroFactory(androidStringProvider, appGraphImpl.providesBuildMetaProvider, 25),
                        appGraphImpl.providesSnackbarDispatcherProvider,
                        DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.providesBuildMetaProvider, 28),
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultLocationServiceProvider,
                        appGraphImpl.databaseSessionStoreProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        defaultAppPreferencesStoreProvider,
                        SendQueues.MetroFactory(
                            InstanceFactory(matrixClientInstanceProvider),
                            InstanceFactory(DefaultEmojiPickerPresenter.Factory.Impl(LoggedInAppScopeFlowNode.MetroFactory(appGraphImpl.defaultEmojibaseProvider, appGraphImpl.providesCoroutineDispatchersProvider))),
                            15,
                        ),
                        preferencesRoomListDataSourceFactory,
                        providesSessionCoroutineScopeProvider,
                    )
                    // RetrofitFactory pairs the preferences root presenter factory with an inline
                    // DefaultMxcTools.MetroFactory(4). LabsNodeAssistedFactory.Impl takes that
                    // with 14.
                    put(
                        PreferencesRootNode::class,
                        InstanceFactory(LabsNodeAssistedFactory.Impl(14, RetrofitFactory(preferencesRootPresenterFactory, DefaultMxcTools.MetroFactory(4)))).invoke(),
                    )
                    // RoomSelectSearchDataSource.Factory.Impl over a
                    // SignedOutPresenter.MetroFactory on dispatchers is combined with the parent's
                    // session cache and database session store.
                    val roomSelectPresenterFactory = RoomFlowNode.MetroFactory(
                        InstanceFactory(RoomSelectSearchDataSource.Factory.Impl(SignedOutPresenter.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider))),
                        appGraphImpl.matrixSessionCacheProvider,
                        appGraphImpl.databaseSessionStoreProvider,
                    )
                    // The room select presenter factory above is wrapped by
                    // RoomSelectPresenter.Factory.Impl, InstanceFactory and
                    // SignedOutNode.MetroFactory, then stored under RoomSelectNode with 0.
                    put(
                        RoomSelectNode::class,
                        InstanceFactory(
                            RoomSelectNodeAssistedFactory.Impl(
                                0,
                                SignedOutNode.MetroFactory(InstanceFactory(RoomSelectPresenter.Factory.Impl(roomSelectPresenterFactory))),
                            )
                        ).invoke(),
                    )
                    // LoggedInAppScopeFlowNode.MetroFactory pairs the session verification and
                    // encryption providers. The outgoing verification presenter factory wraps that
                    // pair.
                    put(
                        OutgoingVerificationNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                27,
                                SignedOutNode.MetroFactory(
                                    InstanceFactory(OutgoingVerificationPresenter.Factory.Impl(LoggedInAppScopeFlowNode.MetroFactory(providesSessionVerificationServiceProvider, providesEncryptionServiceProvider)))
                                ),
                            )
                        ).invoke(),
                    )
                    // CommandParser.MetroFactory over the string provider, feature flags and
                    // clear-cache use case with 8 is wrapped in DelegateFactory for
                    // LabsNodeAssistedFactory.Impl with 0.
                    put(
                        LabsNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                0,
                                DelegateFactory(CommandParser.MetroFactory(androidStringProvider, appGraphImpl.defaultFeatureFlagServiceProvider, defaultClearCacheUseCaseProvider, 8)),
                            )
                        ).invoke(),
                    )
                    // ComponentRegistry.Builder gathers two context-based factories
                    // (MatrixSessionCache with 11, SendQueues with 20), a dispatcher-based
                    // DefaultOAuthUrlParser.MetroFactory with 7, and the clipboard and toast
                    // helpers.
                    val viewFileRegistryBuilder = ComponentRegistry.Builder(
                        DefaultOAuthUrlParser.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider, 7),
                        MatrixSessionCache.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            appGraphImpl.providesBuildMetaProvider,
                            11,
                        ),
                        SendQueues.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), appGraphImpl.providesCoroutineDispatchersProvider, 20),
                        appGraphImpl.androidClipboardHelperProvider,
                        androidToastHelperProvider,
                    )
                    // The registry builder above goes through ViewFilePresenter.Factory.Impl and
                    // InstanceFactory into SignedOutNode.MetroFactory for
                    // ShareNodeAssistedFactory.Impl with 28.
                    put(
                        ViewFileNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                28,
                                SignedOutNode.MetroFactory(InstanceFactory(ViewFilePresenter.Factory.Impl(viewFileRegistryBuilder))),
                            )
                        ).invoke(),
                    )
                    // Combines the outgoing verification and secure backup entry point providers;
                    // both are fields, not inline objects.
                    put(
                        FtueSessionVerificationFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                17,
                                LoggedInAppScopeFlowNode.MetroFactory(defaultOutgoingVerificationEntryPointProvider, defaultSecureBackupEntryPointProvider),
                            )
                        ).invoke(),
                    )
                    // NioMover is constructed with no arguments, so this entry reads no provider.
                    put(
                        ResetIdentityRootNode::class,
                        InstanceFactory(AboutNodeAssistedFactory.Impl(6, NioMover())).invoke(),
                    )
                    // StartChatFlowNode::class is keyed once, even though
                    // StartChatFlowNode.MetroFactory is reused across many entries with unrelated
                    // providers. Here it receives the create-room entry point provider.
                    put(
                        StartChatFlowNode::class,
                        InstanceFactory(ShareNodeAssistedFactory.Impl(21, StartChatFlowNode.MetroFactory(defaultCreateRoomEntryPointProvider))).invoke(),
                    )
                    // Five inputs: context, dispatchers, the file-size formatter, an inline
                    // DefaultMxcTools.MetroFactory(21), and a MatrixSessionCache.MetroFactory over
                    // context, dispatchers and build meta with 16.
                    val fileViewerPresenterFactory = DefaultInvitePeoplePresenter.MetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        androidFileSizeFormatterProvider,
                        DefaultMxcTools.MetroFactory(21),
                        MatrixSessionCache.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            appGraphImpl.providesBuildMetaProvider,
                            16,
                        ),
                    )
                    // Pairs the file viewer presenter factory with a
                    // DefaultLogoutUseCase.MetroFactory over the clipboard and toast helpers with
                    // 28, for RoomSelectNodeAssistedFactory.Impl with 2.
                    put(
                        FileViewerNode::class,
                        InstanceFactory(
                            RoomSelectNodeAssistedFactory.Impl(
                                2,
                                ShareNode.MetroFactory(
                                    InstanceFactory(FileViewerPresenter.Factory.Impl(fileViewerPresenterFactory)),
                                    DefaultLogoutUseCase.MetroFactory(appGraphImpl.androidClipboardHelperProvider, androidToastHelperProvider, 28),
                                ),
                            )
                        ).invoke(),
                    )
                    // Innermost piece of the home path, which runs homeRoomListFactory →
                    // homeRoomListPresenterFactory → homePresenterFactory → homeFlowChain →
                    // HomeFlowNode. Each local must stay above the next. Search indexing arrives
                    // twice: as a fresh DefaultPsstSearchIndexing.MetroFactory nested in
                    // MigrationPresenter.MetroFactory, and as the shared
                    // defaultPsstSearchIndexingProvider field.
                    val homeRoomListFactory = HomePresenter.MetroFactory(
                        factoryProvider3,
                        DefaultAudioFocus.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 10),
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultRoomLatestEventFormatterProvider,
                        defaultDateFormatterProvider,
                        androidFileSizeFormatterProvider,
                        defaultPermalinkParserProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        InstanceFactory(matrixClientInstanceProvider),
                        MigrationPresenter.MetroFactory(
                            DefaultPsstSearchIndexing.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), InstanceFactory(matrixClientInstanceProvider), 1),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            appGraphImpl.defaultJsonProvider,
                            4,
                        ),
                        defaultPsstSearchIndexingProvider,
                    )
                    // Second step of the home path, taking homeRoomListFactory as its seventeenth
                    // argument. defaultPushDataStoreProvider enters twice, bare and inside
                    // DefaultOAuthUrlParser.MetroFactory with 24.
                    // DefaultLogoutEntryPoint.MetroFactory is nested inside another
                    // DefaultLogoutEntryPoint.MetroFactory.
                    val homeRoomListPresenterFactory = RoomListPresenter.MetroFactory(
                        InstanceFactory(matrixClientInstanceProvider),
                        MatrixSessionCache.MetroFactory(
                            InstanceFactory(matrixClientInstanceProvider),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            appGraphImpl.defaultNotificationConversationServiceProvider,
                            3,
                        ),
                        roomListDataSourceProvider,
                        DefaultLogoutEntryPoint.MetroFactory(DefaultLogoutEntryPoint.MetroFactory(12)),
                        DefaultPermalinkSessionResolver.MetroFactory(factoryProvider3, 5),
                        appGraphImpl.noopAnalyticsServiceProvider,
                        acceptDeclineInvitePresenterProvider,
                        appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                        MigrationPresenter.MetroFactory(
                            defaultPushDataStoreProvider,
                            DefaultOAuthUrlParser.MetroFactory(defaultPushDataStoreProvider, 24),
                            RetrofitFactory.MetroFactory(
                                InstanceFactory(appGraphImpl.contextInstance),
                                DefaultIntentProvider.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 11),
                                12,
                            ),
                            15,
                        ),
                        DefaultAcceptInvite.MetroFactory(
                            InstanceFactory(matrixClientInstanceProvider),
                            appGraphImpl.defaultNotificationDrawerManagerProvider,
                            providesSessionPreferencesStoreProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            5,
                        ),
                        providesSeenInvitesStoreProvider,
                        defaultAnnouncementServiceProvider,
                        noopAnalyticsColdStartWatcherProvider,
                        DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 2),
                        homeRoomListFactory,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.databaseSessionStoreProvider,
                    )
                    // Third step: combines homeRoomListPresenterFactory with the sync service,
                    // snackbar, indicator, a SendQueues.MetroFactory over the client and
                    // seen-invites store with 2, and app-level announcement, feature flag and
                    // coroutine scope providers.
                    val homePresenterFactory = HomePresenter.MetroFactory(
                        InstanceFactory(matrixClientInstanceProvider),
                        providesSyncServiceProvider,
                        appGraphImpl.providesSnackbarDispatcherProvider,
                        defaultIndicatorServiceProvider,
                        homeRoomListPresenterFactory,
                        SendQueues.MetroFactory(InstanceFactory(matrixClientInstanceProvider), providesSeenInvitesStoreProvider, 2),
                        defaultRageshakeFeatureAvailabilityProvider,
                        appGraphImpl.databaseSessionStoreProvider,
                        defaultAnnouncementServiceProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.providesAppCoroutineScopeProvider,
                    )
                    // Last local of the home path. NodeChain wraps homePresenterFactory together
                    // with invite-friends, invite view and decline-and-block providers, inline
                    // share entry points 11 and 12, a logout entry point with 17, the session
                    // scope and a trailing 5.
                    val homeFlowChain = NodeChain(
                        InstanceFactory(matrixClientInstanceProvider),
                        homePresenterFactory,
                        defaultInviteFriendsUseCaseProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        defaultAcceptDeclineInviteViewProvider,
                        DefaultShareEntryPoint.MetroFactory(11),
                        defaultDeclineAndBlockEntryPointProvider,
                        DefaultShareEntryPoint.MetroFactory(12),
                        DefaultLogoutEntryPoint.MetroFactory(17),
                        providesSessionCoroutineScopeProvider,
                        5,
                    )
                    // The whole home path ends here: homeFlowChain goes into
                    // RootFlowNodeAssistedFactory.Impl with 19.
                    put(
                        HomeFlowNode::class,
                        InstanceFactory(RootFlowNodeAssistedFactory.Impl(19, homeFlowChain)).invoke(),
                    )
                    // defaultSessionGraphFactoryProvider and the parent's session cache are
                    // combined with an inline DefaultFtueEntryPoint.MetroFactory(1).
                    // OtherSessionIncomingVerificationNode uses the same graph factory and cache
                    // pair.
                    put(
                        OtherSessionVerificationNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                9,
                                LoggedInAppScopeFlowNode.MetroFactory(defaultSessionGraphFactoryProvider, appGraphImpl.matrixSessionCacheProvider, DefaultFtueEntryPoint.MetroFactory(1)),
                            )
                        ).invoke(),
                    )
                    // A dedicated Impl type wraps SecureBackupFlowNode.MetroFactory over an inline
                    // DefaultSecureBackupEntryPoint.MetroFactory(1).
                    put(
                        SecureBackupFlowNode::class,
                        InstanceFactory(SecureBackupFlowNodeAssistedFactory.Impl(SecureBackupFlowNode.MetroFactory(DefaultSecureBackupEntryPoint.MetroFactory(1)))).invoke(),
                    )
                    // DefaultLogoutUseCase.MetroFactory over the app preferences store and session
                    // scope with 24, wrapped in SecretBytes.
                    put(
                        LocationSettingsNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                9,
                                SecretBytes(DefaultLogoutUseCase.MetroFactory(defaultAppPreferencesStoreProvider, providesSessionCoroutineScopeProvider, 24)),
                            )
                        ).invoke(),
                    )
                    // ComponentRegistry.Builder takes four parent providers (account provider data
                    // source, OAuth action flow, app scope, classic connection) plus this graph's
                    // preferences entry point provider.
                    put(
                        LoginFlowNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                10,
                                ComponentRegistry.Builder(
                                    appGraphImpl.accountProviderDataSourceProvider,
                                    appGraphImpl.defaultOAuthActionFlowProvider,
                                    appGraphImpl.providesAppCoroutineScopeProvider,
                                    appGraphImpl.defaultElementClassicConnectionProvider,
                                    defaultPreferencesEntryPointProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // A SendQueues.MetroFactory over context and dispatchers with 5 is wrapped by
                    // DefaultTestPush.MetroFactory with 3, then DelegateFactory.
                    put(
                        DependencyLicensesListNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                23,
                                DelegateFactory(
                                    DefaultTestPush.MetroFactory(
                                        SendQueues.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), appGraphImpl.providesCoroutineDispatchersProvider, 5),
                                        3,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // Draws on app-level call providers. The app coroutine scope is passed twice,
                    // inside MatrixSessionCache.MetroFactory and directly. The context is wrapped
                    // separately for each slot that needs it.
                    val userProfileFlowPresenterFactory = RootPresenter.MetroFactory(
                        InstanceFactory(appGraphImpl.contextInstance),
                        appGraphImpl.defaultActiveCallManagerProvider,
                        MatrixSessionCache.MetroFactory(
                            InstanceFactory(appGraphImpl.contextInstance),
                            appGraphImpl.defaultElementCallControllersProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            1,
                        ),
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.providesAppCoroutineScopeProvider,
                        1,
                    )
                    // NotLoggedInFlowNode.MetroFactory is reused here with the presenter factory
                    // above, the session id, an inline DefaultMxcTools.MetroFactory(18) and the
                    // outgoing verification entry point.
                    put(
                        UserProfileFlowNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                24,
                                NotLoggedInFlowNode.MetroFactory(
                                    userProfileFlowPresenterFactory,
                                    providesSessionIdProvider,
                                    DefaultMxcTools.MetroFactory(18),
                                    defaultOutgoingVerificationEntryPointProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // UserProfileNode.MetroFactory is reused with the authentication service,
                    // account provider data source and save-to-history provider.
                    // LoginPasswordPresenter.Factory.Impl wraps it.
                    put(
                        LoginPasswordNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                17,
                                SignedOutNode.MetroFactory(
                                    InstanceFactory(
                                        LoginPasswordPresenter.Factory.Impl(
                                            UserProfileNode.MetroFactory(
                                                appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                                appGraphImpl.accountProviderDataSourceProvider,
                                                saveAccountProviderToHistoryProvider,
                                            )
                                        )
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // loginModePresenterProvider is passed as a field, and a separate
                    // LoginModePresenter.MetroFactory is also built over authentication, account
                    // provider, access control and local network permission providers with 2. As a
                    // result, the account provider data source enters this builder twice.
                    val confirmAccountProviderBuilder = ComponentRegistry.Builder(
                        appGraphImpl.accountProviderDataSourceProvider,
                        loginModePresenterProvider,
                        LoginModePresenter.MetroFactory(
                            appGraphImpl.rustMatrixAuthenticationServiceProvider,
                            appGraphImpl.accountProviderDataSourceProvider,
                            defaultAccountProviderAccessControlProvider,
                            localNetworkPermissionGateProvider,
                            2,
                        ),
                        defaultAppPreferencesStoreProvider,
                        defaultEnterpriseServiceProvider,
                    )
                    // confirmAccountProviderBuilder goes through
                    // ConfirmAccountProviderPresenter.Factory.Impl, InstanceFactory and
                    // SignedOutNode.MetroFactory for LogoutNodeAssistedFactory.Impl with 16.
                    put(
                        ConfirmAccountProviderNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                16,
                                SignedOutNode.MetroFactory(InstanceFactory(ConfirmAccountProviderPresenter.Factory.Impl(confirmAccountProviderBuilder))),
                            )
                        ).invoke(),
                    )
                    // A dedicated Impl type over a no-argument MetroFactory; no providers are
                    // read.
                    put(
                        ViewFolderFlowNode::class,
                        InstanceFactory(ViewFolderFlowNodeAssistedFactory.Impl(ViewFolderFlowNode.MetroFactory())).invoke(),
                    )
                    // SignedOutPresenter.MetroFactory over the parent's database session store is
                    // wrapped by SignedOutPresenter.Factory.Impl, InstanceFactory and
                    // SignedOutNode.MetroFactory. The map key and the node factory type share the
                    // SignedOutNode name here.
                    put(
                        SignedOutNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                14,
                                SignedOutNode.MetroFactory(InstanceFactory(SignedOutPresenter.Factory.Impl(SignedOutPresenter.MetroFactory(appGraphImpl.databaseSessionStoreProvider)))),
                            )
                        ).invoke(),
                    )
                    // The user list factory is built over the client and placed first. After it
                    // come the user repository, an inline share entry point with 21, the start-DM
                    // action and build meta, with a trailing 4.
                    val startChatPresenterFactory = RootPresenter.MetroFactory(
                        InstanceFactory(DefaultUserListPresenter.DefaultUserListFactory.Impl(SignedOutNode.MetroFactory(InstanceFactory(matrixClientInstanceProvider)))),
                        matrixUserRepositoryProvider,
                        DefaultShareEntryPoint.MetroFactory(21),
                        defaultStartDMActionProvider,
                        appGraphImpl.providesBuildMetaProvider,
                        4,
                    )
                    // defaultInviteFriendsUseCaseProvider is also read by homeFlowChain, so the
                    // start chat screen and the home flow share that provider.
                    put(
                        StartChatNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                23,
                                AudioPlayback(startChatPresenterFactory, appGraphImpl.noopAnalyticsServiceProvider, defaultInviteFriendsUseCaseProvider),
                            )
                        ).invoke(),
                    )
                    // DefaultAcceptInvite.MetroFactory is reused with the client, feature flags,
                    // clipboard helper and snackbar with 3, then wrapped in SecretBytes.
                    put(
                        BlockedUsersNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                6,
                                SecretBytes(
                                    DefaultAcceptInvite.MetroFactory(
                                        InstanceFactory(matrixClientInstanceProvider),
                                        appGraphImpl.defaultFeatureFlagServiceProvider,
                                        appGraphImpl.androidClipboardHelperProvider,
                                        appGraphImpl.providesSnackbarDispatcherProvider,
                                        3,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // Ten providers for the logged-in presenter. The sync service and search
                    // indexing are the same fields used on the home path; factoryProvider is the
                    // same field used by configureRoomChain.
                    val loggedInPresenterFactory = LoggedInPresenter.MetroFactory(
                        InstanceFactory(matrixClientInstanceProvider),
                        providesSyncServiceProvider,
                        appGraphImpl.defaultPushServiceProvider,
                        providesSessionVerificationServiceProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        providesEncryptionServiceProvider,
                        appGraphImpl.defaultNetworkMonitorProvider,
                        defaultLocalNetworkPermissionAdvisorProvider,
                        factoryProvider,
                        defaultPsstSearchIndexingProvider,
                    )
                    // loggedInPresenterFactory is wrapped in SecretBytes and stored through
                    // RootFlowNodeAssistedFactory.Impl with 4.
                    put(
                        LoggedInNode::class,
                        InstanceFactory(RootFlowNodeAssistedFactory.Impl(4, SecretBytes(loggedInPresenterFactory))).invoke(),
                    )
                    // DefaultLogoutUseCase.MetroFactory pairs the enterprise service with
                    // loginModePresenterProvider with 12.
                    put(
                        ChooseAccountProviderNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                12,
                                SecretBytes(DefaultLogoutUseCase.MetroFactory(defaultEnterpriseServiceProvider, loginModePresenterProvider, 12)),
                            )
                        ).invoke(),
                    )
                    // ConnectionPool is built with 2, where the recovery-key entry used 1. Its
                    // inner CommandParser.MetroFactory takes encryption, build meta and snackbar
                    // with 12.
                    put(
                        SecureBackupRootNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                8,
                                ConnectionPool(
                                    2,
                                    CommandParser.MetroFactory(providesEncryptionServiceProvider, appGraphImpl.providesBuildMetaProvider, appGraphImpl.providesSnackbarDispatcherProvider, 12),
                                ),
                            )
                        ).invoke(),
                    )
                    // The whole parent graph is handed over as InstanceFactory(appGraphImpl),
                    // paired with dispatchers, so this node's factory can reach any app-level
                    // binding.
                    put(
                        QrCodeLoginFlowNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(11, ShareNode.MetroFactory(InstanceFactory(appGraphImpl), appGraphImpl.providesCoroutineDispatchersProvider))
                        ).invoke(),
                    )
                    // DefaultLogoutUseCase.MetroFactory over analytics and build meta with 3 is
                    // wrapped by DefaultTestPush.MetroFactory with 8, then DelegateFactory.
                    put(
                        AnalyticsSettingsNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                5,
                                DelegateFactory(
                                    DefaultTestPush.MetroFactory(
                                        DefaultLogoutUseCase.MetroFactory(appGraphImpl.noopAnalyticsServiceProvider, appGraphImpl.providesBuildMetaProvider, 3),
                                        8,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // Built before loggedInFlowNodeFactory, which reads it as its last argument
                    // through LoggedInEventProcessor.Factory.Impl. It uses the room membership
                    // observer, the client, the notification drawer and dispatchers.
                    val loggedInEventProcessorFactory = LoggedInEventProcessor.MetroFactory(
                        providesRoomMembershipObserverProvider,
                        InstanceFactory(matrixClientInstanceProvider),
                        appGraphImpl.defaultNotificationDrawerManagerProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                    )
                    // DecodeUtils.create receives thirty-one arguments for the logged-in flow,
                    // mixing inline entry points with shared fields.
                    // defaultAppPreferencesStoreProvider appears twice, bare and inside
                    // CommandParser.MetroFactory. Because argument positions decide the wiring,
                    // reordering any of them changes which dependency each slot gets.
                    val loggedInFlowNodeFactory = DecodeUtils.create(
                        DefaultHomeEntryPoint.MetroFactory(),
                        defaultPreferencesEntryPointProvider,
                        DefaultStartChatEntryPoint.MetroFactory(),
                        appGraphImpl.defaultAppNavigationStateServiceProvider,
                        defaultSecureBackupEntryPointProvider,
                        DefaultUserProfileEntryPoint.MetroFactory(),
                        DefaultFtueEntryPoint.MetroFactory(0),
                        DefaultLinkNewDeviceEntryPoint.MetroFactory(),
                        providesSessionCoroutineScopeProvider,
                        defaultFtueServiceProvider,
                        DefaultShareEntryPoint.MetroFactory(15),
                        InstanceFactory(matrixClientInstanceProvider),
                        sendQueuesProvider,
                        SendQueues.MetroFactory(InstanceFactory(matrixClientInstanceProvider), appGraphImpl.defaultElementCallControllersProvider, 1),
                        defaultIncomingVerificationEntryPointProvider,
                        CommandParser.MetroFactory(providesMediaPreviewServiceProvider, defaultAppPreferencesStoreProvider, providesSessionCoroutineScopeProvider, 1),
                        defaultSessionEnterpriseServiceProvider,
                        appGraphImpl.defaultNetworkMonitorProvider,
                        appGraphImpl.defaultNotificationConversationServiceProvider,
                        providesSyncServiceProvider,
                        defaultEnterpriseServiceProvider,
                        defaultAppPreferencesStoreProvider,
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        appGraphImpl.providesBuildMetaProvider,
                        appGraphImpl.providesSnackbarDispatcherProvider,
                        appGraphImpl.noopAnalyticsServiceProvider,
                        NoopScreenTracker.MetroFactory(6),
                        defaultCreateRoomEntryPointProvider,
                        defaultActiveLiveLocationShareManagerProvider,
                        defaultLocationServiceProvider,
                        InstanceFactory(LoggedInEventProcessor.Factory.Impl(loggedInEventProcessorFactory)),
                    )
                    // loggedInFlowNodeFactory is stored through RootFlowNodeAssistedFactory.Impl
                    // with 2.
                    put(
                        LoggedInFlowNode::class,
                        InstanceFactory(RootFlowNodeAssistedFactory.Impl(2, loggedInFlowNodeFactory)).invoke(),
                    )
                    // Only dispatchers are read, through StartChatFlowNode.MetroFactory, for
                    // ShareNodeAssistedFactory.Impl with 7.
                    put(
                        ResetIdentityPasswordNode::class,
                        InstanceFactory(ShareNodeAssistedFactory.Impl(7, StartChatFlowNode.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider))).invoke(),
                    )
                    // DefaultPermalinkSessionResolver.MetroFactory over build meta with 12,
                    // wrapped in DelegateFactory.
                    put(
                        MissingKeyBackupNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(15, DelegateFactory(DefaultPermalinkSessionResolver.MetroFactory(appGraphImpl.providesBuildMetaProvider, 12)))
                        ).invoke(),
                    )
                    // The same two fields used by developerSettingsPresenterFactory (app developer
                    // settings presenter and options renderer) are combined here in
                    // LoggedInAppScopeFlowNode.MetroFactory.
                    put(
                        AppDeveloperSettingsNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(8, LoggedInAppScopeFlowNode.MetroFactory(appDeveloperSettingsPresenterProvider, noopExtraDeveloperOptionsRendererProvider))
                        ).invoke(),
                    )
                    // The decline-invite provider is paired with the snackbar dispatcher, then
                    // wrapped by the decline-and-block presenter factory and
                    // PollRepository.MetroFactory.
                    put(
                        DeclineAndBlockNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                20,
                                PollRepository.MetroFactory(
                                    InstanceFactory(DeclineAndBlockPresenter.Factory.Impl(LoggedInAppScopeFlowNode.MetroFactory(defaultDeclineInviteProvider, appGraphImpl.providesSnackbarDispatcherProvider)))
                                ),
                            )
                        ).invoke(),
                    )
                    // The lock screen store and biometric manager go into
                    // DefaultLogoutUseCase.MetroFactory with 6, which SecretBytes wraps.
                    put(
                        SetupBiometricNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                7,
                                SecretBytes(DefaultLogoutUseCase.MetroFactory(preferencesLockScreenStoreProvider, appGraphImpl.defaultBiometricAuthenticatorManagerProvider, 6)),
                            )
                        ).invoke(),
                    )
                    // Same shape as the EnterNumberNode entry, using
                    // ShowQrCodePresenter.Factory.Impl and 27.
                    put(
                        ShowQrCodeNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                27,
                                PollRepository.MetroFactory(InstanceFactory(ShowQrCodePresenter.Factory.Impl(StartChatFlowNode.MetroFactory(linkNewMobileHandlerProvider)))),
                            )
                        ).invoke(),
                    )
                    // ReplaceDatabaseKey wraps a DefaultLogoutUseCase.MetroFactory over encryption
                    // and build meta with 26.
                    put(
                        SecureBackupDisableNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                4,
                                ReplaceDatabaseKey(DefaultLogoutUseCase.MetroFactory(providesEncryptionServiceProvider, appGraphImpl.providesBuildMetaProvider, 26)),
                            )
                        ).invoke(),
                    )
                    // DefaultAcceptInvite.MetroFactory is reused with the client, session
                    // preferences store, media preview config store and session scope with 4.
                    put(
                        ModerationAndSafetyNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                11,
                                SecretBytes(
                                    DefaultAcceptInvite.MetroFactory(
                                        InstanceFactory(matrixClientInstanceProvider),
                                        providesSessionPreferencesStoreProvider,
                                        defaultMediaPreviewConfigStateStoreProvider,
                                        providesSessionCoroutineScopeProvider,
                                        4,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // defaultMediaOptimizationConfigProviderFactoryProvider is passed twice, bare
                    // and inside DateFormatterTime.MetroFactory with the media pre-processor and
                    // 12. The active rooms holder comes from the parent graph.
                    val shareIntentResolverFactory = IntentResolver.MetroFactory(
                        DateFormatterTime.MetroFactory(androidMediaPreProcessorProvider, defaultMediaOptimizationConfigProviderFactoryProvider, 12),
                        defaultMediaOptimizationConfigProviderFactoryProvider,
                        appGraphImpl.defaultActiveRoomsHolderProvider,
                        SendQueues.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), appGraphImpl.providesBuildMetaProvider, 19),
                    )
                    // AudioPlayback combines the app coroutine scope, the parent's session cache
                    // and shareIntentResolverFactory. The SharePresenter factory in the next entry
                    // reads this value.
                    val sharePlayback = AudioPlayback(
                        appGraphImpl.providesAppCoroutineScopeProvider,
                        appGraphImpl.matrixSessionCacheProvider,
                        shareIntentResolverFactory,
                    )
                    // sharePlayback goes through SharePresenter.Factory.Impl and InstanceFactory,
                    // then ShareNode.MetroFactory pairs it with an inline
                    // DefaultMxcTools.MetroFactory(28).
                    put(
                        ShareNode::class,
                        InstanceFactory(
                            ShareNodeAssistedFactory.Impl(
                                0,
                                ShareNode.MetroFactory(InstanceFactory(SharePresenter.Factory.Impl(sharePlayback)), DefaultMxcTools.MetroFactory(28)),
                            )
                        ).invoke(),
                    )
                    // NotLoggedInFlowNode.MetroFactory is reused with the login mode presenter,
                    // classic connection, account provider data source and build meta for the
                    // classic login presenter.
                    put(
                        LoginWithClassicNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                14,
                                SignedOutNode.MetroFactory(
                                    InstanceFactory(
                                        LoginWithClassicPresenter.Factory.Impl(
                                            NotLoggedInFlowNode.MetroFactory(
                                                loginModePresenterProvider,
                                                appGraphImpl.defaultElementClassicConnectionProvider,
                                                appGraphImpl.accountProviderDataSourceProvider,
                                                appGraphImpl.providesBuildMetaProvider,
                                            )
                                        )
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // Mirrors OtherSessionVerificationNode: the same graph factory and session
                    // cache fields, but with the incoming verification entry point field in place
                    // of an inline FTUE entry point.
                    put(
                        OtherSessionIncomingVerificationNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                8,
                                UserProfileNode.MetroFactory(defaultSessionGraphFactoryProvider, appGraphImpl.matrixSessionCacheProvider, defaultIncomingVerificationEntryPointProvider),
                            )
                        ).invoke(),
                    )
                    // defaultBugReporterProvider enters twice: inside
                    // LoginModePresenter.MetroFactory with crash store, screenshot holder and app
                    // scope, and again as RetrofitFactory's second argument.
                    put(
                        BugReportNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                16,
                                RetrofitFactory(
                                    LoginModePresenter.MetroFactory(
                                        appGraphImpl.defaultBugReporterProvider,
                                        preferencesCrashDataStoreProvider,
                                        appGraphImpl.defaultScreenshotHolderProvider,
                                        appGraphImpl.providesAppCoroutineScopeProvider,
                                        3,
                                    ),
                                    appGraphImpl.defaultBugReporterProvider,
                                ),
                            )
                        ).invoke(),
                    )
                    // CommandParser.MetroFactory over session preferences, session scope and
                    // feature flags with 9 is wrapped in DelegateFactory.
                    put(
                        MediaSettingsNode::class,
                        InstanceFactory(
                            LabsNodeAssistedFactory.Impl(
                                10,
                                DelegateFactory(
                                    CommandParser.MetroFactory(providesSessionPreferencesStoreProvider, providesSessionCoroutineScopeProvider, appGraphImpl.defaultFeatureFlagServiceProvider, 9)
                                ),
                            )
                        ).invoke(),
                    )
                    // Path.Companion is called with an inline
                    // DefaultShareEntryPoint.MetroFactory(8). The ErrorNode entry below calls it
                    // with no argument.
                    put(
                        AboutNode::class,
                        InstanceFactory(AboutNodeAssistedFactory.Impl(0, Path.Companion(DefaultShareEntryPoint.MetroFactory(8)))).invoke(),
                    )
                    // NotificationsOptInPresenter.Factory.Impl wraps
                    // NotLoggedInFlowNode.MetroFactory over factoryProvider, app scope, permission
                    // state and the SDK version provider.
                    put(
                        NotificationsOptInNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                16,
                                PollRepository.MetroFactory(
                                    InstanceFactory(
                                        NotificationsOptInPresenter.Factory.Impl(
                                            NotLoggedInFlowNode.MetroFactory(
                                                factoryProvider,
                                                appGraphImpl.providesAppCoroutineScopeProvider,
                                                appGraphImpl.defaultPermissionStateProvider,
                                                defaultBuildVersionSdkIntProvider,
                                            )
                                        )
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // Path.Companion() with no arguments, so this entry reads no provider.
                    put(
                        ErrorNode::class,
                        InstanceFactory(AboutNodeAssistedFactory.Impl(3, Path.Companion())).invoke(),
                    )
                    // The parent's PIN code manager and biometric manager are combined for the
                    // lock screen setup flow.
                    put(
                        LockScreenSetupFlowNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                6,
                                LoggedInAppScopeFlowNode.MetroFactory(appGraphImpl.defaultPinCodeManagerProvider, appGraphImpl.defaultBiometricAuthenticatorManagerProvider),
                            )
                        ).invoke(),
                    )
                    // The FTUE service field, an inline DefaultLogoutEntryPoint.MetroFactory(1)
                    // and the lock screen entry point field.
                    put(
                        FtueFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                15,
                                LoggedInAppScopeFlowNode.MetroFactory(defaultFtueServiceProvider, DefaultLogoutEntryPoint.MetroFactory(1), defaultLockScreenEntryPointProvider),
                            )
                        ).invoke(),
                    )
                    // Three DefaultKnockRoom.MetroFactory objects are built over the client, with
                    // 0, 3 and 4; each wraps its own InstanceFactory of the same client. The
                    // invite presenter and seen-invites store are shared with the home path.
                    val joinRoomPresenterFactory = SpacePresenter.MetroFactory(
                        InstanceFactory(matrixClientInstanceProvider),
                        defaultJoinRoomProvider,
                        DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 0),
                        DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 3),
                        DefaultKnockRoom.MetroFactory(InstanceFactory(matrixClientInstanceProvider), 4),
                        acceptDeclineInvitePresenterProvider,
                        appGraphImpl.providesBuildMetaProvider,
                        providesSeenInvitesStoreProvider,
                    )
                    // AudioPlayback combines joinRoomPresenterFactory with the invite view and
                    // decline-and-block entry point, the same two fields homeFlowChain reads.
                    put(
                        JoinRoomFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                21,
                                AudioPlayback(joinRoomPresenterFactory, defaultAcceptDeclineInviteViewProvider, defaultDeclineAndBlockEntryPointProvider),
                            )
                        ).invoke(),
                    )
                    // CommandParser.MetroFactory over the classic connection, database session
                    // store and enterprise service with 5, wrapped in DelegateFactory.
                    put(
                        ClassicFlowNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                13,
                                DelegateFactory(
                                    CommandParser.MetroFactory(
                                        appGraphImpl.defaultElementClassicConnectionProvider,
                                        appGraphImpl.databaseSessionStoreProvider,
                                        defaultEnterpriseServiceProvider,
                                        5,
                                    )
                                ),
                            )
                        ).invoke(),
                    )
                    // The notification troubleshoot test set comes from another method of this
                    // graph, called once per map build. Its result goes into
                    // troubleshootPresenterFactory alone.
                    val setOfNotificationTroubleshootTestProvider = getSetOfNotificationTroubleshootTestProvider()
                    // IntentResolver.MetroFactory is reused a third time, here with session id,
                    // the test set, a DefaultOAuthUrlParser.MetroFactory over the user push store
                    // with 19, analytics and 8.
                    val troubleshootPresenterFactory = IntentResolver.MetroFactory(
                        providesSessionIdProvider,
                        setOfNotificationTroubleshootTestProvider,
                        DefaultOAuthUrlParser.MetroFactory(appGraphImpl.defaultUserPushStoreFactoryProvider, 19),
                        appGraphImpl.noopAnalyticsServiceProvider,
                        8,
                    )
                    // ShareNode.MetroFactory puts noopScreenTrackerProvider first and the
                    // presenter factory second, the reverse of the PushHistoryNode entry. The
                    // troubleshoot presenter factory is wrapped in ReplaceDatabaseKey first.
                    put(
                        TroubleshootNotificationsNode::class,
                        InstanceFactory(
                            RoomSelectNodeAssistedFactory.Impl(
                                6,
                                ShareNode.MetroFactory(
                                    noopScreenTrackerProvider,
                                    InstanceFactory(TroubleshootNotificationsPresenter.Factory.Impl(ReplaceDatabaseKey(troubleshootPresenterFactory))),
                                ),
                            )
                        ).invoke(),
                    )
                    // DefaultLogoutUseCase.MetroFactory over build meta and analytics with 2,
                    // wrapped in DelegateFactory.
                    put(
                        AnalyticsOptInNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                10,
                                DelegateFactory(DefaultLogoutUseCase.MetroFactory(appGraphImpl.providesBuildMetaProvider, appGraphImpl.noopAnalyticsServiceProvider, 2)),
                            )
                        ).invoke(),
                    )
                    // The desktop link handler is wrapped by
                    // DefaultPermalinkSessionResolver.MetroFactory with 8, then SecretBytes.
                    put(
                        ScanQrCodeNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(29, SecretBytes(DefaultPermalinkSessionResolver.MetroFactory(linkNewDesktopHandlerProvider, 8)))
                        ).invoke(),
                    )
                    // Here DefaultBugReportEntryPoint is constructed directly with an inline
                    // DefaultShareEntryPoint.MetroFactory(24). The root flow uses
                    // DefaultBugReportEntryPoint.MetroFactory() instead.
                    put(
                        BugReportFlowNode::class,
                        InstanceFactory(BugReportFlowNodeAssistedFactory.Impl(DefaultBugReportEntryPoint(DefaultShareEntryPoint.MetroFactory(24)))).invoke(),
                    )
                    // Five inputs: user repository, dispatchers, session scope, the parent's app
                    // error state service and the client.
                    val invitePeoplePresenterFactory = DefaultInvitePeoplePresenter.MetroFactory(
                        matrixUserRepositoryProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        providesSessionCoroutineScopeProvider,
                        appGraphImpl.defaultAppErrorStateServiceProvider,
                        InstanceFactory(matrixClientInstanceProvider),
                    )
                    // The invite-people presenter factory is paired with an inline
                    // DefaultLogoutEntryPoint.MetroFactory(15) for
                    // RootFlowNodeAssistedFactory.Impl with 11.
                    put(
                        AddPeopleNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                11,
                                LoggedInAppScopeFlowNode.MetroFactory(
                                    InstanceFactory(DefaultInvitePeoplePresenter.Factory.Impl(invitePeoplePresenterFactory)),
                                    DefaultLogoutEntryPoint.MetroFactory(15),
                                ),
                            )
                        ).invoke(),
                    )
                    // TransformScopeImpl gathers eight inputs for onboarding: build meta,
                    // enterprise, access control, rageshake availability, login mode presenter, a
                    // context-based DefaultKnockRoom.MetroFactory with 9, the session store and
                    // the account provider data source.
                    val onBoardingScope = TransformScopeImpl(
                        appGraphImpl.providesBuildMetaProvider,
                        defaultEnterpriseServiceProvider,
                        defaultAccountProviderAccessControlProvider,
                        defaultRageshakeFeatureAvailabilityProvider,
                        loginModePresenterProvider,
                        DefaultKnockRoom.MetroFactory(InstanceFactory(appGraphImpl.contextInstance), 9),
                        appGraphImpl.databaseSessionStoreProvider,
                        appGraphImpl.accountProviderDataSourceProvider,
                    )
                    // onBoardingScope goes through OnBoardingPresenter.Factory.Impl,
                    // InstanceFactory and SignedOutNode.MetroFactory for
                    // LogoutNodeAssistedFactory.Impl with 18.
                    put(
                        OnBoardingNode::class,
                        InstanceFactory(
                            LogoutNodeAssistedFactory.Impl(
                                18,
                                SignedOutNode.MetroFactory(InstanceFactory(OnBoardingPresenter.Factory.Impl(onBoardingScope))),
                            )
                        ).invoke(),
                    )
                    // Last entry: the session graph factory and the parent's image loader holder,
                    // stored with 1. When the builder lambda returns, buildMap yields the finished
                    // map.
                    put(
                        LoggedInAppScopeFlowNode::class,
                        InstanceFactory(
                            RootFlowNodeAssistedFactory.Impl(
                                1,
                                LoggedInAppScopeFlowNode.MetroFactory(defaultSessionGraphFactoryProvider, appGraphImpl.defaultImageLoaderHolderProvider),
                            )
                        ).invoke(),
                    )
                }
            }

            /**
             * Parent graph reference, set from the constructor parameter. In the node map, every
             * appGraphImpl.* read resolves through this property, which is how app-wide singletons
             * such as context, dispatchers and feature flags reach session-level factories.
             */
            val appGraphImpl: Impl = appGraphImpl

            /**
             * The session's client. It is not itself a provider: the node map wraps it in a new
             * InstanceFactory at each use, but every wrapper holds this same value, so all nodes
             * built from the map see one client.
             */
            private val matrixClientInstanceProvider: RustMatrixClient

            /**
             * Sync service provider. It is shared by homePresenterFactory,
             * loggedInPresenterFactory and loggedInFlowNodeFactory.
             */
            private val providesSyncServiceProvider: DefaultAudioFocus.MetroFactory

            /**
             * Public Provider of SendQueues. It is passed to loggedInFlowNodeFactory, which also
             * gets a separate inline SendQueues.MetroFactory over the client and call controllers.
             */
            val sendQueuesProvider: Provider<SendQueues>

            /**
             * Session coroutine scope provider, one of the most widely passed fields. It reaches
             * identity reset, link-new-device, notification settings, verification, home,
             * preferences, media, moderation, invite people and the logged-in flow, so work
             * launched through it belongs to this session.
             */
            private val providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory
        }
    }
}
