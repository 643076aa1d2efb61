/*
 * Builds one of thirty node kinds on request, the kind fixed by the integer id given at
 * construction. Each id from 0 to 28 has its own branch, and every other value, negative ones
 * included, builds a ViewFolderNode. On each create call the stored delegate is cast to the type
 * that id expects, one or more provider fields are read from it and invoked, and the results go
 * with the build context and plugin list into the node constructor. The two fields are set once
 * and never change, and providers are invoked anew on every call.
 */
package io.element.android.features.share.impl;

import coil3.ComponentRegistry$Builder;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.google.crypto.tink.util.SecretBytes;
import com.google.firebase.messaging.GmsRpc;

import dagger.internal.DelegateFactory;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.NotLoggedInFlowNode$MetroFactory;
import io.element.android.appnav.loggedin.LoggedInPresenter;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.root.RootPresenter$MetroFactory;
import io.element.android.call.impl.rtc.media.AudioPlayback;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.logout.impl.DefaultLogoutUseCase$MetroFactory;
import io.element.android.features.poll.impl.data.PollRepository$MetroFactory;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchNode;
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchPresenter$MetroFactory;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter$MetroFactory;
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode;
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode;
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode;
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode;
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode;
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter$Factory$Impl;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter$Factory$Impl;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter$Factory$Impl;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutNode$MetroFactory;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.signedout.impl.SignedOutPresenter$Factory$Impl;
import io.element.android.features.space.impl.SpaceFlowNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter;
import io.element.android.features.space.impl.di.SpaceFlowGraph$Factory;
import io.element.android.features.space.impl.leave.LeaveSpaceNode;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter$Factory$Impl;
import io.element.android.features.space.impl.root.SpaceNode;
import io.element.android.features.space.impl.root.SpacePresenter$MetroFactory;
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode;
import io.element.android.features.space.impl.settings.SpaceSettingsNode;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.startchat.impl.StartChatFlowNode$MetroFactory;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter$Factory$Impl;
import io.element.android.features.startchat.impl.root.StartChatNode;
import io.element.android.features.userprofile.impl.UserProfileFlowNode;
import io.element.android.features.userprofile.impl.root.UserProfileNode;
import io.element.android.features.userprofile.impl.root.UserProfileNode$MetroFactory;
import io.element.android.features.userprofile.impl.root.UserProfilePresenter$Factory$Impl;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter$Factory$Impl;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter$Factory$Impl;
import io.element.android.features.viewfolder.impl.file.ViewFileNode;
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter$Factory$Impl;
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode;
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter$Factory$Impl;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.impl.RustMatrixClient;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList;
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.network.RetrofitFactory$MetroFactory;
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser$MetroFactory;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import io.element.android.libraries.slashcommands.impl.CommandExecutor$MetroFactory;
import io.element.android.libraries.slashcommands.impl.CommandParser$MetroFactory;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;

/**
 * Lets callers ask for a node with only a build context and plugin list, because every other
 * constructor argument is resolved here from the held delegate.
 */
public final class ShareNodeAssistedFactory$Impl implements AssistedNodeFactory {
    // Selects which node this shared factory class builds
    public final int classId;

    /**
     * Typed Object because its real type depends on classId. The constructor accepts any pairing,
     * and create casts without checks, so an id paired with the wrong delegate type fails with a
     * ClassCastException on the first create call, not at construction.
     */
    public final Object delegateFactory;

    /**
     * Does no validation. Both fields are final, so a given instance always builds the same node
     * kind from the same delegate.
     */
    public ShareNodeAssistedFactory$Impl(int classId, Object delegateFactory) {
        this.classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Every branch ends in a constructor call, so the result is a newly built node and never null.
     * Nothing is cached between calls, so two calls invoke the providers twice.
     */
    @Override // io.element.android.libraries.architecture.AssistedNodeFactory
    public final Node create(BuildContext buildContext, List plugins) {
        // Ids 0 to 28 are matched exactly. For example, classId 29 or -1 both reach the default
        // branch and build a ViewFolderNode.
        switch (this.classId) {
            case 0:
                // getClass throws a NullPointerException when buildContext is null, so a null
                // context fails here before any provider is invoked. Every branch starts with this
                // same check.
                buildContext.getClass();
                ShareNode$MetroFactory shareFactory = (ShareNode$MetroFactory) this.delegateFactory;
                // The presenter factory is resolved before the room select entry point, and both
                // before the node is built, so an exception from either provider means no node is
                // created.
                SharePresenter$Factory$Impl sharePresenterFactory = (SharePresenter$Factory$Impl) shareFactory.presenterFactory.invoke();
                DefaultRoomSelectEntryPoint roomSelectEntryPoint = (DefaultRoomSelectEntryPoint) shareFactory.roomSelectEntryPoint.invoke();
                // The plugins go to the node as given. This method neither reads nor copies them,
                // and a null plugins list is passed through.
                return new ShareNode(buildContext, plugins, sharePresenterFactory, roomSelectEntryPoint);
            case 1:
                buildContext.getClass();
                // The delegate is a SecretBytes whose bytes field holds the presenter factory. Its
                // result is cast to LoginModePresenter, the type PsstRoomSearchNode takes.
                PsstRoomSearchPresenter$MetroFactory metroFactory = (PsstRoomSearchPresenter$MetroFactory) ((SecretBytes) this.delegateFactory).bytes;
                return new PsstRoomSearchNode(buildContext, plugins, (LoginModePresenter) metroFactory.invoke());
            case 2:
                buildContext.getClass();
                RetrofitFactory retrofitFactory = (RetrofitFactory) this.delegateFactory;
                // The delegate's callFactory field carries the presenter factory and its json
                // field an analytics provider. Both are resolved before the node is constructed.
                RoomDetailsEditPresenter roomDetailsEditPresenter = (RoomDetailsEditPresenter) ((RoomDetailsEditPresenter$MetroFactory) retrofitFactory.callFactory).invoke();
                AnalyticsService analyticsService = (AnalyticsService) ((Provider) retrofitFactory.json).invoke();
                return new RoomDetailsEditNode(buildContext, plugins, roomDetailsEditPresenter, analyticsService);
            case 3:
                buildContext.getClass();
                // The DelegateFactory's delegate field is read directly. If it has not been set by
                // the time create runs, the cast yields null and the invoke on the next line
                // throws a NullPointerException.
                RetrofitFactory$MetroFactory factoryProvider = (RetrofitFactory$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate;
                SignedOutPresenter presenter = (SignedOutPresenter) factoryProvider.invoke();
                return new RoomDirectoryNode(buildContext, plugins, presenter);
            case 4:
                buildContext.getClass();
                // The databaseSecretProvider field holds the provider. Its result is cast to
                // SignedOutPresenter for the disable node.
                DefaultLogoutUseCase$MetroFactory metroFactory2 = (DefaultLogoutUseCase$MetroFactory) ((ReplaceDatabaseKey) this.delegateFactory).databaseSecretProvider;
                return new SecureBackupDisableNode(buildContext, plugins, (SignedOutPresenter) metroFactory2.invoke());
            case 5:
                buildContext.getClass();
                // A ConnectionPool's delegate field holds the provider here. Cases 8, 12 and 20
                // read the same field but expect a different provider type each time, so each of
                // those ids needs its own pool instance.
                RetrofitFactory$MetroFactory metroFactory3 = (RetrofitFactory$MetroFactory) ((ConnectionPool) this.delegateFactory).delegate;
                return new SecureBackupEnterRecoveryKeyNode(buildContext, plugins, (LeaveSpacePresenter) metroFactory3.invoke());
            case 6:
                buildContext.getClass();
                AudioPlayback resetWrapper = (AudioPlayback) this.delegateFactory;
                // The scope, onLevel and players fields are resolved in that order, matching the
                // order of ResetIdentityFlowNode's constructor parameters after the plugins.
                ComponentRegistry$Builder builder = (ComponentRegistry$Builder) ((DefaultLogoutUseCase$MetroFactory) resetWrapper.scope).invoke();
                CoroutineScope resetScope = (CoroutineScope) ((Provider) resetWrapper.onLevel).invoke();
                DefaultSessionEnterpriseService enterpriseService = (DefaultSessionEnterpriseService) ((Provider) resetWrapper.players).invoke();
                return new ResetIdentityFlowNode(buildContext, plugins, builder, resetScope, enterpriseService);
            case 7:
                buildContext.getClass();
                StartChatFlowNode$MetroFactory metroFactory4 = (StartChatFlowNode$MetroFactory) this.delegateFactory;
                // This uses the same delegate type as case 21, but here the createRoomEntryPoint
                // result must be a CoroutineDispatchers. The id, not the delegate type, decides
                // what the provider has to return.
                return new ResetIdentityPasswordNode(buildContext, plugins, (CoroutineDispatchers) metroFactory4.createRoomEntryPoint.invoke());
            case 8:
                buildContext.getClass();
                CommandParser$MetroFactory metroFactory5 = (CommandParser$MetroFactory) ((ConnectionPool) this.delegateFactory).delegate;
                RootPresenter rootPresenter = (RootPresenter) metroFactory5.invoke();
                return new SecureBackupRootNode(buildContext, plugins, rootPresenter);
            case 9:
                buildContext.getClass();
                ShareNode$MetroFactory wrapper = (ShareNode$MetroFactory) this.delegateFactory;
                // This uses the same delegate type as case 0, but the two providers must yield a
                // setup presenter factory and a SnackbarDispatcher instead.
                return new SecureBackupSetupNode(buildContext, plugins, (SecureBackupSetupPresenter$Factory$Impl) wrapper.presenterFactory.invoke(), (SnackbarDispatcher) wrapper.roomSelectEntryPoint.invoke());
            case 10:
                buildContext.getClass();
                PollRepository$MetroFactory metroFactory6 = (PollRepository$MetroFactory) this.delegateFactory;
                // The room field of this delegate type is also read by cases 22, 26 and the
                // default branch. Each casts the result to a different type, so each id needs a
                // delegate whose room provider returns that id's type.
                return new SecurityAndPrivacyFlowNode(buildContext, plugins, (JoinedRustRoom) metroFactory6.room.invoke());
            case 11:
                buildContext.getClass();
                // The presenterFactory field of this delegate type also serves cases 13, 14, 27
                // and 28, each expecting its own presenter factory type.
                EditRoomAddressPresenter$Factory$Impl editRoomAddressPresenterFactory = (EditRoomAddressPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new EditRoomAddressNode(buildContext, plugins, editRoomAddressPresenterFactory);
            case 12:
                buildContext.getClass();
                DefaultOAuthUrlParser$MetroFactory metroFactory7 = (DefaultOAuthUrlParser$MetroFactory) ((ConnectionPool) this.delegateFactory).delegate;
                return new ManageAuthorizedSpacesNode(buildContext, plugins, (LeaveSpacePresenter) metroFactory7.invoke());
            case 13:
                buildContext.getClass();
                SignedOutNode$MetroFactory metroFactory8 = (SignedOutNode$MetroFactory) this.delegateFactory;
                return new SecurityAndPrivacyNode(buildContext, plugins, (SecurityAndPrivacyPresenter$Factory$Impl) metroFactory8.presenterFactory.invoke());
            case 14:
                buildContext.getClass();
                SignedOutNode$MetroFactory metroFactory9 = (SignedOutNode$MetroFactory) this.delegateFactory;
                return new SignedOutNode(buildContext, plugins, (SignedOutPresenter$Factory$Impl) metroFactory9.presenterFactory.invoke());
            case 15:
                buildContext.getClass();
                GmsRpc wrapper2 = (GmsRpc) this.delegateFactory;
                // Six providers are read. The app and rpc fields are cast to InstanceFactory and
                // the rest to Provider. Java evaluates the arguments left to right, so app is
                // invoked first and firebaseInstallations last, and an exception in any of them
                // stops the node from being built.
                return new SpaceFlowNode(buildContext, plugins, (JoinedRustRoom) ((InstanceFactory) wrapper2.app).invoke(), (RustSpaceService) ((Provider) wrapper2.metadata).invoke(), (SpaceFlowGraph$Factory) ((InstanceFactory) wrapper2.rpc).invoke(), (DefaultCreateRoomEntryPoint) ((Provider) wrapper2.userAgentPublisher).invoke(), (DefaultChangeRoomMemberRolesEntyPoint) ((Provider) wrapper2.heartbeatInfo).invoke(), (CoroutineScope) ((Provider) wrapper2.firebaseInstallations).invoke());
            case 16:
                buildContext.getClass();
                ReplaceDatabaseKey replaceDatabaseKey = (ReplaceDatabaseKey) this.delegateFactory;
                // The provider sits in the databaseSecretProvider field, as in case 4, but here
                // its result must be an AddRoomToSpacePresenter.
                return new AddRoomToSpaceNode(buildContext, plugins, (AddRoomToSpacePresenter) ((CommandExecutor$MetroFactory) replaceDatabaseKey.databaseSecretProvider).invoke());
            case 17:
                buildContext.getClass();
                AudioPlayback wrapper3 = (AudioPlayback) this.delegateFactory;
                // All three fields must hold InstanceFactory objects here, whereas case 6 casts
                // the same fields to other provider types. A different provider kind in any of
                // them fails the cast.
                InstanceFactory clientFactory = (InstanceFactory) wrapper3.scope;
                InstanceFactory roomFactory = (InstanceFactory) wrapper3.onLevel;
                InstanceFactory leaveSpacePresenterFactory = (InstanceFactory) wrapper3.players;
                // The client, room and presenter factory are resolved in that argument order.
                return new LeaveSpaceNode(buildContext, plugins, (RustMatrixClient) clientFactory.invoke(), (JoinedRustRoom) roomFactory.invoke(), (LeaveSpacePresenter$Factory$Impl) leaveSpacePresenterFactory.invoke());
            case 18:
                buildContext.getClass();
                Dispatcher wrapper4 = (Dispatcher) this.delegateFactory;
                // Four fields of the Dispatcher delegate are each cast to a provider type and
                // invoked in argument order: presenter, client, space room list, then invite view.
                return new SpaceNode(buildContext, plugins, (LoggedInPresenter) ((SpacePresenter$MetroFactory) wrapper4.executorServiceOrNull).invoke(), (RustMatrixClient) ((InstanceFactory) wrapper4.readyAsyncCalls).invoke(), (RustSpaceRoomList) ((InstanceFactory) wrapper4.runningAsyncCalls).invoke(), (DefaultAcceptDeclineInviteView) ((Provider) wrapper4.runningSyncCalls).invoke());
            case 19:
                buildContext.getClass();
                UserProfileNode$MetroFactory metroFactory10 = (UserProfileNode$MetroFactory) this.delegateFactory;
                // This uses the same delegate type as case 25, but here the analyticsService,
                // permalinkBuilder and presenterFactory fields must yield three entry points
                // rather than an analytics service, a permalink builder and a presenter factory.
                return new SpaceSettingsFlowNode(buildContext, plugins, (DefaultSecurityAndPrivacyEntryPoint) metroFactory10.analyticsService.invoke(), (DefaultRolesAndPermissionsEntryPoint) metroFactory10.permalinkBuilder.invoke(), (DefaultRoomDetailsEditEntryPoint) metroFactory10.presenterFactory.invoke());
            case 20:
                buildContext.getClass();
                DefaultKnockRoom$MetroFactory metroFactory11 = (DefaultKnockRoom$MetroFactory) ((ConnectionPool) this.delegateFactory).delegate;
                // This follows the same ConnectionPool pattern as cases 5 and 12, with its result
                // cast to LeaveSpacePresenter.
                return new SpaceSettingsNode(buildContext, plugins, (LeaveSpacePresenter) metroFactory11.invoke());
            case 21:
                buildContext.getClass();
                StartChatFlowNode$MetroFactory metroFactory12 = (StartChatFlowNode$MetroFactory) this.delegateFactory;
                // The same createRoomEntryPoint field as case 7 must here yield a
                // DefaultCreateRoomEntryPoint.
                return new StartChatFlowNode(buildContext, plugins, (DefaultCreateRoomEntryPoint) metroFactory12.createRoomEntryPoint.invoke());
            case 22:
                buildContext.getClass();
                PollRepository$MetroFactory metroFactory13 = (PollRepository$MetroFactory) this.delegateFactory;
                // The room provider must yield the join-by-address presenter factory.
                return new JoinRoomByAddressNode(buildContext, plugins, (JoinRoomByAddressPresenter$Factory$Impl) metroFactory13.room.invoke());
            case 23:
                buildContext.getClass();
                AudioPlayback wrapper5 = (AudioPlayback) this.delegateFactory;
                // The scope field must hold a RootPresenter$MetroFactory, while onLevel and
                // players are generic providers for analytics and the invite use case.
                return new StartChatNode(buildContext, plugins, (RootPresenter) ((RootPresenter$MetroFactory) wrapper5.scope).invoke(), (AnalyticsService) ((Provider) wrapper5.onLevel).invoke(), (DefaultInviteFriendsUseCase) ((Provider) wrapper5.players).invoke());
            case 24:
                buildContext.getClass();
                NotLoggedInFlowNode$MetroFactory metroFactory14 = (NotLoggedInFlowNode$MetroFactory) this.delegateFactory;
                // The UserId from analyticsColdStartWatcher is unwrapped to its value field before
                // being passed. If that provider returns null, reading value throws a
                // NullPointerException after the call entry point has already been resolved.
                return new UserProfileFlowNode(buildContext, plugins, (DefaultElementCallEntryPoint) metroFactory14.imageLoaderHolder.invoke(), ((UserId) metroFactory14.analyticsColdStartWatcher.invoke()).value, (DefaultMediaViewerEntryPoint) metroFactory14.featureFlagService.invoke(), (DefaultOutgoingVerificationEntryPoint) metroFactory14.announcementService.invoke());
            case 25:
                buildContext.getClass();
                UserProfileNode$MetroFactory metroFactory15 = (UserProfileNode$MetroFactory) this.delegateFactory;
                // The three fields are resolved in analyticsService, permalinkBuilder,
                // presenterFactory order, which matches the node's constructor parameters.
                return new UserProfileNode(buildContext, plugins, (AnalyticsService) metroFactory15.analyticsService.invoke(), (DefaultPermalinkBuilder) metroFactory15.permalinkBuilder.invoke(), (UserProfilePresenter$Factory$Impl) metroFactory15.presenterFactory.invoke());
            case 26:
                buildContext.getClass();
                PollRepository$MetroFactory metroFactory16 = (PollRepository$MetroFactory) this.delegateFactory;
                // The room provider must yield the incoming verification presenter factory.
                return new IncomingVerificationNode(buildContext, plugins, (IncomingVerificationPresenter$Factory$Impl) metroFactory16.room.invoke());
            case 27:
                buildContext.getClass();
                // The presenter factory is resolved into a local before the node is built, the
                // same pattern as case 11.
                OutgoingVerificationPresenter$Factory$Impl presenterFactory = (OutgoingVerificationPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                return new OutgoingVerificationNode(buildContext, plugins, presenterFactory);
            case 28:
                buildContext.getClass();
                SignedOutNode$MetroFactory metroFactory17 = (SignedOutNode$MetroFactory) this.delegateFactory;
                // The presenterFactory field must yield the file viewer's presenter factory.
                return new ViewFileNode(buildContext, plugins, (ViewFilePresenter$Factory$Impl) metroFactory17.presenterFactory.invoke());
            default:
                // This catches every classId not matched above, so a mistyped id silently builds a
                // folder viewer. If the delegate is not a PollRepository$MetroFactory, the cast
                // below throws.
                buildContext.getClass();
                PollRepository$MetroFactory metroFactory18 = (PollRepository$MetroFactory) this.delegateFactory;
                return new ViewFolderNode(buildContext, plugins, (ViewFolderPresenter$Factory$Impl) metroFactory18.room.invoke());
        }
    }
}
