/*
 * Builds one of ten kinds of object on demand. invoke() switches on classId, calls each of the
 * four stored providers once, casts every value to the type that branch needs and passes them to a
 * fresh constructor call. The role of each provider field is set by the branch, not fixed, so the
 * same field can feed a room in one case and a Set in another. Four constructors fill the same
 * fields: two take classId from the caller and two fix it, at 0 and 5. Nothing is cached, so every
 * invoke() call returns a new object.
 */
package io.element.android.appnav.intent;

import androidx.appcompat.widget.TooltipPopup;

import coil3.ImageLoader$Builder;

import com.caverock.androidsvg.SVG;
import com.google.crypto.tink.util.SecretBytes;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.loggedin.SendQueues$MetroFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.call.impl.DefaultElementCallPlatform;
import io.element.android.call.impl.rtc.media.AudioPlayback;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom$MetroFactory;
import io.element.android.features.lockscreen.impl.LockScreenConfig;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.login.impl.DefaultLoginEntryPoint;
import io.element.android.features.login.impl.DefaultLoginEntryPoint$MetroFactory;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.roomdetails.impl.di.RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1;
import io.element.android.features.share.api.OnSharedData;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.dateformatter.impl.DateFormatterTime$MetroFactory;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools$MetroFactory;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.timeline.RustTimeline;
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProviderFactory;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider;
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader;
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator;
import io.element.android.libraries.push.impl.test.DefaultTestPush$MetroFactory;
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessagePresenterFactory;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder;
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.io.files.NioMover;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody$Builder;

public final class IntentResolver$MetroFactory implements Factory {
    // Selects which binding invoke() builds from the four providers.
    public final int classId;
    /**
     * Each of these four providers is invoked exactly once in every branch of invoke(), so a
     * provider with side effects runs once per call. The type its value must have depends on
     * classId: this one must yield a JoinedRustRoom for cases 3 and 4 but a Set for case 8.
     */
    public final Provider loginIntentResolver;
    public final Provider oAuthIntentResolver;
    /**
     * For case 8 this must yield a UserId whose value field is read at once, so a null here throws
     * NullPointerException before any getClass() check in that branch.
     */
    public final Provider permalinkParser;
    public final Provider shareIntentHandler;

    /**
     * Stores classId as given, so any int is accepted; values outside 0 to 8 reach the default
     * branch of invoke().
     */
    public IntentResolver$MetroFactory(Provider permalinkParser, Factory loginIntentResolver, Provider oAuthIntentResolver, Provider shareIntentHandler, int classId) {
        this.classId = classId;
        this.permalinkParser = permalinkParser;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.shareIntentHandler = shareIntentHandler;
    }

    /**
     * Each branch fetches all four provider values first and only then calls getClass() on the
     * ones it requires, which throws NullPointerException for a null. Values not checked this way
     * reach the constructor as they are, possibly null. A provider value of the wrong type fails
     * with ClassCastException at its cast, before any later provider in that branch is called.
     */
    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Any classId other than 0 through 8, including negative values, falls through to the
        // default branch.
        switch (this.classId) {
            case 0: {
                // The NioMover is created here on each call rather than taken from a provider, so
                // each SVG gets its own mover.
                NioMover mover = new NioMover();
                DefaultLoginEntryPoint loginEntryPoint = (DefaultLoginEntryPoint) this.loginIntentResolver.invoke();
                ReplaceDatabaseKey replaceDatabaseKey = (ReplaceDatabaseKey) this.oAuthIntentResolver.invoke();
                DefaultPermalinkParser parser = (DefaultPermalinkParser) this.permalinkParser.invoke();
                DefaultElementCallPlatform platform = (DefaultElementCallPlatform) this.shareIntentHandler.invoke();
                // Only the parser is null-checked; the entry point, key helper and call platform
                // are passed on unchecked.
                parser.getClass();
                return new SVG(mover, loginEntryPoint, replaceDatabaseKey, parser, platform);
            }
            case 1: {
                MatrixClientProvider matrixClientProvider = (MatrixClientProvider) this.permalinkParser.invoke();
                DefaultAppPreferencesStore appPreferencesStore = (DefaultAppPreferencesStore) this.loginIntentResolver.invoke();
                AudioPlayback audioPlayback = (AudioPlayback) this.oAuthIntentResolver.invoke();
                DefaultActiveRoomsHolder activeRoomsHolder = (DefaultActiveRoomsHolder) this.shareIntentHandler.invoke();
                // audioPlayback is the one value in this branch that is not null-checked.
                matrixClientProvider.getClass();
                appPreferencesStore.getClass();
                activeRoomsHolder.getClass();
                return new ImageLoader$Builder(matrixClientProvider, appPreferencesStore, audioPlayback, activeRoomsHolder);
            }
            case 2: {
                LockScreenConfig lockScreenConfig = (LockScreenConfig) this.permalinkParser.invoke();
                SecretBytes secretBytes = (SecretBytes) this.loginIntentResolver.invoke();
                BuildMeta buildMeta = (BuildMeta) this.oAuthIntentResolver.invoke();
                DefaultPinCodeManager pinCodeManager = (DefaultPinCodeManager) this.shareIntentHandler.invoke();
                // secretBytes is the one argument left unchecked, and the trailing 4 is passed to
                // RootPresenter unchanged.
                lockScreenConfig.getClass();
                buildMeta.getClass();
                pinCodeManager.getClass();
                return new RootPresenter(lockScreenConfig, secretBytes, buildMeta, pinCodeManager, 4);
            }
            case 3: {
                // Here the fetch order is loginIntentResolver, oAuthIntentResolver,
                // permalinkParser, shareIntentHandler, which differs from the order used in most
                // other branches.
                JoinedRustRoom room = (JoinedRustRoom) this.loginIntentResolver.invoke();
                RustTimeline timeline = (RustTimeline) this.oAuthIntentResolver.invoke();
                CoroutineScope coroutineScope = (CoroutineScope) this.permalinkParser.invoke();
                CoroutineDispatchers dispatchers = (CoroutineDispatchers) this.shareIntentHandler.invoke();
                // All four values are checked, so a null from any provider stops construction here
                // after every provider has already run.
                room.getClass();
                timeline.getClass();
                coroutineScope.getClass();
                dispatchers.getClass();
                return new TimelineController(room, timeline, coroutineScope, dispatchers);
            }
            case 4: {
                JoinedRustRoom room = (JoinedRustRoom) this.loginIntentResolver.invoke();
                ConnectionPool connectionPool = (ConnectionPool) this.oAuthIntentResolver.invoke();
                RustEncryptionService encryptionService = (RustEncryptionService) this.permalinkParser.invoke();
                AndroidClipboardHelper clipboardHelper = (AndroidClipboardHelper) this.shareIntentHandler.invoke();
                room.getClass();
                encryptionService.getClass();
                clipboardHelper.getClass();
                // connectionPool is fetched second but passed last and is not null-checked; the
                // other three keep their fetch order in the constructor call.
                return new RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1(room, encryptionService, clipboardHelper, connectionPool);
            }
            case 5: {
                RetrofitFactory retrofitFactory = (RetrofitFactory) this.loginIntentResolver.invoke();
                DefaultMediaOptimizationConfigProviderFactory optimizationConfigProviderFactory = (DefaultMediaOptimizationConfigProviderFactory) this.permalinkParser.invoke();
                DefaultActiveRoomsHolder activeRoomsHolder = (DefaultActiveRoomsHolder) this.oAuthIntentResolver.invoke();
                OnSharedData onSharedData = (OnSharedData) this.shareIntentHandler.invoke();
                // Only these two values are checked; retrofitFactory and onSharedData reach the
                // Dispatcher unchecked.
                optimizationConfigProviderFactory.getClass();
                activeRoomsHolder.getClass();
                // Cases 5, 6 and 7 each build a Dispatcher from four provider values plus a
                // trailing constant (2, 8 and 9), with different value types in each case.
                return new Dispatcher(retrofitFactory, optimizationConfigProviderFactory, activeRoomsHolder, onSharedData, 2);
            }
            case 6: {
                DefaultNotificationCreator notificationCreator = (DefaultNotificationCreator) this.permalinkParser.invoke();
                // In this branch loginIntentResolver must yield a Dispatcher, and both it and
                // retrofitFactory are passed on without a null check.
                Dispatcher dispatcher = (Dispatcher) this.loginIntentResolver.invoke();
                RetrofitFactory retrofitFactory = (RetrofitFactory) this.oAuthIntentResolver.invoke();
                DefaultActiveNotificationsProvider activeNotificationsProvider = (DefaultActiveNotificationsProvider) this.shareIntentHandler.invoke();
                notificationCreator.getClass();
                activeNotificationsProvider.getClass();
                // The notification creator and the active-notifications provider are the two
                // non-null requirements for this branch.
                return new Dispatcher(notificationCreator, dispatcher, retrofitFactory, activeNotificationsProvider, 8);
            }
            case 7: {
                DefaultNotificationBitmapLoader bitmapLoader = (DefaultNotificationBitmapLoader) this.permalinkParser.invoke();
                AndroidStringProvider stringProvider = (AndroidStringProvider) this.loginIntentResolver.invoke();
                DefaultNotificationCreator notificationCreator = (DefaultNotificationCreator) this.oAuthIntentResolver.invoke();
                DefaultLogoutUseCase logoutUseCase = (DefaultLogoutUseCase) this.shareIntentHandler.invoke();
                // logoutUseCase is passed without a null check; the other three values must be
                // non-null.
                bitmapLoader.getClass();
                stringProvider.getClass();
                notificationCreator.getClass();
                return new Dispatcher(bitmapLoader, stringProvider, notificationCreator, logoutUseCase, 9);
            }
            case 8: {
                // The UserId is unwrapped at once, so TooltipPopup receives the raw String; the
                // later userId.getClass() checks that string, not the wrapper.
                String userId = ((UserId) this.permalinkParser.invoke()).value;
                Set set = (Set) this.loginIntentResolver.invoke();
                ReplaceDatabaseKey replaceDatabaseKey = (ReplaceDatabaseKey) this.oAuthIntentResolver.invoke();
                AnalyticsService analyticsService = (AnalyticsService) this.shareIntentHandler.invoke();
                // replaceDatabaseKey is the only value in this branch left unchecked.
                userId.getClass();
                set.getClass();
                analyticsService.getClass();
                return new TooltipPopup(userId, set, replaceDatabaseKey, analyticsService);
            }
            default: {
                // Here permalinkParser must yield an AnalyticsService, the same type
                // shareIntentHandler yields in case 8.
                AnalyticsService analyticsService = (AnalyticsService) this.permalinkParser.invoke();
                CoroutineScope coroutineScope = (CoroutineScope) this.loginIntentResolver.invoke();
                FormBody$Builder firstBuilder = (FormBody$Builder) this.oAuthIntentResolver.invoke();
                FormBody$Builder secondBuilder = (FormBody$Builder) this.shareIntentHandler.invoke();
                // Both FormBody$Builder values go unchecked; only analyticsService and
                // coroutineScope must be non-null.
                analyticsService.getClass();
                coroutineScope.getClass();
                return new DefaultVoiceMessagePresenterFactory(analyticsService, coroutineScope, firstBuilder, secondBuilder);
            }
        }
    }

    /**
     * Fixes classId at 0, so invoke() always takes case 0, and the providers must yield, by field,
     * a DefaultLoginEntryPoint, a ReplaceDatabaseKey, a DefaultPermalinkParser and a
     * DefaultElementCallPlatform.
     */
    public IntentResolver$MetroFactory(DefaultMxcTools$MetroFactory mxcToolsFactory, DefaultLoginEntryPoint$MetroFactory loginIntentResolver, DefaultTestPush$MetroFactory oAuthIntentResolver, DefaultMxcTools$MetroFactory permalinkParser, DefaultKnockRoom$MetroFactory shareIntentHandler) {
        this.classId = 0;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.permalinkParser = permalinkParser;
        this.shareIntentHandler = shareIntentHandler;
    }

    /**
     * Takes classId from the caller like the first constructor, but the InstanceFactory lands in
     * loginIntentResolver and the two Factory arguments fill oAuthIntentResolver and
     * permalinkParser.
     */
    public IntentResolver$MetroFactory(InstanceFactory loginIntentResolver, Factory oAuthIntentResolver, Factory permalinkParser, Provider shareIntentHandler, int classId) {
        this.classId = classId;
        this.loginIntentResolver = loginIntentResolver;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.permalinkParser = permalinkParser;
        this.shareIntentHandler = shareIntentHandler;
    }

    /**
     * Fixes classId at 5, so invoke() builds the case 5 Dispatcher: loginIntentResolver must yield
     * a RetrofitFactory, permalinkParser a DefaultMediaOptimizationConfigProviderFactory,
     * oAuthIntentResolver a DefaultActiveRoomsHolder and shareIntentHandler an OnSharedData.
     */
    public IntentResolver$MetroFactory(DateFormatterTime$MetroFactory loginIntentResolver, DateFormatterTime$MetroFactory permalinkParser, Provider oAuthIntentResolver, SendQueues$MetroFactory shareIntentHandler) {
        this.classId = 5;
        this.loginIntentResolver = loginIntentResolver;
        this.permalinkParser = permalinkParser;
        this.oAuthIntentResolver = oAuthIntentResolver;
        this.shareIntentHandler = shareIntentHandler;
    }
}
