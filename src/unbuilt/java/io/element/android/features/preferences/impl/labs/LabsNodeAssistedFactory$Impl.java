/*
 * Implements AssistedNodeFactory as one class serving many screens. The integer id given at
 * construction selects, in create, which Appyx Node subclass is built, and the accompanying object
 * supplies the providers for that node's dependencies. create casts that object to the holder type
 * its branch expects and invokes the needed providers, sometimes after reading a DelegateFactory's
 * delegate or a SecretBytes' bytes field first. It null-checks the results it requires and passes
 * them, with buildContext and plugins, to the node constructor. Both fields are final, so an
 * instance always builds the same node kind, and ids 0 to 28 have their own branches while any
 * other id takes the default one.
 */
package io.element.android.features.preferences.impl.labs;

import androidx.camera.core.ImageCapture$1;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.google.crypto.tink.util.SecretBytes;

import dagger.internal.DelegateFactory;

import dev.zacsweers.metro.Provider;

import io.element.android.appnav.LoggedInAppScopeFlowNode$MetroFactory;
import io.element.android.appnav.LoggedInEventProcessor$MetroFactory;
import io.element.android.appnav.loggedin.SendQueues$MetroFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.root.RootPresenter$MetroFactory;
import io.element.android.appnav.session.MatrixSessionCache$MetroFactory;
import io.element.android.call.impl.rtc.media.AudioPlayback;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.home.impl.HomePresenter;
import io.element.android.features.invite.impl.DefaultAcceptInvite$MetroFactory;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter$Factory$Impl;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.di.DefaultForgetRoom;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.licenses.impl.DependenciesFlowNode$MetroFactory;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.login.impl.login.LoginModePresenter$MetroFactory;
import io.element.android.features.logout.impl.DefaultLogoutUseCase$MetroFactory;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.poll.impl.create.CreatePollNode;
import io.element.android.features.poll.impl.create.CreatePollPresenter$Factory$Impl;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.poll.impl.data.PollRepository$MetroFactory;
import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint;
import io.element.android.features.poll.impl.history.PollHistoryFlowNode;
import io.element.android.features.poll.impl.history.PollHistoryNode;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter;
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter$Factory$Impl;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.location.LocationSettingsNode;
import io.element.android.features.preferences.impl.media.MediaSettingsNode;
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter$MetroFactory;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter$Factory$Impl;
import io.element.android.features.preferences.impl.root.PreferencesRootNode;
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter$MetroFactory;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter$Factory$Impl;
import io.element.android.features.rageshake.impl.bugreport.BugReportNode;
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.reportroom.impl.ReportRoomPresenter$Factory$Impl;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode;
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter$Factory$Impl;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode;
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode$MetroFactory;
import io.element.android.features.roomdetails.impl.RoomDetailsNode;
import io.element.android.features.roomdetails.impl.RoomDetailsNode$MetroFactory;
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter$Factory$Impl;
import io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1;
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode;
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode;
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsNode;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsNode;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter$Factory$Impl;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.share.impl.ShareNode$MetroFactory;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutNode$MetroFactory;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode$MetroFactory;
import io.element.android.features.userprofile.impl.root.UserProfileNode$MetroFactory;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.push.impl.test.DefaultTestPush$MetroFactory;
import io.element.android.libraries.slashcommands.impl.CommandParser$MetroFactory;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.x.di.DefaultRoomGraphFactory;

import java.util.List;

import kotlinx.io.files.NioMover;

import okio.ByteString$Companion;
import okio.Path$Companion;

/**
 * Instances hold no mutable state, so one instance can serve any number of create calls. What each
 * call yields depends only on the id and on what the holder's providers return at that moment.
 */
public final class LabsNodeAssistedFactory$Impl implements AssistedNodeFactory {
    /**
     * Chooses the switch branch in create and never changes after construction. Values 0 to 28
     * each have a branch, and every other value, negative ones included, builds the default node.
     */
    public final int $r8$classId;
    /**
     * Holder of the providers for the chosen node, typed as Object because its runtime type
     * differs per branch. It must be exactly the type the branch for $r8$classId casts to, for
     * example a RoomDetailsFlowNode$MetroFactory with id 24. Any other pairing fails with
     * ClassCastException on the first create call, not here.
     */
    public final Object delegateFactory;

    /**
     * Stores both values without checking them, so a wrong id or holder only surfaces when create
     * runs.
     */
    public LabsNodeAssistedFactory$Impl(int classId, Object delegateFactory) {
        this.$r8$classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Builds a new node on every call from buildContext, the plugins and dependencies taken from the
     * holder's providers at call time. This factory keeps none of those dependencies between
     * calls.
     */
    @Override
    public final Node create(BuildContext buildContext, List plugins) {
        // Each branch assigns node exactly once and then breaks, so the return always sees a
        // freshly constructed node and never null.
        Node node;
        // The class id selects which node this shared factory builds.
        switch (this.$r8$classId) {
            case 0:
                // Calling getClass on buildContext acts as a null check: a null context throws
                // NullPointerException here, before any provider is invoked, and every branch
                // begins this way. plugins is never checked and is passed along as given.
                buildContext.getClass();
                // The holder is a DelegateFactory whose delegate is cast to
                // CommandParser$MetroFactory, invoked, and its result cast to RootPresenter. Case
                // 10 reads the same path for MediaSettingsNode.
                RootPresenter rootPresenter = (RootPresenter) ((CommandParser$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                // Only buildContext was checked, so a null presenter from the provider reaches the
                // LabsNode constructor as is.
                node = new LabsNode(buildContext, plugins, rootPresenter);
                break;
            case 1:
                buildContext.getClass();
                // ShareNode$MetroFactory is used as a pair of providers: presenterFactory supplies
                // the poll presenter factory and roomSelectEntryPoint the analytics service. Case
                // 7 and the default branch read the same two fields but cast the results to other
                // types.
                ShareNode$MetroFactory shareNodeMetroFactory = (ShareNode$MetroFactory) this.delegateFactory;
                CreatePollPresenter$Factory$Impl createPollPresenterFactory = (CreatePollPresenter$Factory$Impl) shareNodeMetroFactory.presenterFactory.invoke();
                AnalyticsService analyticsService = (AnalyticsService) shareNodeMetroFactory.roomSelectEntryPoint.invoke();
                // Both checks run after both providers have been invoked, so a null from the first
                // provider still lets the second one run before NullPointerException is thrown.
                createPollPresenterFactory.getClass();
                analyticsService.getClass();
                node = new CreatePollNode(buildContext, plugins, createPollPresenterFactory, analyticsService);
                break;
            case 2:
                buildContext.getClass();
                // Reads the createRoomEntryPoint field of StartChatFlowNode$MetroFactory, as cases
                // 4 and 21 also do, each casting the result to a different type. The holder passed
                // with each id must therefore yield the object that branch expects.
                DefaultCreatePollEntryPoint defaultCreatePollEntryPoint = (DefaultCreatePollEntryPoint) ((StartChatFlowNode$MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                defaultCreatePollEntryPoint.getClass();
                node = new PollHistoryFlowNode(buildContext, plugins, defaultCreatePollEntryPoint);
                break;
            case 3:
                buildContext.getClass();
                // The DelegateFactory's delegate is a RootPresenter$MetroFactory here, and its
                // result is taken as a SharePresenter. That presenter is not null-checked before
                // construction.
                SharePresenter sharePresenter = (SharePresenter) ((RootPresenter$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                node = new PollHistoryNode(buildContext, plugins, sharePresenter);
                break;
            case 4:
                buildContext.getClass();
                DefaultLockScreenEntryPoint defaultLockScreenEntryPoint = (DefaultLockScreenEntryPoint) ((StartChatFlowNode$MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                // Unlike the entry point, these five helpers are constructed directly on every
                // call rather than taken from providers. Each PreferencesFlowNode therefore gets
                // its own instances, and the two ByteString$Companion objects are distinct from
                // each other.
                ByteString$Companion byteStringCompanion = new ByteString$Companion();
                Path$Companion pathCompanion = new Path$Companion();
                ByteString$Companion byteStringCompanion2 = new ByteString$Companion();
                NioMover nioMover = new NioMover();
                DependenciesFlowNode$MetroFactory dependenciesFlowNodeMetroFactory = new DependenciesFlowNode$MetroFactory();
                // This 28 is a constructor argument for ImageCapture$1. It has no link to the
                // class id, and id 28 builds RoomMemberDetailsNode.
                ImageCapture$1 imageCapture = new ImageCapture$1(28);
                // The entry point is checked only after the helpers are built, so they are created
                // even when this check throws.
                defaultLockScreenEntryPoint.getClass();
                // Arguments are positional, and two share the type ByteString$Companion at the
                // fourth and sixth places. Swapping them would still compile.
                node = new PreferencesFlowNode(buildContext, plugins, defaultLockScreenEntryPoint, byteStringCompanion, pathCompanion, byteStringCompanion2, nioMover, dependenciesFlowNodeMetroFactory, imageCapture);
                break;
            case 5:
                buildContext.getClass();
                // DelegateFactory again, this time wrapping a DefaultTestPush$MetroFactory whose
                // result is cast to AnalyticsSettingsPresenter.
                AnalyticsSettingsPresenter analyticsSettingsPresenter = (AnalyticsSettingsPresenter) ((DefaultTestPush$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                node = new AnalyticsSettingsNode(buildContext, plugins, analyticsSettingsPresenter);
                break;
            case 6:
                buildContext.getClass();
                // The holder is a SecretBytes whose bytes field holds a
                // DefaultAcceptInvite$MetroFactory. Case 11 follows the same path for
                // ModerationAndSafetyNode, and neither branch null-checks the resulting presenter.
                LoginModePresenter loginModePresenter = (LoginModePresenter) ((DefaultAcceptInvite$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                node = new BlockedUsersNode(buildContext, plugins, loginModePresenter);
                break;
            case 7:
                buildContext.getClass();
                ShareNode$MetroFactory shareNodeMetroFactory2 = (ShareNode$MetroFactory) this.delegateFactory;
                // Same ShareNode$MetroFactory fields as case 1. Here presenterFactory yields the
                // developer settings presenter factory and roomSelectEntryPoint a
                // NoopExtraDeveloperOptionsRenderer.
                DeveloperSettingsPresenter$Factory$Impl developerSettingsPresenterFactory = (DeveloperSettingsPresenter$Factory$Impl) shareNodeMetroFactory2.presenterFactory.invoke();
                NoopExtraDeveloperOptionsRenderer noopExtraDeveloperOptionsRenderer = (NoopExtraDeveloperOptionsRenderer) shareNodeMetroFactory2.roomSelectEntryPoint.invoke();
                developerSettingsPresenterFactory.getClass();
                noopExtraDeveloperOptionsRenderer.getClass();
                node = new DeveloperSettingsNode(buildContext, plugins, developerSettingsPresenterFactory, noopExtraDeveloperOptionsRenderer);
                break;
            case 8:
                buildContext.getClass();
                LoggedInAppScopeFlowNode$MetroFactory loggedInAppScopeFlowNodeMetroFactory = (LoggedInAppScopeFlowNode$MetroFactory) this.delegateFactory;
                // LoggedInAppScopeFlowNode$MetroFactory supplies the presenter through
                // sessionGraphFactory and the renderer through imageLoaderHolder. Both are checked
                // after both have been fetched.
                AppDeveloperSettingsPresenter appDeveloperSettingsPresenter = (AppDeveloperSettingsPresenter) loggedInAppScopeFlowNodeMetroFactory.sessionGraphFactory.invoke();
                NoopExtraDeveloperOptionsRenderer noopExtraDeveloperOptionsRenderer2 = (NoopExtraDeveloperOptionsRenderer) loggedInAppScopeFlowNodeMetroFactory.imageLoaderHolder.invoke();
                appDeveloperSettingsPresenter.getClass();
                noopExtraDeveloperOptionsRenderer2.getClass();
                node = new AppDeveloperSettingsNode(buildContext, plugins, appDeveloperSettingsPresenter, noopExtraDeveloperOptionsRenderer2);
                break;
            case 9:
                buildContext.getClass();
                // SecretBytes holder again, but its bytes field must be a
                // DefaultLogoutUseCase$MetroFactory here. The SignedOutPresenter it returns is not
                // null-checked.
                SignedOutPresenter signedOutPresenter = (SignedOutPresenter) ((DefaultLogoutUseCase$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                node = new LocationSettingsNode(buildContext, plugins, signedOutPresenter);
                break;
            case 10:
                buildContext.getClass();
                // Identical dependency path to case 0, so ids 0 and 10 can share a holder of the
                // same shape while building different nodes.
                RootPresenter rootPresenter2 = (RootPresenter) ((CommandParser$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                node = new MediaSettingsNode(buildContext, plugins, rootPresenter2);
                break;
            case 11:
                buildContext.getClass();
                // Same SecretBytes and DefaultAcceptInvite$MetroFactory path as case 6.
                LoginModePresenter loginModePresenter2 = (LoginModePresenter) ((DefaultAcceptInvite$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                node = new ModerationAndSafetyNode(buildContext, plugins, loginModePresenter2);
                break;
            case 12:
                buildContext.getClass();
                // DelegateFactory wrapping a NotificationSettingsPresenter$MetroFactory. The
                // presenter's constructor and lifecycle sit behind that provider, and only its
                // result is used here.
                NotificationSettingsPresenter notificationSettingsPresenter = (NotificationSettingsPresenter) ((NotificationSettingsPresenter$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                node = new NotificationSettingsNode(buildContext, plugins, notificationSettingsPresenter);
                break;
            case 13:
                buildContext.getClass();
                // The presenterFactory field of SignedOutNode$MetroFactory, which case 15 reads
                // too. It must return an EditDefaultNotificationSettingPresenter$Factory$Impl for
                // this id.
                EditDefaultNotificationSettingPresenter$Factory$Impl editDefaultNotificationSettingPresenterFactory = (EditDefaultNotificationSettingPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                editDefaultNotificationSettingPresenterFactory.getClass();
                node = new EditDefaultNotificationSettingNode(buildContext, plugins, editDefaultNotificationSettingPresenterFactory);
                break;
            case 14:
                buildContext.getClass();
                RetrofitFactory retrofitFactory = (RetrofitFactory) this.delegateFactory;
                // RetrofitFactory serves as a holder: callFactory is cast to
                // PreferencesRootPresenter$MetroFactory, while json is cast to the Provider
                // interface. Case 16 uses the same two fields with a
                // LoginModePresenter$MetroFactory instead.
                HomePresenter homePresenter = (HomePresenter) ((PreferencesRootPresenter$MetroFactory) retrofitFactory.callFactory).invoke();
                DefaultEmojiPickerRenderer defaultEmojiPickerRenderer = (DefaultEmojiPickerRenderer) ((Provider) retrofitFactory.json).invoke();
                // Only the emoji picker renderer is checked, so a null HomePresenter passes
                // straight to the constructor.
                defaultEmojiPickerRenderer.getClass();
                node = new PreferencesRootNode(buildContext, plugins, homePresenter, defaultEmojiPickerRenderer);
                break;
            case 15:
                buildContext.getClass();
                // Same SignedOutNode$MetroFactory field as case 13, with the result taken as the
                // edit-profile presenter factory.
                EditUserProfilePresenter$Factory$Impl editUserProfilePresenterFactory = (EditUserProfilePresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                editUserProfilePresenterFactory.getClass();
                node = new EditUserProfileNode(buildContext, plugins, editUserProfilePresenterFactory);
                break;
            case 16:
                buildContext.getClass();
                RetrofitFactory retrofitFactory2 = (RetrofitFactory) this.delegateFactory;
                // callFactory must be a LoginModePresenter$MetroFactory for this id, whereas case
                // 14 expects a PreferencesRootPresenter$MetroFactory in the same field. json
                // supplies the DefaultBugReporter.
                LoginModePresenter loginModePresenter3 = (LoginModePresenter) ((LoginModePresenter$MetroFactory) retrofitFactory2.callFactory).invoke();
                DefaultBugReporter defaultBugReporter = (DefaultBugReporter) ((Provider) retrofitFactory2.json).invoke();
                // Only the bug reporter is checked, and the presenter goes to the constructor
                // unchecked.
                defaultBugReporter.getClass();
                node = new BugReportNode(buildContext, plugins, loginModePresenter3, defaultBugReporter);
                break;
            case 17:
                buildContext.getClass();
                // The room field of PollRepository$MetroFactory is read here, and also in cases 18
                // and 20. Each branch casts the result to a different type: a report-room
                // presenter factory here, a JoinedRustRoom in 18, and a change-roles presenter
                // factory in 20.
                ReportRoomPresenter$Factory$Impl reportRoomPresenterFactory = (ReportRoomPresenter$Factory$Impl) ((PollRepository$MetroFactory) this.delegateFactory).room.invoke();
                reportRoomPresenterFactory.getClass();
                node = new ReportRoomNode(buildContext, plugins, reportRoomPresenterFactory);
                break;
            case 18:
                buildContext.getClass();
                // The room comes from the provider at call time. A node built later may therefore
                // receive whatever object that provider returns by then.
                JoinedRustRoom room = (JoinedRustRoom) ((PollRepository$MetroFactory) this.delegateFactory).room.invoke();
                room.getClass();
                node = new RolesAndPermissionsFlowNode(buildContext, plugins, room);
                break;
            case 19:
                buildContext.getClass();
                // SecretBytes holder whose bytes field is a SendQueues$MetroFactory. The
                // SharePresenter result is not null-checked.
                SharePresenter sharePresenter2 = (SharePresenter) ((SendQueues$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                node = new ChangeRoomPermissionsNode(buildContext, plugins, sharePresenter2);
                break;
            case 20:
                buildContext.getClass();
                // Same PollRepository$MetroFactory field as cases 17 and 18, here cast to
                // ChangeRolesPresenter$Factory$Impl.
                ChangeRolesPresenter$Factory$Impl changeRolesPresenterFactory = (ChangeRolesPresenter$Factory$Impl) ((PollRepository$MetroFactory) this.delegateFactory).room.invoke();
                changeRolesPresenterFactory.getClass();
                node = new ChangeRolesNode(buildContext, plugins, changeRolesPresenterFactory);
                break;
            case 21:
                buildContext.getClass();
                // Same StartChatFlowNode$MetroFactory field as cases 2 and 4, whose result is
                // taken here as a DefaultRoomGraphFactory.
                DefaultRoomGraphFactory defaultRoomGraphFactory = (DefaultRoomGraphFactory) ((StartChatFlowNode$MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke();
                defaultRoomGraphFactory.getClass();
                node = new ChangeRoomMemberRolesRootNode(buildContext, plugins, defaultRoomGraphFactory);
                break;
            case 22:
                buildContext.getClass();
                // DelegateFactory wrapping a MatrixSessionCache$MetroFactory. The result has the
                // same SignedOutPresenter type as in case 9 but comes through a different path.
                SignedOutPresenter signedOutPresenter2 = (SignedOutPresenter) ((MatrixSessionCache$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                node = new RolesAndPermissionsNode(buildContext, plugins, signedOutPresenter2);
                break;
            case 23:
                buildContext.getClass();
                // SecretBytes holder whose bytes field is a DefaultKnockRoom$MetroFactory
                // returning a DefaultForgetRoom. That result is passed unchecked.
                DefaultForgetRoom defaultForgetRoom = (DefaultForgetRoom) ((DefaultKnockRoom$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                node = new RoomAliasResolverNode(buildContext, plugins, defaultForgetRoom);
                break;
            case 24:
                buildContext.getClass();
                RoomDetailsFlowNode$MetroFactory roomDetailsFlowNodeMetroFactory = (RoomDetailsFlowNode$MetroFactory) this.delegateFactory;
                // The poll history entry point and the NioMover are constructed fresh. The other
                // twelve dependencies come from the holder's providers, each invoked once in the
                // order written.
                DefaultPollHistoryEntryPoint defaultPollHistoryEntryPoint = new DefaultPollHistoryEntryPoint();
                DefaultElementCallEntryPoint defaultElementCallEntryPoint = (DefaultElementCallEntryPoint) roomDetailsFlowNodeMetroFactory.elementCallEntryPoint.invoke();
                JoinedRustRoom joinedRustRoom = (JoinedRustRoom) roomDetailsFlowNodeMetroFactory.room.invoke();
                AnalyticsService analyticsService2 = (AnalyticsService) roomDetailsFlowNodeMetroFactory.analyticsService.invoke();
                DefaultMessagesEntryPoint defaultMessagesEntryPoint = (DefaultMessagesEntryPoint) roomDetailsFlowNodeMetroFactory.messagesEntryPoint.invoke();
                DefaultKnockRequestsListEntryPoint defaultKnockRequestsListEntryPoint = (DefaultKnockRequestsListEntryPoint) roomDetailsFlowNodeMetroFactory.knockRequestsListEntryPoint.invoke();
                DefaultMediaViewerEntryPoint defaultMediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) roomDetailsFlowNodeMetroFactory.mediaViewerEntryPoint.invoke();
                NioMover nioMover2 = new NioMover();
                DefaultOutgoingVerificationEntryPoint defaultOutgoingVerificationEntryPoint = (DefaultOutgoingVerificationEntryPoint) roomDetailsFlowNodeMetroFactory.outgoingVerificationEntryPoint.invoke();
                DefaultReportRoomEntryPoint defaultReportRoomEntryPoint = (DefaultReportRoomEntryPoint) roomDetailsFlowNodeMetroFactory.reportRoomEntryPoint.invoke();
                DefaultChangeRoomMemberRolesEntyPoint defaultChangeRoomMemberRolesEntyPoint = (DefaultChangeRoomMemberRolesEntyPoint) roomDetailsFlowNodeMetroFactory.changeRoomMemberRolesEntryPoint.invoke();
                DefaultRolesAndPermissionsEntryPoint defaultRolesAndPermissionsEntryPoint = (DefaultRolesAndPermissionsEntryPoint) roomDetailsFlowNodeMetroFactory.rolesAndPermissionsEntryPoint.invoke();
                DefaultSecurityAndPrivacyEntryPoint defaultSecurityAndPrivacyEntryPoint = (DefaultSecurityAndPrivacyEntryPoint) roomDetailsFlowNodeMetroFactory.securityAndPrivacyEntryPoint.invoke();
                DefaultRoomDetailsEditEntryPoint defaultRoomDetailsEditEntryPoint = (DefaultRoomDetailsEditEntryPoint) roomDetailsFlowNodeMetroFactory.roomDetailsEditEntryPoint.invoke();
                // The twelve provider results are checked only after every provider has run, in
                // fetch order. The first null stops construction with NullPointerException, and
                // the directly built objects are not checked.
                defaultElementCallEntryPoint.getClass();
                joinedRustRoom.getClass();
                analyticsService2.getClass();
                defaultMessagesEntryPoint.getClass();
                defaultKnockRequestsListEntryPoint.getClass();
                defaultMediaViewerEntryPoint.getClass();
                defaultOutgoingVerificationEntryPoint.getClass();
                defaultReportRoomEntryPoint.getClass();
                defaultChangeRoomMemberRolesEntyPoint.getClass();
                defaultRolesAndPermissionsEntryPoint.getClass();
                defaultSecurityAndPrivacyEntryPoint.getClass();
                defaultRoomDetailsEditEntryPoint.getClass();
                // Arguments are positional: the directly built NioMover sits tenth, between the
                // media viewer and outgoing verification entry points. Many neighbouring
                // parameters are entry points, so the order must match the constructor exactly.
                node = new RoomDetailsFlowNode(buildContext, plugins, defaultPollHistoryEntryPoint, defaultElementCallEntryPoint, joinedRustRoom, analyticsService2, defaultMessagesEntryPoint, defaultKnockRequestsListEntryPoint, defaultMediaViewerEntryPoint, nioMover2, defaultOutgoingVerificationEntryPoint, defaultReportRoomEntryPoint, defaultChangeRoomMemberRolesEntyPoint, defaultRolesAndPermissionsEntryPoint, defaultSecurityAndPrivacyEntryPoint, defaultRoomDetailsEditEntryPoint);
                break;
            case 25:
                buildContext.getClass();
                RoomDetailsNode$MetroFactory roomDetailsNodeMetroFactory = (RoomDetailsNode$MetroFactory) this.delegateFactory;
                // RoomDetailsNode$MetroFactory supplies four dependencies. Here the room is taken
                // as a BaseRoom rather than the JoinedRustRoom of cases 18, 24 and 26, and all
                // four are checked before construction.
                RoomDetailsPresenter$Factory$Impl roomDetailsPresenterFactory = (RoomDetailsPresenter$Factory$Impl) roomDetailsNodeMetroFactory.presenterFactory.invoke();
                BaseRoom baseRoom = (BaseRoom) roomDetailsNodeMetroFactory.room.invoke();
                AnalyticsService analyticsService3 = (AnalyticsService) roomDetailsNodeMetroFactory.analyticsService.invoke();
                InternalLeaveRoomRenderer internalLeaveRoomRenderer = (InternalLeaveRoomRenderer) roomDetailsNodeMetroFactory.leaveRoomRenderer.invoke();
                roomDetailsPresenterFactory.getClass();
                baseRoom.getClass();
                analyticsService3.getClass();
                internalLeaveRoomRenderer.getClass();
                node = new RoomDetailsNode(buildContext, plugins, roomDetailsPresenterFactory, baseRoom, analyticsService3, internalLeaveRoomRenderer);
                break;
            case 26:
                buildContext.getClass();
                LoggedInEventProcessor$MetroFactory loggedInEventProcessorMetroFactory = (LoggedInEventProcessor$MetroFactory) this.delegateFactory;
                // The field names of LoggedInEventProcessor$MetroFactory do not match what they
                // return here. roomMembershipObserver yields analytics, notificationCleaner the
                // renderer, matrixClient the room and dispatchers the presenter factory, in the
                // same order the constructor takes them.
                AnalyticsService analyticsService4 = (AnalyticsService) loggedInEventProcessorMetroFactory.roomMembershipObserver.invoke();
                DefaultInvitePeopleRenderer defaultInvitePeopleRenderer = (DefaultInvitePeopleRenderer) loggedInEventProcessorMetroFactory.notificationCleaner.invoke();
                JoinedRustRoom joinedRustRoom2 = (JoinedRustRoom) loggedInEventProcessorMetroFactory.matrixClient.invoke();
                DefaultInvitePeoplePresenter$Factory$Impl defaultInvitePeoplePresenterFactory = (DefaultInvitePeoplePresenter$Factory$Impl) loggedInEventProcessorMetroFactory.dispatchers.invoke();
                analyticsService4.getClass();
                defaultInvitePeopleRenderer.getClass();
                joinedRustRoom2.getClass();
                defaultInvitePeoplePresenterFactory.getClass();
                node = new RoomInviteMembersNode(buildContext, plugins, analyticsService4, defaultInvitePeopleRenderer, joinedRustRoom2, defaultInvitePeoplePresenterFactory);
                break;
            case 27:
                buildContext.getClass();
                AudioPlayback audioPlayback = (AudioPlayback) this.delegateFactory;
                // AudioPlayback is used as a holder: scope is cast to
                // DefaultAcceptInvite$MetroFactory, while onLevel and players are cast to the
                // Provider interface.
                SharePresenter sharePresenter3 = (SharePresenter) ((DefaultAcceptInvite$MetroFactory) audioPlayback.scope).invoke();
                AnalyticsService analyticsService5 = (AnalyticsService) ((Provider) audioPlayback.onLevel).invoke();
                DefaultRoomMemberModerationRenderer defaultRoomMemberModerationRenderer = (DefaultRoomMemberModerationRenderer) ((Provider) audioPlayback.players).invoke();
                // Analytics and the moderation renderer are checked, but the SharePresenter is
                // not.
                analyticsService5.getClass();
                defaultRoomMemberModerationRenderer.getClass();
                node = new RoomMemberListNode(buildContext, plugins, sharePresenter3, analyticsService5, defaultRoomMemberModerationRenderer);
                break;
            case 28:
                buildContext.getClass();
                UserProfileNode$MetroFactory userProfileNodeMetroFactory = (UserProfileNode$MetroFactory) this.delegateFactory;
                // UserProfileNode$MetroFactory supplies analytics, the permalink builder and the
                // member-details presenter factory. All three are checked before construction.
                AnalyticsService analyticsService6 = (AnalyticsService) userProfileNodeMetroFactory.analyticsService.invoke();
                DefaultPermalinkBuilder defaultPermalinkBuilder = (DefaultPermalinkBuilder) userProfileNodeMetroFactory.permalinkBuilder.invoke();
                RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1 roomMemberDetailsPresenterFactory = (RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1) userProfileNodeMetroFactory.presenterFactory.invoke();
                analyticsService6.getClass();
                defaultPermalinkBuilder.getClass();
                roomMemberDetailsPresenterFactory.getClass();
                node = new RoomMemberDetailsNode(buildContext, plugins, analyticsService6, defaultPermalinkBuilder, roomMemberDetailsPresenterFactory);
                break;
            default:
                // Reached by every id outside 0 to 28, for example 29 or -1, and it builds
                // RoomNotificationSettingsNode. An unknown id raises no error; only a holder that
                // is not a ShareNode$MetroFactory fails, with ClassCastException.
                buildContext.getClass();
                ShareNode$MetroFactory shareNodeMetroFactory3 = (ShareNode$MetroFactory) this.delegateFactory;
                // Same two ShareNode$MetroFactory fields as cases 1 and 7, read for the room
                // notification presenter factory and analytics.
                RoomNotificationSettingsPresenter$Factory$Impl roomNotificationSettingsPresenterFactory = (RoomNotificationSettingsPresenter$Factory$Impl) shareNodeMetroFactory3.presenterFactory.invoke();
                AnalyticsService analyticsService7 = (AnalyticsService) shareNodeMetroFactory3.roomSelectEntryPoint.invoke();
                roomNotificationSettingsPresenterFactory.getClass();
                analyticsService7.getClass();
                node = new RoomNotificationSettingsNode(buildContext, plugins, roomNotificationSettingsPresenterFactory, analyticsService7);
                break;
        }
        // The node returned depends only on the branch taken. With id 5, for example, this returns
        // a new AnalyticsSettingsNode holding the presenter just fetched.
        return node;
    }
}
