/*
 * Turns a build context and a plugin list into one of thirty screen nodes, chosen by an integer id
 * that is fixed when the object is constructed. The constructor pairs that id with a single
 * dependency holder. create casts the holder to the shape its branch expects, pulls each
 * dependency out of the holder's providers, null-checks many of them, and passes them with the
 * context and plugins to the node's constructor. Both fields are final, so one instance always
 * builds the same node type. Several ids reuse the same holder type but read different fields or
 * cast the results to different types, so an id paired with the wrong holder fails with
 * ClassCastException inside create.
 */
package io.element.android.features.logout.impl;

import android.content.Context;

import androidx.webkit.internal.AssetHelper;

import coil3.ComponentRegistry$Builder;
import coil3.ImageLoader$Builder;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;
import com.google.crypto.tink.util.SecretBytes;

import dagger.internal.DelegateFactory;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInAppScopeFlowNode$MetroFactory;
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver$MetroFactory;
import io.element.android.appnav.intent.IntentResolver$MetroFactory;
import io.element.android.appnav.loggedin.SendQueues$MetroFactory;
import io.element.android.appnav.root.RootNavStateFlowFactory$MetroFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache$MetroFactory;
import io.element.android.call.impl.rtc.media.AudioPlayback;
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.invite.impl.DefaultAcceptInvite$MetroFactory;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.share.ShareLocationNode;
import io.element.android.features.location.impl.share.ShareLocationPresenter$Factory$Impl;
import io.element.android.features.location.impl.show.ShowLocationNode;
import io.element.android.features.location.impl.show.ShowLocationPresenter$Factory$Impl;
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager;
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode;
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode;
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter$Factory$Impl;
import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource;
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.login.impl.login.LoginModePresenter$MetroFactory;
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode;
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode;
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter$Factory$Impl;
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter$Factory$Impl;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter$Factory$Impl;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter$Factory$Impl;
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode;
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode;
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode;
import io.element.android.features.messages.impl.MessagesFlowNode;
import io.element.android.features.messages.impl.MessagesFlowNode$MetroFactory;
import io.element.android.features.messages.impl.MessagesNode;
import io.element.android.features.messages.impl.MessagesNode$MetroFactory;
import io.element.android.features.messages.impl.MessagesPresenter$Factory$Impl;
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter$Factory$Impl;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter$Factory$Impl;
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter$Factory$Impl;
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter$Factory$Impl;
import io.element.android.features.messages.impl.report.ReportMessageNode;
import io.element.android.features.messages.impl.report.ReportMessagePresenter$Factory$Impl;
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode;
import io.element.android.features.messages.impl.threads.list.ThreadsListNode;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.messages.impl.timeline.TimelinePresenter$Factory$Impl;
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode;
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode$MetroFactory;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.share.impl.ShareNode$MetroFactory;
import io.element.android.features.signedout.impl.SignedOutNode$MetroFactory;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.signedout.impl.SignedOutPresenter$MetroFactory;
import io.element.android.features.startchat.impl.StartChatFlowNode$MetroFactory;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.androidutils.toast.AndroidToastHelper;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.dateformatter.impl.DateFormatterTime$MetroFactory;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService;
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache;
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache;
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache;
import io.element.android.libraries.mediaplayer.api.MediaPlayer;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter$MetroFactory;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow;
import io.element.android.libraries.slashcommands.impl.CommandParser$MetroFactory;
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme;
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.x.di.AppGraph$Impl;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import okio.ByteString$Companion;
import okio.Path$Companion;

/**
 * Callers see only the AssistedNodeFactory contract, a single create method. Which node comes back
 * is decided entirely by the id given at construction, not by anything passed to create.
 */
public final class LogoutNodeAssistedFactory$Impl implements AssistedNodeFactory {

    // Selects which node this shared factory builds.
    public final int $r8$classId;
    /**
     * Holds the providers for the selected node under the declared type Object. Each branch of
     * create casts it to the type that branch needs: for example, id 22 expects a
     * MessagesFlowNode$MetroFactory, id 24 an ImageLoader$Builder and id 5 a DelegateFactory.
     */
    public final Object delegateFactory;

    /**
     * Stores the pair without checking it against each other. A mismatch between classId and the
     * holder's real type surfaces only later, when create runs the cast for that id, and it does
     * so on every call.
     */
    public LogoutNodeAssistedFactory$Impl(int classId, Object delegateFactory) {
        this.$r8$classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Each branch runs the same steps in order. It rejects a null buildContext, invokes every
     * provider the node needs, null-checks the results and then constructs the node. plugins is
     * never checked and goes to the node as given. Providers are invoked again on every call, so
     * whether two nodes share a dependency depends on those providers.
     */
    @Override // io.element.android.libraries.architecture.AssistedNodeFactory
    public final Node create(BuildContext buildContext, List plugins) {
        // Ids 0 to 28 each select one node type. Any other value, whether negative, 29 or larger,
        // falls to the default branch and builds an EventDebugInfoNode. For example, an instance
        // made with id 40 behaves exactly like one made with id 29, provided its holder has the
        // shape the default branch casts to.
        switch (this.$r8$classId) {
            case 0:
                // getClass on the context serves only as a null check. A null buildContext throws
                // NullPointerException here, before any provider is invoked, so no dependency is
                // created for a call that cannot succeed; every branch starts the same way.
                buildContext.getClass();
                // Two-step lookup: the holder is a SecretBytes whose bytes field carries the
                // provider, here cast to MatrixSessionCache$MetroFactory. The RootPresenter it
                // yields goes to the node without a null check. Ids 7, 12 and 20 use the same
                // SecretBytes shape with other provider types inside bytes.
                RootPresenter rootPresenter = (RootPresenter) ((MatrixSessionCache$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                return new LogoutNode(buildContext, plugins, rootPresenter);
            case 1:
                buildContext.getClass();
                // Ids 1, 2 and 11 all hold a ShareNode$MetroFactory and read the same two fields,
                // presenterFactory and roomSelectEntryPoint. They cast the results to different
                // types, so the objects stored in those fields must match the id the instance was
                // built with.
                ShareNode$MetroFactory factory = (ShareNode$MetroFactory) this.delegateFactory;
                ShareLocationPresenter$Factory$Impl presenterFactory = (ShareLocationPresenter$Factory$Impl) factory.presenterFactory.invoke();
                AnalyticsService analyticsService = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
                // Both dependencies are resolved before either is checked, so a null from the
                // second provider still costs the work of the first.
                presenterFactory.getClass();
                analyticsService.getClass();
                return new ShareLocationNode(buildContext, plugins, presenterFactory, analyticsService);
            case 2:
                buildContext.getClass();
                ShareNode$MetroFactory factory2 = (ShareNode$MetroFactory) this.delegateFactory;
                // This branch reads the same two fields as id 1, with presenterFactory cast to the
                // show-location presenter factory. Only that factory type and the node class
                // differ from the share branch.
                ShowLocationPresenter$Factory$Impl presenterFactory2 = (ShowLocationPresenter$Factory$Impl) factory2.presenterFactory.invoke();
                AnalyticsService analyticsService2 = (AnalyticsService) factory2.roomSelectEntryPoint.invoke();
                presenterFactory2.getClass();
                analyticsService2.getClass();
                return new ShowLocationNode(buildContext, plugins, presenterFactory2, analyticsService2);
            case 3:
                buildContext.getClass();
                // Here the RetrofitFactory holder is used only as a pair of fields. callFactory is
                // cast to LoginModePresenter$MetroFactory and json to a Provider, and each is
                // invoked once.
                RetrofitFactory factory3 = (RetrofitFactory) this.delegateFactory;
                LoginModePresenter presenter = (LoginModePresenter) ((LoginModePresenter$MetroFactory) factory3.callFactory).invoke();
                PinUnlockPresenter$Factory$Impl presenterFactory3 = (PinUnlockPresenter$Factory$Impl) ((Provider) factory3.json).invoke();
                // Only the pin unlock presenter factory is null-checked. The LoginModePresenter
                // from the first lookup goes to DeviceUnlockNode unchecked.
                presenterFactory3.getClass();
                return new DeviceUnlockNode(buildContext, plugins, presenter, presenterFactory3);
            case 4:
                buildContext.getClass();
                StartChatFlowNode$MetroFactory factory4 = (StartChatFlowNode$MetroFactory) this.delegateFactory;
                // The createRoomEntryPoint provider's result is cast to DefaultPinCodeManager. It
                // is the lock screen settings flow's only dependency and is checked before use.
                DefaultPinCodeManager pinCodeManager = (DefaultPinCodeManager) factory4.createRoomEntryPoint.invoke();
                pinCodeManager.getClass();
                return new LockScreenSettingsFlowNode(buildContext, plugins, pinCodeManager);
            case 5:
                buildContext.getClass();
                // The holder is a DelegateFactory, and its delegate field is read directly and
                // cast to RootNavStateFlowFactory$MetroFactory. If the delegate has not been set
                // yet, the invoke call throws here. Ids 8, 13, 15, 21 and 28 follow the same
                // two-step pattern with other factory types in delegate.
                LoginModePresenter presenter2 = (LoginModePresenter) ((RootNavStateFlowFactory$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                return new LockScreenSettingsNode(buildContext, plugins, presenter2);
            case 6:
                buildContext.getClass();
                LoggedInAppScopeFlowNode$MetroFactory factory5 = (LoggedInAppScopeFlowNode$MetroFactory) this.delegateFactory;
                // Id 6 and the default branch both hold a LoggedInAppScopeFlowNode$MetroFactory
                // and read sessionGraphFactory and then imageLoaderHolder. Here those fields yield
                // the pin code and biometric managers; in the default branch they yield the
                // clipboard and toast helpers.
                DefaultPinCodeManager pinCodeManager2 = (DefaultPinCodeManager) factory5.sessionGraphFactory.invoke();
                DefaultBiometricAuthenticatorManager biometricAuthenticatorManager = (DefaultBiometricAuthenticatorManager) factory5.imageLoaderHolder.invoke();
                pinCodeManager2.getClass();
                biometricAuthenticatorManager.getClass();
                return new LockScreenSetupFlowNode(buildContext, plugins, pinCodeManager2, biometricAuthenticatorManager);
            case 7:
                buildContext.getClass();
                // Same SecretBytes lookup as id 0, but the provider in bytes is a
                // DefaultLogoutUseCase$MetroFactory whose result is cast to SignedOutPresenter. No
                // null check follows, so a null presenter reaches SetupBiometricNode as is.
                SignedOutPresenter signedOutPresenter = (SignedOutPresenter) ((DefaultLogoutUseCase$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                return new SetupBiometricNode(buildContext, plugins, signedOutPresenter);
            case 8:
                buildContext.getClass();
                // The delegate is read as an IntentResolver$MetroFactory, and the RootPresenter it
                // yields is passed to SetupPinNode unchecked.
                RootPresenter rootPresenter2 = (RootPresenter) ((IntentResolver$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                return new SetupPinNode(buildContext, plugins, rootPresenter2);
            case 9:
                buildContext.getClass();
                // Ids 9 and 19 share the SignedOutPresenter$MetroFactory holder and its
                // sessionStore provider. Here the result is cast to the pin unlock presenter
                // factory; in id 19 it is cast to BuildMeta.
                PinUnlockPresenter$Factory$Impl presenterFactory4 = (PinUnlockPresenter$Factory$Impl) ((SignedOutPresenter$MetroFactory) this.delegateFactory).sessionStore.invoke();
                presenterFactory4.getClass();
                return new PinUnlockNode(buildContext, plugins, presenterFactory4);
            case 10:
                buildContext.getClass();
                ComponentRegistry$Builder builder = (ComponentRegistry$Builder) this.delegateFactory;
                // The login flow pulls five dependencies from the five fields of a
                // ComponentRegistry$Builder holder, each cast to Provider. They are invoked in the
                // node's parameter order, and all five are checked only after all have been
                // created.
                AccountProviderDataSource accountProviderDataSource = (AccountProviderDataSource) ((Provider) builder.interceptors).invoke();
                DefaultOAuthActionFlow oAuthActionFlow = (DefaultOAuthActionFlow) ((Provider) builder.mappers).invoke();
                // The session CoroutineScope is obtained per call like every other value. Whether
                // two login flow nodes share one scope depends on what that provider returns.
                CoroutineScope sessionCoroutineScope = (CoroutineScope) ((Provider) builder.keyers).invoke();
                DefaultElementClassicConnection elementClassicConnection = (DefaultElementClassicConnection) ((Provider) builder.lazyFetcherFactories).invoke();
                DefaultPreferencesEntryPoint preferencesEntryPoint = (DefaultPreferencesEntryPoint) ((Provider) builder.lazyDecoderFactories).invoke();
                accountProviderDataSource.getClass();
                oAuthActionFlow.getClass();
                sessionCoroutineScope.getClass();
                elementClassicConnection.getClass();
                preferencesEntryPoint.getClass();
                return new LoginFlowNode(buildContext, plugins, accountProviderDataSource, oAuthActionFlow, sessionCoroutineScope, elementClassicConnection, preferencesEntryPoint);
            case 11:
                buildContext.getClass();
                ShareNode$MetroFactory factory6 = (ShareNode$MetroFactory) this.delegateFactory;
                // The QR code login flow node receives the app graph object itself, taken from
                // presenterFactory, plus the dispatchers from roomSelectEntryPoint, which is the
                // same field pair ids 1 and 2 read.
                AppGraph$Impl appGraph = (AppGraph$Impl) factory6.presenterFactory.invoke();
                CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) factory6.roomSelectEntryPoint.invoke();
                appGraph.getClass();
                coroutineDispatchers.getClass();
                return new QrCodeLoginFlowNode(buildContext, plugins, appGraph, coroutineDispatchers);
            case 12:
                buildContext.getClass();
                // SecretBytes holder again, this time with a DefaultLogoutUseCase$MetroFactory in
                // bytes. Its AnalyticsSettingsPresenter goes unchecked to the account provider
                // chooser node.
                AnalyticsSettingsPresenter analyticsSettingsPresenter = (AnalyticsSettingsPresenter) ((DefaultLogoutUseCase$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                return new ChooseAccountProviderNode(buildContext, plugins, analyticsSettingsPresenter);
            case 13:
                buildContext.getClass();
                // The delegate is read as a CommandParser$MetroFactory, and the AudioPlayback it
                // yields is passed straight to ClassicFlowNode without a null check.
                AudioPlayback audioPlayback = (AudioPlayback) ((CommandParser$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                return new ClassicFlowNode(buildContext, plugins, audioPlayback);
            case 14:
                buildContext.getClass();
                // Ids 14, 16, 17, 18 and 26 all read the presenterFactory field of a
                // SignedOutNode$MetroFactory holder. Only the cast target and the node class
                // change, so each instance's holder must carry the presenter factory type of its
                // own id.
                LoginWithClassicPresenter$Factory$Impl presenterFactory5 = (LoginWithClassicPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                presenterFactory5.getClass();
                return new LoginWithClassicNode(buildContext, plugins, presenterFactory5);
            case 15:
                buildContext.getClass();
                // The DelegateFactory's delegate here is a
                // DefaultPermalinkSessionResolver$MetroFactory. Its AnalyticsOptInPresenter goes
                // to MissingKeyBackupNode unchecked.
                AnalyticsOptInPresenter presenter4 = (AnalyticsOptInPresenter) ((DefaultPermalinkSessionResolver$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                return new MissingKeyBackupNode(buildContext, plugins, presenter4);
            case 16:
                buildContext.getClass();
                // Same presenterFactory lookup as id 14, cast to the confirm-account-provider
                // presenter factory and checked before construction.
                ConfirmAccountProviderPresenter$Factory$Impl presenterFactory6 = (ConfirmAccountProviderPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                presenterFactory6.getClass();
                return new ConfirmAccountProviderNode(buildContext, plugins, presenterFactory6);
            case 17:
                buildContext.getClass();
                // Same lookup again, this time yielding the password login presenter factory.
                LoginPasswordPresenter$Factory$Impl presenterFactory7 = (LoginPasswordPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                presenterFactory7.getClass();
                return new LoginPasswordNode(buildContext, plugins, presenterFactory7);
            case 18:
                buildContext.getClass();
                // Same lookup, yielding the onboarding presenter factory. It is null-checked like
                // the other presenterFactory branches.
                OnBoardingPresenter$Factory$Impl presenterFactory8 = (OnBoardingPresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                presenterFactory8.getClass();
                return new OnBoardingNode(buildContext, plugins, presenterFactory8);
            case 19:
                buildContext.getClass();
                // BuildMeta, not a presenter, is the single dependency of the QR code error node.
                // It is read from sessionStore and checked for null before construction.
                BuildMeta buildMeta = (BuildMeta) ((SignedOutPresenter$MetroFactory) this.delegateFactory).sessionStore.invoke();
                buildMeta.getClass();
                return new QrCodeErrorNode(buildContext, plugins, buildMeta);
            case 20:
                buildContext.getClass();
                // SecretBytes lookup with a SendQueues$MetroFactory in bytes. The RootPresenter
                // result is not null-checked before QrCodeIntroNode receives it.
                RootPresenter rootPresenter3 = (RootPresenter) ((SendQueues$MetroFactory) ((SecretBytes) this.delegateFactory).bytes).invoke();
                return new QrCodeIntroNode(buildContext, plugins, rootPresenter3);
            case 21:
                buildContext.getClass();
                // In id 7, DefaultLogoutUseCase$MetroFactory sits inside a SecretBytes. Here it is
                // the delegate of a DelegateFactory, and its result is cast to LoginModePresenter
                // instead.
                LoginModePresenter presenter6 = (LoginModePresenter) ((DefaultLogoutUseCase$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                return new QrCodeScanNode(buildContext, plugins, presenter6);
            case 22:
                buildContext.getClass();
                MessagesFlowNode$MetroFactory factory7 = (MessagesFlowNode$MetroFactory) this.delegateFactory;
                // MessagesFlowNode takes the widest set of dependencies in this factory. The
                // holder's fields are cast to Provider one by one and invoked in the node's
                // constructor order.
                RustRoomListService rustRoomListService = (RustRoomListService) ((Provider) factory7.roomListService).invoke();
                // The UserId is unwrapped to its string value at once, so the node receives a
                // plain String. A null UserId throws here, not at the later sessionId check, which
                // only catches a null value inside a non-null UserId.
                String sessionId = ((UserId) ((Provider) factory7.sessionId).invoke()).value;
                // These two companion objects are created fresh on every call instead of coming
                // from a provider, so each MessagesFlowNode gets its own instances, and they need
                // no null check.
                ByteString$Companion byteStringCompanion = new ByteString$Companion();
                Path$Companion pathCompanion = new Path$Companion();
                DefaultCreatePollEntryPoint createPollEntryPoint = (DefaultCreatePollEntryPoint) ((Provider) factory7.createPollEntryPoint).invoke();
                DefaultElementCallEntryPoint elementCallEntryPoint = (DefaultElementCallEntryPoint) ((Provider) factory7.elementCallEntryPoint).invoke();
                DefaultMediaViewerEntryPoint mediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) ((Provider) factory7.mediaViewerEntryPoint).invoke();
                DefaultForwardEntryPoint forwardEntryPoint = (DefaultForwardEntryPoint) ((Provider) factory7.forwardEntryPoint).invoke();
                AnalyticsService analyticsService3 = (AnalyticsService) ((Provider) factory7.analyticsService).invoke();
                DefaultLocationService locationService = (DefaultLocationService) ((Provider) factory7.locationService).invoke();
                // The room is read through an InstanceFactory cast rather than a Provider cast. It
                // is the only field in this branch handled that way.
                BaseRoom baseRoom = (BaseRoom) ((InstanceFactory) factory7.room).invoke();
                RoomMemberProfilesCache roomMemberProfilesCache = (RoomMemberProfilesCache) ((Provider) factory7.roomMemberProfilesCache).invoke();
                RoomNamesCache roomNamesCache = (RoomNamesCache) ((Provider) factory7.roomNamesCache).invoke();
                // mentionSpanUpdater comes from a field cast to LoginModePresenter$MetroFactory.
                // Like assetHelper below, it is left out of the null checks that follow.
                MentionSpanUpdater mentionSpanUpdater = (MentionSpanUpdater) ((LoginModePresenter$MetroFactory) factory7.mentionSpanUpdater).invoke();
                MentionSpanTheme mentionSpanTheme = (MentionSpanTheme) ((Provider) factory7.mentionSpanTheme).invoke();
                DefaultPinnedEventsTimelineProvider pinnedEventsTimelineProvider = (DefaultPinnedEventsTimelineProvider) ((Provider) factory7.pinnedEventsTimelineProvider).invoke();
                TimelineController timelineController = (TimelineController) ((Provider) factory7.timelineController).invoke();
                DefaultKnockRequestsListEntryPoint knockRequestsListEntryPoint = (DefaultKnockRequestsListEntryPoint) ((Provider) factory7.knockRequestsListEntryPoint).invoke();
                DefaultDateFormatter defaultDateFormatter = (DefaultDateFormatter) ((Provider) factory7.dateFormatter).invoke();
                CoroutineDispatchers coroutineDispatchers2 = (CoroutineDispatchers) ((Provider) factory7.coroutineDispatchers).invoke();
                // The hasVulkanSupport field is cast to a DefaultKnockRoom$MetroFactory, and its
                // result is cast to AssetHelper, which is the node's last constructor argument.
                AssetHelper assetHelper = (AssetHelper) ((DefaultKnockRoom$MetroFactory) factory7.hasVulkanSupport).invoke();
                // Seventeen of the nineteen provided values are null-checked here.
                // mentionSpanUpdater and assetHelper are not, so either can reach the node as
                // null.
                rustRoomListService.getClass();
                sessionId.getClass();
                createPollEntryPoint.getClass();
                elementCallEntryPoint.getClass();
                mediaViewerEntryPoint.getClass();
                forwardEntryPoint.getClass();
                analyticsService3.getClass();
                locationService.getClass();
                baseRoom.getClass();
                roomMemberProfilesCache.getClass();
                roomNamesCache.getClass();
                mentionSpanTheme.getClass();
                pinnedEventsTimelineProvider.getClass();
                timelineController.getClass();
                knockRequestsListEntryPoint.getClass();
                defaultDateFormatter.getClass();
                coroutineDispatchers2.getClass();
                return new MessagesFlowNode(buildContext, plugins, rustRoomListService, sessionId, byteStringCompanion, pathCompanion, createPollEntryPoint, elementCallEntryPoint, mediaViewerEntryPoint, forwardEntryPoint, analyticsService3, locationService, baseRoom, roomMemberProfilesCache, roomNamesCache, mentionSpanUpdater, mentionSpanTheme, pinnedEventsTimelineProvider, timelineController, knockRequestsListEntryPoint, defaultDateFormatter, coroutineDispatchers2, assetHelper);
            case 23:
                buildContext.getClass();
                MessagesNode$MetroFactory factory8 = (MessagesNode$MetroFactory) this.delegateFactory;
                // MessagesNode draws sixteen dependencies from named fields of its holder. These
                // fields are invoked directly, without the Provider casts used in id 22.
                Context androidContext = (Context) factory8.context.invoke();
                CoroutineScope sessionCoroutineScope2 = (CoroutineScope) factory8.sessionCoroutineScope.invoke();
                // The joined room is fetched on each call. Whether successive nodes see the same
                // room object depends on the room provider, not on this factory.
                JoinedRustRoom room = (JoinedRustRoom) factory8.room.invoke();
                AnalyticsService analyticsService4 = (AnalyticsService) factory8.analyticsService.invoke();
                MessageComposerPresenter$Factory$Impl messageComposerPresenterFactory = (MessageComposerPresenter$Factory$Impl) factory8.messageComposerPresenterFactory.invoke();
                TimelinePresenter$Factory$Impl timelinePresenterFactory = (TimelinePresenter$Factory$Impl) factory8.timelinePresenterFactory.invoke();
                MessagesPresenter$Factory$Impl presenterFactory9 = (MessagesPresenter$Factory$Impl) factory8.presenterFactory.invoke();
                DefaultActionListPresenter$Factory$Impl actionListPresenterFactory = (DefaultActionListPresenter$Factory$Impl) factory8.actionListPresenterFactory.invoke();
                TimelineItemPresenterFactories itemPresenterFactories = (TimelineItemPresenterFactories) factory8.timelineItemPresenterFactories.invoke();
                MediaPlayer mediaPlayer = (MediaPlayer) factory8.mediaPlayer.invoke();
                DefaultPermalinkParser permalinkParser = (DefaultPermalinkParser) factory8.permalinkParser.invoke();
                // The knock requests banner renderer is passed on as a DelegateFactory. It is the
                // one value of this branch that is not null-checked.
                DelegateFactory knockRequestsBannerRenderer = (DelegateFactory) factory8.knockRequestsBannerRenderer.invoke();
                DefaultRoomMemberModerationRenderer roomMemberModerationRenderer = (DefaultRoomMemberModerationRenderer) factory8.roomMemberModerationRenderer.invoke();
                EventContentValidationCache contentValidationCache = (EventContentValidationCache) factory8.eventContentValidationCache.invoke();
                DefaultEmojiPickerRenderer emojiPickerRenderer = (DefaultEmojiPickerRenderer) factory8.emojiPickerRenderer.invoke();
                TimelineController timelineController2 = (TimelineController) factory8.timelineController.invoke();
                // Fifteen of the sixteen values are checked, in the order they were obtained, so
                // the first null one determines where the exception is thrown.
                androidContext.getClass();
                sessionCoroutineScope2.getClass();
                room.getClass();
                analyticsService4.getClass();
                messageComposerPresenterFactory.getClass();
                timelinePresenterFactory.getClass();
                presenterFactory9.getClass();
                actionListPresenterFactory.getClass();
                itemPresenterFactories.getClass();
                mediaPlayer.getClass();
                permalinkParser.getClass();
                roomMemberModerationRenderer.getClass();
                contentValidationCache.getClass();
                emojiPickerRenderer.getClass();
                timelineController2.getClass();
                return new MessagesNode(buildContext, plugins, androidContext, sessionCoroutineScope2, room, analyticsService4, messageComposerPresenterFactory, timelinePresenterFactory, presenterFactory9, actionListPresenterFactory, itemPresenterFactories, mediaPlayer, permalinkParser, knockRequestsBannerRenderer, roomMemberModerationRenderer, contentValidationCache, emojiPickerRenderer, timelineController2);
            case 24:
                buildContext.getClass();
                ImageLoader$Builder builder2 = (ImageLoader$Builder) this.delegateFactory;
                // AttachmentsPreviewNode's holder is an ImageLoader$Builder whose fields store the
                // providers. application holds an InstanceFactory, defaults holds a
                // DateFormatterTime$MetroFactory, and componentRegistry and extras hold plain
                // Providers.
                AttachmentsPreviewPresenter$Factory$Impl presenterFactory10 = (AttachmentsPreviewPresenter$Factory$Impl) ((InstanceFactory) builder2.application).invoke();
                // The RetrofitFactory from this lookup is passed to the node without a null check,
                // while the other three values are checked.
                RetrofitFactory retrofitFactory = (RetrofitFactory) ((DateFormatterTime$MetroFactory) builder2.defaults).invoke();
                // As in id 22, the session UserId is reduced to its string value before being
                // passed on, so a null UserId fails on this line.
                String sessionId2 = ((UserId) ((Provider) builder2.componentRegistry).invoke()).value;
                DefaultEnterpriseService enterpriseService = (DefaultEnterpriseService) ((Provider) builder2.extras).invoke();
                presenterFactory10.getClass();
                sessionId2.getClass();
                enterpriseService.getClass();
                return new AttachmentsPreviewNode(buildContext, plugins, presenterFactory10, retrofitFactory, sessionId2, enterpriseService);
            case 25:
                buildContext.getClass();
                MediaViewerPresenter$MetroFactory factory9 = (MediaViewerPresenter$MetroFactory) this.delegateFactory;
                // The pinned list's seven dependencies come from fields of a
                // MediaViewerPresenter$MetroFactory holder, most of whose names differ from the
                // type cast from their result. For example, room yields the pinned list presenter
                // factory and featureFlagService the toast helper; only permalinkParser matches.
                PinnedMessagesListPresenter$Factory$Impl pinnedMessagesListPresenterFactory = (PinnedMessagesListPresenter$Factory$Impl) factory9.room.invoke();
                DefaultActionListPresenter$Factory$Impl actionListPresenterFactory2 = (DefaultActionListPresenter$Factory$Impl) factory9.localMediaActions.invoke();
                TimelineItemPresenterFactories itemPresenterFactories2 = (TimelineItemPresenterFactories) factory9.htmlConverterProvider.invoke();
                DefaultPermalinkParser permalinkParser2 = (DefaultPermalinkParser) factory9.permalinkParser.invoke();
                DefaultEmojiPickerRenderer emojiPickerRenderer2 = (DefaultEmojiPickerRenderer) factory9.textPillificator.invoke();
                AndroidClipboardHelper clipboardHelper = (AndroidClipboardHelper) factory9.htmlMessageParser.invoke();
                AndroidToastHelper toastHelper = (AndroidToastHelper) factory9.featureFlagService.invoke();
                // All seven values are checked, in the same order they were obtained, before the
                // node is built.
                pinnedMessagesListPresenterFactory.getClass();
                actionListPresenterFactory2.getClass();
                itemPresenterFactories2.getClass();
                permalinkParser2.getClass();
                emojiPickerRenderer2.getClass();
                clipboardHelper.getClass();
                toastHelper.getClass();
                return new PinnedMessagesListNode(buildContext, plugins, pinnedMessagesListPresenterFactory, actionListPresenterFactory2, itemPresenterFactories2, permalinkParser2, emojiPickerRenderer2, clipboardHelper, toastHelper);
            case 26:
                buildContext.getClass();
                // Same presenterFactory lookup as ids 14 to 18, yielding the report message
                // presenter factory for ReportMessageNode.
                ReportMessagePresenter$Factory$Impl presenterFactory11 = (ReportMessagePresenter$Factory$Impl) ((SignedOutNode$MetroFactory) this.delegateFactory).presenterFactory.invoke();
                presenterFactory11.getClass();
                return new ReportMessageNode(buildContext, plugins, presenterFactory11);
            case 27:
                buildContext.getClass();
                RoomDetailsFlowNode$MetroFactory factory10 = (RoomDetailsFlowNode$MetroFactory) this.delegateFactory;
                // ThreadedMessagesNode takes a set of dependencies close to MessagesNode's, read
                // from a RoomDetailsFlowNode$MetroFactory holder whose field names do not match
                // the types cast from them. For example, elementCallEntryPoint yields the
                // AnalyticsService and analyticsService the composer presenter factory.
                JoinedRustRoom room2 = (JoinedRustRoom) factory10.room.invoke();
                AnalyticsService analyticsService5 = (AnalyticsService) factory10.elementCallEntryPoint.invoke();
                MessageComposerPresenter$Factory$Impl messageComposerPresenterFactory2 = (MessageComposerPresenter$Factory$Impl) factory10.analyticsService.invoke();
                TimelinePresenter$Factory$Impl timelinePresenterFactory2 = (TimelinePresenter$Factory$Impl) factory10.messagesEntryPoint.invoke();
                MessagesPresenter$Factory$Impl messagesPresenterFactory = (MessagesPresenter$Factory$Impl) factory10.knockRequestsListEntryPoint.invoke();
                DefaultActionListPresenter$Factory$Impl actionListPresenterFactory3 = (DefaultActionListPresenter$Factory$Impl) factory10.mediaViewerEntryPoint.invoke();
                TimelineItemPresenterFactories itemPresenterFactories3 = (TimelineItemPresenterFactories) factory10.outgoingVerificationEntryPoint.invoke();
                DefaultPermalinkParser permalinkParser3 = (DefaultPermalinkParser) factory10.reportRoomEntryPoint.invoke();
                // Unlike MessagesNode, this node also receives the app navigation state service
                // and coroutine dispatchers. It gets no context, session scope, media player,
                // banner renderer, content validation cache or timeline controller.
                DefaultAppNavigationStateService appNavigationStateService = (DefaultAppNavigationStateService) factory10.changeRoomMemberRolesEntryPoint.invoke();
                DefaultRoomMemberModerationRenderer roomMemberModerationRenderer2 = (DefaultRoomMemberModerationRenderer) factory10.rolesAndPermissionsEntryPoint.invoke();
                DefaultEmojiPickerRenderer emojiPickerRenderer3 = (DefaultEmojiPickerRenderer) factory10.securityAndPrivacyEntryPoint.invoke();
                CoroutineDispatchers coroutineDispatchers3 = (CoroutineDispatchers) factory10.roomDetailsEditEntryPoint.invoke();
                // All twelve values are checked before construction, so no null from this holder
                // reaches the node.
                room2.getClass();
                analyticsService5.getClass();
                messageComposerPresenterFactory2.getClass();
                timelinePresenterFactory2.getClass();
                messagesPresenterFactory.getClass();
                actionListPresenterFactory3.getClass();
                itemPresenterFactories3.getClass();
                permalinkParser3.getClass();
                appNavigationStateService.getClass();
                roomMemberModerationRenderer2.getClass();
                emojiPickerRenderer3.getClass();
                coroutineDispatchers3.getClass();
                return new ThreadedMessagesNode(buildContext, plugins, room2, analyticsService5, messageComposerPresenterFactory2, timelinePresenterFactory2, messagesPresenterFactory, actionListPresenterFactory3, itemPresenterFactories3, permalinkParser3, appNavigationStateService, roomMemberModerationRenderer2, emojiPickerRenderer3, coroutineDispatchers3);
            case 28:
                buildContext.getClass();
                // The DelegateFactory's delegate is a DefaultAcceptInvite$MetroFactory here.
                // ThreadsListNode receives its LoginModePresenter result unchecked.
                LoginModePresenter presenter7 = (LoginModePresenter) ((DefaultAcceptInvite$MetroFactory) ((DelegateFactory) this.delegateFactory).delegate).invoke();
                return new ThreadsListNode(buildContext, plugins, presenter7);
            default:
                // Reached for classId 29 and for every id outside 0 to 28. The same two
                // LoggedInAppScopeFlowNode$MetroFactory fields used by id 6 must supply the
                // clipboard and toast helpers here, so an unexpected id paired with another holder
                // type fails at the cast below.
                buildContext.getClass();
                LoggedInAppScopeFlowNode$MetroFactory factory11 = (LoggedInAppScopeFlowNode$MetroFactory) this.delegateFactory;
                AndroidClipboardHelper clipboardHelper2 = (AndroidClipboardHelper) factory11.sessionGraphFactory.invoke();
                AndroidToastHelper toastHelper2 = (AndroidToastHelper) factory11.imageLoaderHolder.invoke();
                // Both helpers are checked only after both providers have run. EventDebugInfoNode
                // then receives them along with the context and plugins.
                clipboardHelper2.getClass();
                toastHelper2.getClass();
                return new EventDebugInfoNode(buildContext, plugins, clipboardHelper2, toastHelper2);
        }
    }
}
