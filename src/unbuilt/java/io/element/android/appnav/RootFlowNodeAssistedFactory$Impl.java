/*
 * Builds the app's navigation nodes, from the root and logged-in flows down to room, home,
 * onboarding, invite and device-linking screens, through one AssistedNodeFactory whose behaviour
 * is fixed by an integer id. The constructor stores that id with an untyped delegate. create
 * switches on the id, casts the delegate to the holder type that branch expects, invokes the
 * providers it carries and creates a few helpers directly with new. It then rejects some null
 * results through getClass calls and hands everything, with the build context and plugin list, to
 * the node's constructor. The id and delegate are the only state and never change, so each create
 * call returns a newly constructed node as long as the caller pairs the id with a delegate of the
 * matching type.
 */
package io.element.android.appnav;

import androidx.compose.animation.TransformScopeImpl;
import androidx.compose.ui.node.NodeChain;
import androidx.compose.ui.node.RulerTrackingMap;
import androidx.work.impl.AutoMigration_14_15;

import coil3.ComponentRegistry$Builder;
import coil3.svg.internal.AndroidSvg;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.caverock.androidsvg.SVG;
import com.google.crypto.tink.util.SecretBytes;

import dagger.internal.DelegateFactory;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.intent.DefaultPermalinkSessionResolver$MetroFactory;
import io.element.android.appnav.intent.IntentResolver$MetroFactory;
import io.element.android.appnav.loggedin.LoggedInNode;
import io.element.android.appnav.loggedin.LoggedInPresenter;
import io.element.android.appnav.loggedin.LoggedInPresenter$MetroFactory;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.loggedin.SendQueues$MetroFactory;
import io.element.android.appnav.room.RoomFlowNode;
import io.element.android.appnav.room.RoomFlowNode$MetroFactory;
import io.element.android.appnav.room.joined.JoinedRoomFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode$MetroFactory;
import io.element.android.appnav.root.RootNavStateFlowFactory$MetroFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.root.RootPresenter$MetroFactory;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode;
import io.element.android.appnav.verification.OtherSessionVerificationNode;
import io.element.android.call.impl.rtc.media.AudioPlayback;
import io.element.android.features.analytics.impl.AnalyticsOptInNode;
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter;
import io.element.android.features.announcement.impl.DefaultAnnouncementService;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode;
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode;
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter$Factory$Impl;
import io.element.android.features.deactivation.impl.AccountDeactivationNode;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.forward.impl.ForwardMessagesNode;
import io.element.android.features.forward.impl.ForwardMessagesPresenter$Factory$Impl;
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint;
import io.element.android.features.ftue.impl.FtueFlowNode;
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode;
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter$Factory$Impl;
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode;
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode;
import io.element.android.features.ftue.impl.state.DefaultFtueService;
import io.element.android.features.home.impl.DefaultHomeEntryPoint;
import io.element.android.features.home.impl.HomeFlowNode;
import io.element.android.features.home.impl.HomePresenter;
import io.element.android.features.home.impl.HomePresenter$MetroFactory;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode;
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter$Factory$Impl;
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter$Factory$Impl;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint;
import io.element.android.features.joinroom.impl.JoinRoomFlowNode;
import io.element.android.features.joinroom.impl.di.DefaultForgetRoom;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.knockrequests.impl.list.KnockRequestsListNode;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode;
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint;
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler;
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode;
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler;
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter$Factory$Impl;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter$Factory$Impl;
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode;
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.login.impl.DefaultLoginEntryPoint;
import io.element.android.features.login.impl.accesscontrol.DefaultAccountProviderAccessControl;
import io.element.android.features.logout.impl.DefaultLogoutUseCase$MetroFactory;
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.migration.impl.MigrationPresenter$MetroFactory;
import io.element.android.features.networkmonitor.api.NetworkMonitor;
import io.element.android.features.poll.impl.data.PollRepository$MetroFactory;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint;
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint;
import io.element.android.features.share.impl.ShareNode$MetroFactory;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.DefaultSpaceEntryPoint;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.space.impl.root.SpacePresenter$MetroFactory;
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint;
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint;
import io.element.android.features.userprofile.impl.root.UserProfileNode$MetroFactory;
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.Presenter;
import io.element.android.libraries.audio.impl.DefaultAudioFocus$MetroFactory;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.room.RoomMembershipObserver;
import io.element.android.libraries.matrix.impl.RustMatrixClient;
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService;
import io.element.android.libraries.matrix.impl.sync.RustSyncService;
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder;
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService;
import io.element.android.libraries.push.impl.test.DefaultTestPush$MetroFactory;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher;
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.x.di.DefaultRoomGraphFactory;
import io.element.android.x.di.DefaultSessionGraphFactory;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.io.files.NioMover;

import okio.ByteString$Companion;
import okio.Path$Companion;

/**
 * One class serves many node kinds: each instance is tied to a single kind by its id, and other
 * instances of the same class, built with other ids and delegates, cover the rest. Both fields are
 * final and create writes nothing, so an instance can be asked for nodes repeatedly and every call
 * ends in a new constructor call.
 */
public final class RootFlowNodeAssistedFactory$Impl implements AssistedNodeFactory {
   /**
    * Picks the branch in create. The values 0 through 28 each have their own branch, and every
    * other int, negative values included, falls to the default branch. It is set once and is
    * final, so an instance never changes which node kind it builds.
    */
   public final int classId;
   /**
    * Held as Object because its real type depends on classId. Each branch casts it to the holder
    * it needs, for example RootFlowNode$MetroFactory for id 0, SecretBytes for id 4 or NodeChain
    * for id 19. A mismatch between id and delegate is only detected when create runs, as a
    * ClassCastException, not when this object is constructed.
    */
   public final Object delegateFactory;

   /**
    * Stores both arguments unchecked. Neither the id range nor the delegate's type or nullness is
    * validated here, so a wrong pairing or a null delegate surfaces later inside create, as a
    * ClassCastException or a NullPointerException on the first field access.
    */
   public RootFlowNodeAssistedFactory$Impl(int classId, Object delegateFactory) {
      this.classId = classId;
      this.delegateFactory = delegateFactory;
   }

   // The class id selects which node this shared factory builds.
   @Override
   public final Node create(BuildContext buildContext, List plugins) {
      // Every branch follows the same steps. It checks buildContext for null and casts the
      // delegate. It invokes the delegate's providers and builds any plain helpers with new. It
      // null-checks a subset of the values and then calls the node constructor, with buildContext
      // and plugins first and the rest in the constructor's declared order. plugins itself is
      // never checked and is passed through exactly as given.
      switch (this.classId) {
         case 0: {
            // getClass on a null reference throws NullPointerException, so this rejects a null
            // buildContext before any provider runs. Every branch starts with this same check,
            // which means a null context never triggers provider side effects.
            buildContext.getClass();
            // The root node's delegate must be a RootFlowNode$MetroFactory. Most of its provider
            // fields are invoked directly. navStateFlowFactory, presenter, intentResolver,
            // permalinkSessionResolver and incomingVerificationRequestObserver are first cast to
            // their concrete factory classes, so each of those fields must hold exactly that
            // class.
            RootFlowNode$MetroFactory factory = (RootFlowNode$MetroFactory)this.delegateFactory;
            DatabaseSessionStore sessionStore = (DatabaseSessionStore)factory.sessionStore.invoke();
            DefaultAccountProviderAccessControl accessControl = (DefaultAccountProviderAccessControl)factory.accountProviderAccessControl.invoke();
            RulerTrackingMap navStateFlowFactory = (RulerTrackingMap)((RootNavStateFlowFactory$MetroFactory)factory.navStateFlowFactory).invoke();
            MatrixSessionCache sessionCache = (MatrixSessionCache)factory.matrixSessionCache.invoke();
            RootPresenter presenter = (RootPresenter)((RootPresenter$MetroFactory)factory.presenter).invoke();
            // The bug report entry point, the two NioMover values and the Path$Companion further
            // down come from new rather than from the delegate. Each root node therefore gets its
            // own instances, and firstMover and secondMover are two distinct objects.
            DefaultBugReportEntryPoint bugReportEntryPoint = new DefaultBugReportEntryPoint();
            NioMover firstMover = new NioMover();
            NioMover secondMover = new NioMover();
            // Both resolver values keep the declared result types of their factory casts, SVG and
            // DelegateFactory, and go to the constructor in that form. Neither is among the values
            // null-checked below.
            SVG intentResolver = (SVG)((IntentResolver$MetroFactory)factory.intentResolver).invoke();
            DelegateFactory permalinkSessionResolver = (DelegateFactory)((DefaultPermalinkSessionResolver$MetroFactory)factory.permalinkSessionResolver).invoke();
            DefaultOAuthActionFlow oAuthActionFlow = (DefaultOAuthActionFlow)factory.oAuthActionFlow.invoke();
            DefaultFeatureFlagService featureFlagService = (DefaultFeatureFlagService)factory.featureFlagService.invoke();
            DefaultAnnouncementService announcementService = (DefaultAnnouncementService)factory.announcementService.invoke();
            AnalyticsService analyticsService = (AnalyticsService)factory.analyticsService.invoke();
            NoopAnalyticsColdStartWatcher coldStartWatcher = (NoopAnalyticsColdStartWatcher)factory.analyticsColdStartWatcher.invoke();
            AndroidSvg verificationRequestObserver = (AndroidSvg)((DefaultLogoutUseCase$MetroFactory)factory.incomingVerificationRequestObserver).invoke();
            Path$Companion pathCompanion = new Path$Companion();
            // The app coroutine scope is the last provider call. Because every provider runs
            // before any null check, a null returned by an early provider such as sessionStore is
            // only reported after all the later providers have already been invoked.
            CoroutineScope appCoroutineScope = (CoroutineScope)factory.appCoroutineScope.invoke();
            // Only nine values are checked here: the session store, access control, session cache,
            // OAuth flow, feature flags, announcements, analytics, cold-start watcher and app
            // scope. navStateFlowFactory, presenter, intentResolver, permalinkSessionResolver and
            // verificationRequestObserver reach the constructor unchecked.
            sessionStore.getClass();
            accessControl.getClass();
            sessionCache.getClass();
            oAuthActionFlow.getClass();
            featureFlagService.getClass();
            announcementService.getClass();
            analyticsService.getClass();
            coldStartWatcher.getClass();
            appCoroutineScope.getClass();
            // The arguments must follow RootFlowNode's parameter order exactly. The two NioMover
            // values share a type, so swapping them would still compile while handing each
            // parameter the other object.
            return new RootFlowNode(buildContext, plugins, sessionStore, accessControl, navStateFlowFactory, sessionCache, presenter, bugReportEntryPoint, firstMover, secondMover, intentResolver, permalinkSessionResolver, oAuthActionFlow, featureFlagService, announcementService, analyticsService, coldStartWatcher, verificationRequestObserver, pathCompanion, appCoroutineScope);
         }
         case 1: {
            buildContext.getClass();
            // LoggedInAppScopeFlowNode$MetroFactory also serves as the delegate for ids 9, 11, 15
            // and 17. In those branches the same two fields, sessionGraphFactory and
            // imageLoaderHolder, are cast to other result types, so the providers stored in the
            // delegate must return the types the chosen id expects.
            LoggedInAppScopeFlowNode$MetroFactory factory = (LoggedInAppScopeFlowNode$MetroFactory)this.delegateFactory;
            DefaultSessionGraphFactory sessionGraphFactory = (DefaultSessionGraphFactory)factory.sessionGraphFactory.invoke();
            DefaultImageLoaderHolder imageLoaderHolder = (DefaultImageLoaderHolder)factory.imageLoaderHolder.invoke();
            sessionGraphFactory.getClass();
            imageLoaderHolder.getClass();
            // The logged-in scope node needs only these two values, both null-checked just above,
            // after the context and plugins.
            return new LoggedInAppScopeFlowNode(buildContext, plugins, sessionGraphFactory, imageLoaderHolder);
         }
         case 2: {
            buildContext.getClass();
            // This branch assembles the largest node in the switch, with thirty-one arguments
            // after buildContext and plugins. Seven of them are created with new and twenty-four
            // come from this delegate's provider fields.
            LoggedInFlowNode$MetroFactory factory = (LoggedInFlowNode$MetroFactory)this.delegateFactory;
            // The home, start-chat, user-profile, FTUE and link-new-device entry points are
            // created with new on every call, as are the Path$Companion and ByteString$Companion
            // further down. Each LoggedInFlowNode therefore holds its own instances of these.
            DefaultHomeEntryPoint homeEntryPoint = new DefaultHomeEntryPoint();
            DefaultPreferencesEntryPoint preferencesEntryPoint = (DefaultPreferencesEntryPoint)factory.preferencesEntryPoint.invoke();
            DefaultStartChatEntryPoint startChatEntryPoint = new DefaultStartChatEntryPoint();
            DefaultAppNavigationStateService navigationStateService = (DefaultAppNavigationStateService)factory.appNavigationStateService.invoke();
            DefaultSecureBackupEntryPoint secureBackupEntryPoint = (DefaultSecureBackupEntryPoint)factory.secureBackupEntryPoint.invoke();
            DefaultUserProfileEntryPoint userProfileEntryPoint = new DefaultUserProfileEntryPoint();
            DefaultFtueEntryPoint ftueEntryPoint = new DefaultFtueEntryPoint();
            DefaultLinkNewDeviceEntryPoint linkNewDeviceEntryPoint = new DefaultLinkNewDeviceEntryPoint();
            CoroutineScope sessionCoroutineScope = (CoroutineScope)factory.sessionCoroutineScope.invoke();
            DefaultFtueService ftueService = (DefaultFtueService)factory.ftueService.invoke();
            Path$Companion pathCompanion = new Path$Companion();
            RustMatrixClient matrixClient = (RustMatrixClient)factory.matrixClient.invoke();
            // The SendQueues value comes from the provider field named sendingQueue. The next
            // values, nativeCallHost and mediaPreviewConfigMigration, keep the declared types
            // AndroidSvg and SVG and are the only provider results this branch leaves without a
            // null check.
            SendQueues sendQueues = (SendQueues)factory.sendingQueue.invoke();
            AndroidSvg nativeCallHost = (AndroidSvg)factory.nativeCallHost.invoke();
            DefaultIncomingVerificationEntryPoint incomingVerificationEntryPoint = (DefaultIncomingVerificationEntryPoint)factory.incomingVerificationEntryPoint.invoke();
            SVG mediaPreviewConfigMigration = (SVG)factory.mediaPreviewConfigMigration.invoke();
            DefaultSessionEnterpriseService sessionEnterpriseService = (DefaultSessionEnterpriseService)factory.sessionEnterpriseService.invoke();
            NetworkMonitor networkMonitor = (NetworkMonitor)factory.networkMonitor.invoke();
            DefaultNotificationConversationService notificationConversationService = (DefaultNotificationConversationService)factory.notificationConversationService.invoke();
            RustSyncService syncService = (RustSyncService)factory.syncService.invoke();
            DefaultEnterpriseService enterpriseService = (DefaultEnterpriseService)factory.enterpriseService.invoke();
            DefaultAppPreferencesStore appPreferencesStore = (DefaultAppPreferencesStore)factory.appPreferencesStore.invoke();
            DefaultFeatureFlagService featureFlagService = (DefaultFeatureFlagService)factory.featureFlagService.invoke();
            BuildMeta buildMeta = (BuildMeta)factory.buildMeta.invoke();
            SnackbarDispatcher snackbarDispatcher = (SnackbarDispatcher)factory.snackbarDispatcher.invoke();
            AnalyticsService analyticsService = (AnalyticsService)factory.analyticsService.invoke();
            ByteString$Companion byteStringCompanion = new ByteString$Companion();
            DefaultCreateRoomEntryPoint createRoomEntryPoint = (DefaultCreateRoomEntryPoint)factory.createRoomEntryPoint.invoke();
            DefaultActiveLiveLocationShareManager liveLocationShareManager = (DefaultActiveLiveLocationShareManager)factory.activeLiveLocationShareManager.invoke();
            DefaultLocationService locationService = (DefaultLocationService)factory.locationService.invoke();
            LoggedInEventProcessor$Factory$Impl eventProcessorFactory = (LoggedInEventProcessor$Factory$Impl)factory.loggedInEventProcessorFactory.invoke();
            // Twenty-two values are checked here, every provider result except nativeCallHost and
            // mediaPreviewConfigMigration. The seven objects made with new need no check, since
            // new never yields null.
            preferencesEntryPoint.getClass();
            navigationStateService.getClass();
            secureBackupEntryPoint.getClass();
            sessionCoroutineScope.getClass();
            ftueService.getClass();
            matrixClient.getClass();
            sendQueues.getClass();
            incomingVerificationEntryPoint.getClass();
            sessionEnterpriseService.getClass();
            networkMonitor.getClass();
            notificationConversationService.getClass();
            syncService.getClass();
            enterpriseService.getClass();
            appPreferencesStore.getClass();
            featureFlagService.getClass();
            buildMeta.getClass();
            snackbarDispatcher.getClass();
            analyticsService.getClass();
            createRoomEntryPoint.getClass();
            liveLocationShareManager.getClass();
            locationService.getClass();
            eventProcessorFactory.getClass();
            return new LoggedInFlowNode(buildContext, plugins, homeEntryPoint, preferencesEntryPoint, startChatEntryPoint, navigationStateService, secureBackupEntryPoint, userProfileEntryPoint, ftueEntryPoint, linkNewDeviceEntryPoint, sessionCoroutineScope, ftueService, pathCompanion, matrixClient, sendQueues, nativeCallHost, incomingVerificationEntryPoint, mediaPreviewConfigMigration, sessionEnterpriseService, networkMonitor, notificationConversationService, syncService, enterpriseService, appPreferencesStore, featureFlagService, buildMeta, snackbarDispatcher, analyticsService, byteStringCompanion, createRoomEntryPoint, liveLocationShareManager, locationService, eventProcessorFactory);
         }
         case 3: {
            buildContext.getClass();
            // The not-logged-in node gets a login entry point built with new, plus four provider
            // values that are all null-checked. The feature flag and announcement services are
            // also used by the root branch, but there they come from a different delegate class.
            NotLoggedInFlowNode$MetroFactory factory = (NotLoggedInFlowNode$MetroFactory)this.delegateFactory;
            DefaultLoginEntryPoint loginEntryPoint = new DefaultLoginEntryPoint();
            DefaultImageLoaderHolder imageLoaderHolder = (DefaultImageLoaderHolder)factory.imageLoaderHolder.invoke();
            NoopAnalyticsColdStartWatcher coldStartWatcher = (NoopAnalyticsColdStartWatcher)factory.analyticsColdStartWatcher.invoke();
            DefaultFeatureFlagService featureFlagService = (DefaultFeatureFlagService)factory.featureFlagService.invoke();
            DefaultAnnouncementService announcementService = (DefaultAnnouncementService)factory.announcementService.invoke();
            imageLoaderHolder.getClass();
            coldStartWatcher.getClass();
            featureFlagService.getClass();
            announcementService.getClass();
            return new NotLoggedInFlowNode(buildContext, plugins, loginEntryPoint, imageLoaderHolder, coldStartWatcher, featureFlagService, announcementService);
         }
         case 4: {
            buildContext.getClass();
            // Trace for id 4: the delegate is read as SecretBytes, and its bytes field is cast to
            // LoggedInPresenter$MetroFactory and invoked. The result becomes the presenter of a
            // new LoggedInNode, with no null check. Ids 13, 18, 22, 25 and the default branch
            // unwrap SecretBytes.bytes the same way, each casting to its own factory class.
            LoggedInPresenter presenter = (LoggedInPresenter)((LoggedInPresenter$MetroFactory)((SecretBytes)this.delegateFactory).bytes).invoke();
            return new LoggedInNode(buildContext, plugins, presenter);
         }
         case 5: {
            buildContext.getClass();
            // Here the client, membershipObserver and analyticsService fields feed the room flow
            // node. Id 14 uses the same delegate class but reads those three fields as a
            // forward-messages presenter factory, a room-select entry point and a UserId.
            RoomFlowNode$MetroFactory factory = (RoomFlowNode$MetroFactory)this.delegateFactory;
            RustMatrixClient client = (RustMatrixClient)factory.client.invoke();
            DefaultJoinRoomEntryPoint joinRoomEntryPoint = new DefaultJoinRoomEntryPoint();
            // The join-room entry point and the ByteString$Companion are made per call. Only the
            // three provider results are null-checked before RoomFlowNode is constructed.
            ByteString$Companion byteStringCompanion = new ByteString$Companion();
            RoomMembershipObserver membershipObserver = (RoomMembershipObserver)factory.membershipObserver.invoke();
            AnalyticsService analyticsService = (AnalyticsService)factory.analyticsService.invoke();
            client.getClass();
            membershipObserver.getClass();
            analyticsService.getClass();
            return new RoomFlowNode(buildContext, plugins, client, joinRoomEntryPoint, byteStringCompanion, membershipObserver, analyticsService);
         }
         case 6: {
            buildContext.getClass();
            // The delegate is typed AndroidSvg, and its fields carry the providers. svg, cast to
            // DefaultAudioFocus$MetroFactory, yields the forget-room value, and renderOptions,
            // cast to Provider, yields the analytics service. Only the analytics service is
            // null-checked; forgetRoom is passed on exactly as returned.
            AndroidSvg factory = (AndroidSvg)this.delegateFactory;
            DefaultForgetRoom forgetRoom = (DefaultForgetRoom)((DefaultAudioFocus$MetroFactory)factory.svg).invoke();
            AnalyticsService analyticsService = (AnalyticsService)((Provider)factory.renderOptions).invoke();
            analyticsService.getClass();
            return new JoinedRoomFlowNode(buildContext, plugins, forgetRoom, analyticsService);
         }
         case 7: {
            buildContext.getClass();
            JoinedRoomLoadedFlowNode$MetroFactory factory = (JoinedRoomLoadedFlowNode$MetroFactory)this.delegateFactory;
            // The room-details and space entry points are built with new. The other nine arguments
            // come from JoinedRoomLoadedFlowNode$MetroFactory providers, and all nine are
            // null-checked before the loaded room node is created.
            DefaultMessagesEntryPoint messagesEntryPoint = (DefaultMessagesEntryPoint)factory.messagesEntryPoint.invoke();
            DefaultRoomDetailsEntryPoint roomDetailsEntryPoint = new DefaultRoomDetailsEntryPoint();
            DefaultSpaceEntryPoint spaceEntryPoint = new DefaultSpaceEntryPoint();
            DefaultForwardEntryPoint forwardEntryPoint = (DefaultForwardEntryPoint)factory.forwardEntryPoint.invoke();
            DefaultAppNavigationStateService navigationStateService = (DefaultAppNavigationStateService)factory.appNavigationStateService.invoke();
            CoroutineScope sessionCoroutineScope = (CoroutineScope)factory.sessionCoroutineScope.invoke();
            RustMatrixClient matrixClient = (RustMatrixClient)factory.matrixClient.invoke();
            DefaultActiveRoomsHolder activeRoomsHolder = (DefaultActiveRoomsHolder)factory.activeRoomsHolder.invoke();
            AnalyticsService analyticsService = (AnalyticsService)factory.analyticsService.invoke();
            DefaultRoomGraphFactory roomGraphFactory = (DefaultRoomGraphFactory)factory.roomGraphFactory.invoke();
            DefaultPsstRoomSettingsService psstRoomSettingsService = (DefaultPsstRoomSettingsService)factory.psstRoomSettingsService.invoke();
            messagesEntryPoint.getClass();
            forwardEntryPoint.getClass();
            navigationStateService.getClass();
            sessionCoroutineScope.getClass();
            matrixClient.getClass();
            activeRoomsHolder.getClass();
            analyticsService.getClass();
            roomGraphFactory.getClass();
            psstRoomSettingsService.getClass();
            return new JoinedRoomLoadedFlowNode(buildContext, plugins, messagesEntryPoint, roomDetailsEntryPoint, spaceEntryPoint, forwardEntryPoint, navigationStateService, sessionCoroutineScope, matrixClient, activeRoomsHolder, analyticsService, roomGraphFactory, psstRoomSettingsService);
         }
         case 8: {
            buildContext.getClass();
            UserProfileNode$MetroFactory factory = (UserProfileNode$MetroFactory)this.delegateFactory;
            // The UserProfileNode$MetroFactory fields supply values unrelated to their names.
            // analyticsService yields the session graph factory, permalinkBuilder the
            // MatrixClientProvider and presenterFactory the incoming verification entry point. All
            // three are checked before OtherSessionIncomingVerificationNode is built.
            DefaultSessionGraphFactory sessionGraphFactory = (DefaultSessionGraphFactory)factory.analyticsService.invoke();
            MatrixClientProvider clientProvider = (MatrixClientProvider)factory.permalinkBuilder.invoke();
            DefaultIncomingVerificationEntryPoint incomingVerificationEntryPoint = (DefaultIncomingVerificationEntryPoint)factory.presenterFactory.invoke();
            sessionGraphFactory.getClass();
            clientProvider.getClass();
            incomingVerificationEntryPoint.getClass();
            return new OtherSessionIncomingVerificationNode(buildContext, plugins, sessionGraphFactory, clientProvider, incomingVerificationEntryPoint);
         }
         case 9: {
            buildContext.getClass();
            LoggedInAppScopeFlowNode$MetroFactory factory = (LoggedInAppScopeFlowNode$MetroFactory)this.delegateFactory;
            // This branch differs from id 1 in two ways: imageLoaderHolder must return a
            // MatrixClientProvider, and the FTUE entry point is created with new. The verification
            // node also receives no image loader.
            DefaultSessionGraphFactory sessionGraphFactory = (DefaultSessionGraphFactory)factory.sessionGraphFactory.invoke();
            MatrixClientProvider clientProvider = (MatrixClientProvider)factory.imageLoaderHolder.invoke();
            DefaultFtueEntryPoint ftueEntryPoint = new DefaultFtueEntryPoint();
            sessionGraphFactory.getClass();
            clientProvider.getClass();
            return new OtherSessionVerificationNode(buildContext, plugins, sessionGraphFactory, clientProvider, ftueEntryPoint);
         }
         case 10: {
            buildContext.getClass();
            // The delegate is a DelegateFactory whose delegate field is cast to
            // DefaultLogoutUseCase$MetroFactory; invoking it yields the analytics opt-in
            // presenter, which is not null-checked. Ids 23 and 28 unwrap DelegateFactory.delegate
            // the same way, each with a different factory class.
            AnalyticsOptInPresenter presenter = (AnalyticsOptInPresenter)((DefaultLogoutUseCase$MetroFactory)((DelegateFactory)this.delegateFactory).delegate).invoke();
            return new AnalyticsOptInNode(buildContext, plugins, presenter);
         }
         case 11: {
            buildContext.getClass();
            LoggedInAppScopeFlowNode$MetroFactory factory = (LoggedInAppScopeFlowNode$MetroFactory)this.delegateFactory;
            // With the same delegate class as id 1, sessionGraphFactory must yield the
            // invite-people presenter factory and imageLoaderHolder the renderer. Both are
            // null-checked before AddPeopleNode is built.
            DefaultInvitePeoplePresenter$Factory$Impl presenterFactory = (DefaultInvitePeoplePresenter$Factory$Impl)factory.sessionGraphFactory.invoke();
            DefaultInvitePeopleRenderer renderer = (DefaultInvitePeopleRenderer)factory.imageLoaderHolder.invoke();
            presenterFactory.getClass();
            renderer.getClass();
            return new AddPeopleNode(buildContext, plugins, presenterFactory, renderer);
         }
         case 12: {
            buildContext.getClass();
            ShareNode$MetroFactory factory = (ShareNode$MetroFactory)this.delegateFactory;
            // ShareNode$MetroFactory's presenterFactory field yields the configure-room presenter
            // factory, and its roomSelectEntryPoint field yields the analytics service. Both
            // results are checked before ConfigureRoomNode is constructed.
            ConfigureRoomPresenter$Factory$Impl presenterFactory = (ConfigureRoomPresenter$Factory$Impl)factory.presenterFactory.invoke();
            AnalyticsService analyticsService = (AnalyticsService)factory.roomSelectEntryPoint.invoke();
            presenterFactory.getClass();
            analyticsService.getClass();
            return new ConfigureRoomNode(buildContext, plugins, presenterFactory, analyticsService);
         }
         case 13: {
            buildContext.getClass();
            // The bytes field must hold a DefaultKnockRoom$MetroFactory, and its result is used as
            // a DirectLogoutPresenter. AccountDeactivationNode receives it without a null check.
            DirectLogoutPresenter presenter = (DirectLogoutPresenter)((DefaultKnockRoom$MetroFactory)((SecretBytes)this.delegateFactory).bytes).invoke();
            return new AccountDeactivationNode(buildContext, plugins, presenter);
         }
         case 14: {
            buildContext.getClass();
            RoomFlowNode$MetroFactory factory = (RoomFlowNode$MetroFactory)this.delegateFactory;
            ForwardMessagesPresenter$Factory$Impl presenterFactory = (ForwardMessagesPresenter$Factory$Impl)factory.client.invoke();
            DefaultRoomSelectEntryPoint roomSelectEntryPoint = (DefaultRoomSelectEntryPoint)factory.membershipObserver.invoke();
            // The UserId from the third provider is unwrapped to its value string at once. A null
            // UserId throws NullPointerException on this line, before the checks below, while a
            // null value string is caught by the check on userId.
            String userId = ((UserId)factory.analyticsService.invoke()).value;
            presenterFactory.getClass();
            roomSelectEntryPoint.getClass();
            userId.getClass();
            return new ForwardMessagesNode(buildContext, plugins, presenterFactory, roomSelectEntryPoint, userId);
         }
         case 15: {
            buildContext.getClass();
            LoggedInAppScopeFlowNode$MetroFactory factory = (LoggedInAppScopeFlowNode$MetroFactory)this.delegateFactory;
            DefaultFtueService ftueService = (DefaultFtueService)factory.sessionGraphFactory.invoke();
            // A new AutoMigration_14_15 is created with the argument 27 on every call rather than
            // taken from the delegate. Each FTUE flow node therefore receives its own instance
            // alongside the provider values.
            AutoMigration_14_15 migration = new AutoMigration_14_15(27);
            DefaultLockScreenEntryPoint lockScreenEntryPoint = (DefaultLockScreenEntryPoint)factory.imageLoaderHolder.invoke();
            ftueService.getClass();
            lockScreenEntryPoint.getClass();
            return new FtueFlowNode(buildContext, plugins, ftueService, migration, lockScreenEntryPoint);
         }
         case 16: {
            buildContext.getClass();
            // PollRepository$MetroFactory's room provider yields the notifications opt-in
            // presenter factory here. Ids 20, 26 and 27 read the same field as other presenter
            // factory types, so the provider stored there must match the id it is paired with.
            NotificationsOptInPresenter$Factory$Impl presenterFactory = (NotificationsOptInPresenter$Factory$Impl)((PollRepository$MetroFactory)this.delegateFactory).room.invoke();
            presenterFactory.getClass();
            return new NotificationsOptInNode(buildContext, plugins, presenterFactory);
         }
         case 17: {
            buildContext.getClass();
            LoggedInAppScopeFlowNode$MetroFactory factory = (LoggedInAppScopeFlowNode$MetroFactory)this.delegateFactory;
            // This is the fifth branch that reads the LoggedInAppScopeFlowNode$MetroFactory
            // fields. Here they must return the outgoing verification and secure backup entry
            // points, and both are null-checked.
            DefaultOutgoingVerificationEntryPoint outgoingVerificationEntryPoint = (DefaultOutgoingVerificationEntryPoint)factory.sessionGraphFactory.invoke();
            DefaultSecureBackupEntryPoint secureBackupEntryPoint = (DefaultSecureBackupEntryPoint)factory.imageLoaderHolder.invoke();
            outgoingVerificationEntryPoint.getClass();
            secureBackupEntryPoint.getClass();
            return new FtueSessionVerificationFlowNode(buildContext, plugins, outgoingVerificationEntryPoint, secureBackupEntryPoint);
         }
         case 18: {
            buildContext.getClass();
            // The presenter comes through SecretBytes.bytes as a MigrationPresenter$MetroFactory
            // and is kept only as the general Presenter type. It and the ByteString$Companion made
            // with new go to the node unchecked.
            Presenter presenter = (Presenter)((MigrationPresenter$MetroFactory)((SecretBytes)this.delegateFactory).bytes).invoke();
            ByteString$Companion byteStringCompanion = new ByteString$Companion();
            return new ChooseSelfVerificationModeNode(buildContext, plugins, presenter, byteStringCompanion);
         }
         case 19: {
            buildContext.getClass();
            // Every field of the NodeChain delegate holds a provider. layoutNode, cast to
            // InstanceFactory, gives the client, and sentinelHead, cast to
            // HomePresenter$MetroFactory, gives the presenter. The remaining eight fields are
            // invoked as plain Providers, in the order of the constructor's later parameters.
            NodeChain factory = (NodeChain)this.delegateFactory;
            RustMatrixClient client = (RustMatrixClient)((InstanceFactory)factory.layoutNode).invoke();
            HomePresenter presenter = (HomePresenter)((HomePresenter$MetroFactory)factory.sentinelHead).invoke();
            DefaultInviteFriendsUseCase inviteFriendsUseCase = (DefaultInviteFriendsUseCase)((Provider)factory.innerCoordinator).invoke();
            AnalyticsService analyticsService = (AnalyticsService)((Provider)factory.outerCoordinator).invoke();
            DefaultAcceptDeclineInviteView acceptDeclineInviteView = (DefaultAcceptDeclineInviteView)((Provider)factory.tail).invoke();
            DefaultReportRoomEntryPoint reportRoomEntryPoint = (DefaultReportRoomEntryPoint)((Provider)factory.head).invoke();
            DefaultDeclineAndBlockEntryPoint declineAndBlockEntryPoint = (DefaultDeclineAndBlockEntryPoint)((Provider)factory.current).invoke();
            DefaultChangeRoomMemberRolesEntyPoint changeRolesEntryPoint = (DefaultChangeRoomMemberRolesEntyPoint)((Provider)factory.buffers).invoke();
            InternalLeaveRoomRenderer leaveRoomRenderer = (InternalLeaveRoomRenderer)((Provider)factory.stack).invoke();
            CoroutineScope sessionCoroutineScope = (CoroutineScope)((Provider)factory.cachedDiffer).invoke();
            // Nine of the ten provider results are checked here; the HomePresenter is the one
            // value passed to HomeFlowNode without a check.
            client.getClass();
            inviteFriendsUseCase.getClass();
            analyticsService.getClass();
            acceptDeclineInviteView.getClass();
            reportRoomEntryPoint.getClass();
            declineAndBlockEntryPoint.getClass();
            changeRolesEntryPoint.getClass();
            leaveRoomRenderer.getClass();
            sessionCoroutineScope.getClass();
            return new HomeFlowNode(buildContext, plugins, client, presenter, inviteFriendsUseCase, analyticsService, acceptDeclineInviteView, reportRoomEntryPoint, declineAndBlockEntryPoint, changeRolesEntryPoint, leaveRoomRenderer, sessionCoroutineScope);
         }
         case 20: {
            buildContext.getClass();
            // This uses the same delegate shape as id 16. The room provider must yield the
            // decline-and-block presenter factory, which is null-checked before the node is built.
            DeclineAndBlockPresenter$Factory$Impl presenterFactory = (DeclineAndBlockPresenter$Factory$Impl)((PollRepository$MetroFactory)this.delegateFactory).room.invoke();
            presenterFactory.getClass();
            return new DeclineAndBlockNode(buildContext, plugins, presenterFactory);
         }
         case 21: {
            buildContext.getClass();
            // The AudioPlayback delegate carries three providers. scope, cast to
            // SpacePresenter$MetroFactory, gives the join-room presenter factory, typed
            // TransformScopeImpl. onLevel and players give the accept/decline view and the
            // decline-and-block entry point. Only the latter two are null-checked.
            AudioPlayback factory = (AudioPlayback)this.delegateFactory;
            TransformScopeImpl joinRoomPresenterFactory = (TransformScopeImpl)((SpacePresenter$MetroFactory)factory.scope).invoke();
            DefaultAcceptDeclineInviteView acceptDeclineInviteView = (DefaultAcceptDeclineInviteView)((Provider)factory.onLevel).invoke();
            DefaultDeclineAndBlockEntryPoint declineAndBlockEntryPoint = (DefaultDeclineAndBlockEntryPoint)((Provider)factory.players).invoke();
            acceptDeclineInviteView.getClass();
            declineAndBlockEntryPoint.getClass();
            return new JoinRoomFlowNode(buildContext, plugins, joinRoomPresenterFactory, acceptDeclineInviteView, declineAndBlockEntryPoint);
         }
         case 22: {
            buildContext.getClass();
            // Ids 22 and 25 and the default branch all read SecretBytes.bytes as
            // DefaultPermalinkSessionResolver$MetroFactory. They differ only in the presenter type
            // the result is cast to and the node it goes into, and none of them null-checks that
            // presenter.
            LeaveSpacePresenter presenter = (LeaveSpacePresenter)((DefaultPermalinkSessionResolver$MetroFactory)((SecretBytes)this.delegateFactory).bytes).invoke();
            return new KnockRequestsListNode(buildContext, plugins, presenter);
         }
         case 23: {
            buildContext.getClass();
            // DelegateFactory.delegate must hold a DefaultTestPush$MetroFactory here. Its result,
            // cast to LeaveSpacePresenter, is given unchecked to DependencyLicensesListNode.
            LeaveSpacePresenter presenter = (LeaveSpacePresenter)((DefaultTestPush$MetroFactory)((DelegateFactory)this.delegateFactory).delegate).invoke();
            return new DependencyLicensesListNode(buildContext, plugins, presenter);
         }
         case 24: {
            buildContext.getClass();
            // The ComponentRegistry$Builder delegate's interceptors, mappers, keyers and
            // lazyFetcherFactories fields are invoked as Providers for the scope, the two handlers
            // and the enterprise service, all four of which are checked. lazyDecoderFactories is
            // cast to DefaultPermalinkSessionResolver$MetroFactory, and its DelegateFactory result
            // goes through unchecked.
            ComponentRegistry$Builder factory = (ComponentRegistry$Builder)this.delegateFactory;
            CoroutineScope sessionCoroutineScope = (CoroutineScope)((Provider)factory.interceptors).invoke();
            LinkNewMobileHandler mobileHandler = (LinkNewMobileHandler)((Provider)factory.mappers).invoke();
            LinkNewDesktopHandler desktopHandler = (LinkNewDesktopHandler)((Provider)factory.keyers).invoke();
            DefaultSessionEnterpriseService sessionEnterpriseService = (DefaultSessionEnterpriseService)((Provider)factory.lazyFetcherFactories).invoke();
            DelegateFactory delegate = (DelegateFactory)((DefaultPermalinkSessionResolver$MetroFactory)factory.lazyDecoderFactories).invoke();
            sessionCoroutineScope.getClass();
            mobileHandler.getClass();
            desktopHandler.getClass();
            sessionEnterpriseService.getClass();
            return new LinkNewDeviceFlowNode(buildContext, plugins, sessionCoroutineScope, mobileHandler, desktopHandler, sessionEnterpriseService, delegate);
         }
         case 25: {
            buildContext.getClass();
            SignedOutPresenter presenter = (SignedOutPresenter)((DefaultPermalinkSessionResolver$MetroFactory)((SecretBytes)this.delegateFactory).bytes).invoke();
            return new DesktopNoticeNode(buildContext, plugins, presenter);
         }
         case 26: {
            buildContext.getClass();
            // Ids 26 and 27 share the PollRepository$MetroFactory room provider and differ only in
            // the presenter factory type and the node built. Each null-checks its factory before
            // constructing the node.
            EnterNumberPresenter$Factory$Impl presenterFactory = (EnterNumberPresenter$Factory$Impl)((PollRepository$MetroFactory)this.delegateFactory).room.invoke();
            presenterFactory.getClass();
            return new EnterNumberNode(buildContext, plugins, presenterFactory);
         }
         case 27: {
            buildContext.getClass();
            ShowQrCodePresenter$Factory$Impl presenterFactory = (ShowQrCodePresenter$Factory$Impl)((PollRepository$MetroFactory)this.delegateFactory).room.invoke();
            presenterFactory.getClass();
            return new ShowQrCodeNode(buildContext, plugins, presenterFactory);
         }
         case 28: {
            buildContext.getClass();
            // DelegateFactory.delegate must hold a SendQueues$MetroFactory here. Its result, cast
            // to SignedOutPresenter, is passed unchecked to LinkNewDeviceRootNode.
            SignedOutPresenter presenter = (SignedOutPresenter)((SendQueues$MetroFactory)((DelegateFactory)this.delegateFactory).delegate).invoke();
            return new LinkNewDeviceRootNode(buildContext, plugins, presenter);
         }
         // Any id outside 0 to 28, such as 29 or -1, lands here and builds a ScanQrCodeNode. An
         // unexpected id therefore does not fail by itself. It throws ClassCastException only when
         // the delegate is not a SecretBytes whose bytes field holds a
         // DefaultPermalinkSessionResolver$MetroFactory returning a LeaveSpacePresenter.
         default: {
            buildContext.getClass();
            LeaveSpacePresenter presenter = (LeaveSpacePresenter)((DefaultPermalinkSessionResolver$MetroFactory)((SecretBytes)this.delegateFactory).bytes).invoke();
            return new ScanQrCodeNode(buildContext, plugins, presenter);
         }
      }
   }
}
