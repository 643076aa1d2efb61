/*
 * Builds and stores the dependency factories that a space flow graph hands out, drawing most
 * inputs from a parent room graph and, through it, the session and app graphs. State lives in
 * lateinit provider fields. init4 reads roomGraphImpl and a dozen fields that must already be
 * assigned, combines them with providers from roomGraphImpl.sessionGraphImpl and its appGraphImpl,
 * and writes new factories into the remaining fields. Several presenter factories are wrapped once
 * in InstanceFactory, so each such field yields one shared Factory.Impl. Calling init4 before its
 * input fields are set throws at the first unset read.
 */
package io.element.android.x.di

import androidx.work.create
import coil3.ComponentRegistry
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.DefaultPermalinkSessionResolver.MetroFactory as DefaultPermalinkSessionResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import kotlin.collections.builders.MapBuilder
import kotlinx.io.files.NioMover

/**
 * Implements SpaceFlowGraph by holding one provider per binding; no field has a value until an
 * init step assigns it, and reading a lateinit field earlier throws
 * UninitializedPropertyAccessException.
 */
internal class SpaceFlowGraphImpl : SpaceFlowGraph {
  /**
   * Several fields share one factory type, for example DefaultMxcTools.MetroFactory for three of
   * them, and differ only in the arguments init4 passes when building them, so the declared type
   * alone does not identify the binding.
   */
  private lateinit var androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory

  private lateinit var androidLocationActionsProvider: DefaultKnockRoom.MetroFactory

  private lateinit var appDeveloperSettingsPresenterProvider: DefaultFtueService.MetroFactory

  private lateinit var defaultClearCacheUseCaseProvider: SpacePresenter.MetroFactory

  private lateinit var defaultEmojiPickerRendererProvider: DefaultMxcTools.MetroFactory

  private lateinit var defaultInvitePeopleRendererProvider: DefaultLogoutEntryPoint.MetroFactory

  private lateinit var defaultMediaViewerEntryPointProvider: DefaultMxcTools.MetroFactory

  private lateinit var defaultRoomAliasHelperProvider: DefaultMxcTools.MetroFactory

  private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory

  private lateinit var defaultRoomMemberModerationRendererProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var defaultTextFileViewerProvider: DefaultLogoutUseCase.MetroFactory

  private lateinit var defaultUserLocationStateFactoryProvider: DefaultLogoutEntryPoint.MetroFactory

  /**
   * Star-projected Factory<*> fields that init4 fills with InstanceFactory wrappers around
   * presenter Factory.Impl objects, so a caller reading one gets an untyped value and must know
   * the type it expects.
   */
  private lateinit var factoryProvider10: Factory<*>

  private lateinit var factoryProvider7: Factory<*>

  private lateinit var factoryProvider8: Factory<*>

  private lateinit var factoryProvider9: Factory<*>

  private lateinit var matrixUserRepositoryProvider: RetrofitFactory.MetroFactory

  private lateinit var noopExtraDeveloperOptionsRendererProvider: DefaultShareEntryPoint.MetroFactory

  private lateinit var noopScreenTrackerProvider: NoopScreenTracker.MetroFactory

  private lateinit var pinUnlockHelperProvider: DefaultLogoutUseCase.MetroFactory

  private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory

  private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory

  private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory

  private lateinit var providesRoomMembershipObserverProvider: DefaultAudioFocus.MetroFactory

  private lateinit var providesSessionVerificationServiceProvider: DefaultAudioFocus.MetroFactory

  /**
   * Parent graph through which init4 reaches room-level providers directly, session-level ones via
   * sessionGraphImpl and app-level ones via sessionGraphImpl.appGraphImpl; it must be set before
   * init4 runs.
   */
  private lateinit var roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl

  private lateinit var providesSessionCoroutineScopeProvider: DefaultAudioFocus.MetroFactory

  private lateinit var providesSessionPreferencesStoreProvider: CommandParser.MetroFactory

  private lateinit var androidToastHelperProvider: DefaultAudioFocus.MetroFactory

  private lateinit var defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory

  private lateinit var defaultRageshakePreferencesPresenterProvider: MigrationPresenter.MetroFactory

  private lateinit var providesSeenInvitesStoreProvider: SendQueues.MetroFactory

  private lateinit var defaultMarkAsFullyReadProvider: SendQueues.MetroFactory

  private lateinit var roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory

  private lateinit var verifiedUserSendFailureFactoryProvider: DefaultKnockRoom.MetroFactory

  /**
   * Passed first to create when init4 builds the timeline presenter factory; init4 only reads it,
   * so it must be assigned before init4 runs.
   */
  private lateinit var creatorProvider: Factory<*>

  /**
   * Both poll action fields share one factory type and reach create at adjacent positions,
   * send-response before end-poll; swapping them would still compile.
   */
  private lateinit var defaultEndPollActionProvider: DefaultPermalinkSessionResolverMetroFactory

  private lateinit var defaultSendPollResponseActionProvider: DefaultPermalinkSessionResolverMetroFactory

  // Wires up the providers of the timeline, lock screen, invite and developer settings bindings.
  private fun init4() {
    // Reads the field once into a local so every later lookup in init4 goes through the same
    // parent graph reference.
    val roomGraphImpl = this.roomGraphImpl
    // InstanceFactory wraps an already built object so it can be passed where a Factory is
    // expected; init4 makes several separate wrappers around the same joinedRoomInstance,
    // matrixClientInstance and contextInstance, and each hands out that one object.
    val joinedRoomFactory = InstanceFactory(roomGraphImpl.joinedRoomInstance)
    // This local and the next read the same app-graph property; the first goes straight to create,
    // the second into the DefaultLogoutUseCase factory below.
    val coroutineDispatchersProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val coroutineDispatchersProvider_2 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val defaultMediaPlayerProvider = roomGraphImpl.defaultMediaPlayerProvider
    // DefaultLogoutUseCase.MetroFactory is built here and four more times in init4, each with a
    // different dependency list and trailing integer; each call makes an independent factory.
    val impl_3 = DefaultLogoutUseCase.MetroFactory(
      coroutineDispatchersProvider_2,
      defaultMediaPlayerProvider,
      17
    )
    val impl_4 = DefaultLogoutEntryPoint.MetroFactory(29)
    val joinedRoomFactory_2 = InstanceFactory(roomGraphImpl.joinedRoomInstance)
    // Two SendQueues factories, each over its own joined-room wrapper: this one takes
    // verifiedUserSendFailureFactoryProvider and 11, the next takes
    // providesSessionPreferencesStoreProvider and 13; both fields must be set before init4 or the
    // read throws.
    val sendQueuesFactory = SendQueues.MetroFactory(joinedRoomFactory_2, verifiedUserSendFailureFactoryProvider, 11)
    val joinedRoomFactory_3 = InstanceFactory(roomGraphImpl.joinedRoomInstance)
    val sendQueuesFactory_2 = SendQueues.MetroFactory(joinedRoomFactory_3, providesSessionPreferencesStoreProvider, 13)
    val featureFlagService = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
    val snackbarDispatcher = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesSnackbarDispatcherProvider
    val analyticsService = roomGraphImpl.sessionGraphImpl.appGraphImpl.noopAnalyticsServiceProvider
    val activeLiveLocationShareManagerProvider = roomGraphImpl.sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider
    val timelineProtectionPresenterProvider = roomGraphImpl.timelineProtectionPresenterProvider
    val androidClipboardHelperProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider
    val psstRoomSettingsServiceProvider = roomGraphImpl.sessionGraphImpl.defaultPsstRoomSettingsServiceProvider
    // create receives 21 positional dependencies whose order must match what it expects; some
    // neighbours share a type, such as the two SendQueues factories and the two poll action
    // providers, so a swap there compiles and changes the wiring.
    // providesSessionPreferencesStoreProvider is used twice: passed directly here and inside the
    // second SendQueues factory.
    val timelinePresenterFactory: TimelinePresenter.MetroFactory = create(
      creatorProvider,
      joinedRoomFactory,
      coroutineDispatchersProvider,
      this.providesSessionCoroutineScopeProvider,
      impl_3,
      defaultSendPollResponseActionProvider,
      defaultEndPollActionProvider,
      this.providesSessionPreferencesStoreProvider,
      impl_4,
      sendQueuesFactory,
      sendQueuesFactory_2,
      roomCallStatePresenterProvider,
      featureFlagService,
      snackbarDispatcher,
      analyticsService,
      activeLiveLocationShareManagerProvider,
      defaultMarkAsFullyReadProvider,
      timelineProtectionPresenterProvider,
      androidClipboardHelperProvider,
      this.androidToastHelperProvider,
      psstRoomSettingsServiceProvider
    )
    // Wrapping the Factory.Impl in InstanceFactory means every read of factoryProvider7 returns
    // that single Impl, which holds the one timelinePresenterFactory built above.
    factoryProvider7 = InstanceFactory(TimelinePresenter.Factory.Impl(timelinePresenterFactory))
    // These three fields take no dependencies, only an integer argument; the value differs per
    // field while the factory type repeats.
    defaultRoomMemberModerationRendererProvider = DefaultShareEntryPoint.MetroFactory(16)
    defaultEmojiPickerRendererProvider = DefaultMxcTools.MetroFactory(4)
    defaultRoomAliasHelperProvider = DefaultMxcTools.MetroFactory(12)
    val contextFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
    // Location actions get only the app context, wrapped like the other instances.
    androidLocationActionsProvider = DefaultKnockRoom.MetroFactory(contextFactory, 8)
    // One NioMover is created here and captured by the permissions presenter Factory.Impl, so
    // every use through factoryProvider8 shares it.
    val mover = NioMover()
    factoryProvider8 = InstanceFactory(
      io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.Factory.Impl(mover)
    )
    defaultUserLocationStateFactoryProvider = DefaultLogoutEntryPoint.MetroFactory(19)
    // Must come before the lock screen store factory further down, which reads this field; moving
    // this assignment below it would throw on the unset lateinit.
    this.providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    val biometricAuthenticatorManagerProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider
    val pinCodeManagerProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider
    // Assigned before the pin unlock builder so that the field read there holds this factory; the
    // two manager providers are read again into new locals for the builder.
    this.pinUnlockHelperProvider = DefaultLogoutUseCase.MetroFactory(biometricAuthenticatorManagerProvider, pinCodeManagerProvider, 8)
    val pinCodeManagerProvider_2 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider
    val biometricAuthenticatorManagerProvider_2 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider
    val sessionStoreProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider
    val matrixSessionCacheProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider
    // Kept in a local, not a field: this logout factory, built from the session store and session
    // cache providers, serves only as an input to the pin unlock builder.
    val defaultLogoutUseCase = DefaultLogoutUseCase.MetroFactory(sessionStoreProvider, matrixSessionCacheProvider, 0)
    val appCoroutineScopeProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider
    // Takes five inputs in fixed positional order: pin code manager, biometric manager, the local
    // logout factory, the app coroutine scope and the pin unlock helper field.
    val pinUnlockPresenterFactory = ComponentRegistry.Builder(
      pinCodeManagerProvider_2,
      biometricAuthenticatorManagerProvider_2,
      defaultLogoutUseCase,
      appCoroutineScopeProvider,
      this.pinUnlockHelperProvider
    )
    factoryProvider9 = InstanceFactory(PinUnlockPresenter.Factory.Impl(pinUnlockPresenterFactory))
    val matrixClientFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val matrixClientFactory_2 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val intentProviderFactory = DefaultIntentProvider.MetroFactory(matrixClientFactory_2, 8)
    // Built from one client wrapper plus an intent provider factory over a second wrapper; the
    // same object is stored in the field and passed directly to the invite presenter factory, so
    // both share it.
    val matrixUserRepositoryFactory = RetrofitFactory.MetroFactory(matrixClientFactory, intentProviderFactory, 14)
    matrixUserRepositoryProvider = matrixUserRepositoryFactory
    val coroutineDispatchersProvider_3 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val appErrorStateServiceProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider
    val matrixClientFactory_3 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    // Reads providesSessionCoroutineScopeProvider, another field that must be set before init4.
    val invitePeoplePresenterFactory = DefaultInvitePeoplePresenter.MetroFactory(
      matrixUserRepositoryFactory,
      coroutineDispatchersProvider_3,
      this.providesSessionCoroutineScopeProvider,
      appErrorStateServiceProvider,
      matrixClientFactory_3
    )
    factoryProvider10 = InstanceFactory(DefaultInvitePeoplePresenter.Factory.Impl(invitePeoplePresenterFactory))
    defaultInvitePeopleRendererProvider = DefaultLogoutEntryPoint.MetroFactory(15)
    defaultMediaViewerEntryPointProvider = DefaultMxcTools.MetroFactory(18)
    val androidClipboardHelperProvider_2 = roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider
    // The text file viewer factory takes the clipboard helper and the toast helper field, the same
    // pair that create received for the timeline.
    defaultTextFileViewerProvider = DefaultLogoutUseCase.MetroFactory(androidClipboardHelperProvider_2, this.androidToastHelperProvider, 28)
    val matrixClientFactory_4 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    // init4 makes three DefaultAudioFocus factories, for the media loader here and for the
    // verification service and membership observer below, each over a fresh client wrapper and a
    // different integer.
    providesMatrixMediaLoaderProvider = DefaultAudioFocus.MetroFactory(matrixClientFactory_4, 8)
    val contextFactory_2 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
    val coroutineDispatchersProvider_4 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val buildMetaProvider = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
    // Local media actions take the app context, the dispatchers and the build meta provider.
    androidLocalMediaActionsProvider = MatrixSessionCache.MetroFactory(contextFactory_2, coroutineDispatchersProvider_4, buildMetaProvider, 16)
    // Wraps the session graph object itself, so the room graph factory is handed that session
    // graph instance rather than a provider built from it.
    val sessionGraphFactory = InstanceFactory(roomGraphImpl.sessionGraphImpl)
    defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(sessionGraphFactory)
    noopExtraDeveloperOptionsRendererProvider = DefaultShareEntryPoint.MetroFactory(9)
    val contextFactory_3 = InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance)
    val matrixClientFactory_5 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    val coroutineDispatchersProvider_5 = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
    val cacheService = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultCacheServiceProvider
    val okHttpClient = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider
    val pushService = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider
    val activeRoomsHolder = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultActiveRoomsHolderProvider
    // The clear cache field is typed SpacePresenter.MetroFactory and receives eight dependencies,
    // among them the network, push and cache services from the app graph and the seen invites
    // store field, which must already be set.
    defaultClearCacheUseCaseProvider = SpacePresenter.MetroFactory(
      contextFactory_3,
      matrixClientFactory_5,
      coroutineDispatchersProvider_5,
      cacheService,
      okHttpClient,
      pushService,
      this.providesSeenInvitesStoreProvider,
      activeRoomsHolder
    )
    val featureFlagService_2 = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
    val buildMeta = roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
    val androidClipboardHelper = roomGraphImpl.sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider
    // Three inputs come from this graph's own fields (rageshake preferences, app preferences store
    // and toast helper), so all three must be assigned before init4.
    appDeveloperSettingsPresenterProvider = DefaultFtueService.MetroFactory(
      featureFlagService_2,
      this.defaultRageshakePreferencesPresenterProvider,
      this.defaultAppPreferencesStoreProvider,
      buildMeta,
      androidClipboardHelper,
      this.androidToastHelperProvider,
      1
    )
    val matrixClientFactory_6 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    providesSessionVerificationServiceProvider = DefaultAudioFocus.MetroFactory(matrixClientFactory_6, 17)
    val preferencesDataStoreFactory = roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider
    // Reads providesLockScreenConfigProvider, which was assigned earlier in init4.
    preferencesLockScreenStoreProvider = DefaultLogoutUseCase.MetroFactory(preferencesDataStoreFactory, this.providesLockScreenConfigProvider, 7)
    val matrixClientFactory_7 = InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance)
    providesRoomMembershipObserverProvider = DefaultAudioFocus.MetroFactory(matrixClientFactory_7, 14)
    // This is the last assignment in init4; once it returns without throwing, every field this
    // method writes holds a factory.
    noopScreenTrackerProvider = NoopScreenTracker.MetroFactory(0)
  }

  /**
   * Expression body, so each call runs getMapOfKClass_out_Node_ToAssistedNodeFactory___ again and
   * returns its result typed only as MapBuilder<*, *>.
   */
  override fun nodeFactories(): MapBuilder<*, *> = getMapOfKClass_out_Node_ToAssistedNodeFactory___()
}
