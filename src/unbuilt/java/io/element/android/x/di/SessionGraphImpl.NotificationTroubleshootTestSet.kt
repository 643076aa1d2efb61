/*
 * Assembles one session's dependency set from factories kept in late-initialized fields and from
 * providers on the parent app graph. It also hands out a room graph factory built around the
 * graph's own instance, and returns the node factory map. Every lateinit field has to be assigned
 * before any method reads it, or Kotlin throws UninitializedPropertyAccessException. The private
 * set builder wires many factories together, some stored locally and some shared through the
 * fields, and registers eight entries that the built SetFactory later resolves.
 */
package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlin.collections.builders.MapBuilder

// Builds the notification troubleshoot test set and exposes the room graph factory and node factories.
internal class SessionGraphImpl : SessionGraph {
    /**
     * Parent graph whose contextInstance and providers feed most of the set entries; the set
     * builder reads it once into a local before building anything.
     */
    internal lateinit var appGraphImpl: AppGraph.Impl

    private lateinit var matrixClientInstanceProvider: RustMatrixClient

    /**
     * Handed to FactoryImpl by getRoomGraphFactory; it points at this graph from construction on.
     */
    private val thisGraphInstance: SessionGraphImpl = this

    private lateinit var providesSessionIdProvider: DefaultAudioFocus.MetroFactory

    private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

    /**
     * Passed into nearly every set entry, so all of those entries share this one factory object
     * rather than each getting its own.
     */
    private lateinit var androidStringProvider: DefaultTestPush.MetroFactory

    private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory

    private lateinit var defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory

    private lateinit var androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory

    private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory

    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory

    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory

    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

    /**
     * Builds every factory fresh on each call, chaining each one into the factories built after
     * it, and registers only the outermost ones with the builder.
     */
    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any?> {
        // The sizes match the eight single providers added below and the zero collection
        // providers; adding or removing an addProvider call means changing the first number.
        val builder = SetFactory.Builder<Any?>(8, 0)
        // Reading the lateinit field once here makes the method fail at its start if the parent
        // graph is not yet set.
        val appGraphImpl = this.appGraphImpl
        // Each InstanceFactory in this method wraps whatever appGraphImpl.contextInstance returns
        // at the moment that line runs.
        val contextFactory = InstanceFactory(appGraphImpl.contextInstance)
        val defaultNotificationChannelsProvider = appGraphImpl.defaultNotificationChannelsProvider
        val providesBuildMetaProvider = appGraphImpl.providesBuildMetaProvider
        val contextFactory1 = InstanceFactory(appGraphImpl.contextInstance)
        val contextFactory2 = InstanceFactory(appGraphImpl.contextInstance)
        val factory3 = DefaultMxcTools.MetroFactory(2)
        val factory4 = DefaultIntentProvider.MetroFactory(contextFactory2, factory3)
        // Mixes local factories with the shared clock and action-id fields; the trailing integer
        // is passed through as given.
        val factory5 = DefaultAcceptInvite.MetroFactory(contextFactory1, factory4, defaultSystemClockProvider, notificationActionIdsProvider, 10)
        val contextFactory3 = InstanceFactory(appGraphImpl.contextInstance)
        val factory7 = DefaultAcceptInvite.MetroFactory(contextFactory3, notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 12)
        val contextFactory4 = InstanceFactory(appGraphImpl.contextInstance)
        val factory9 = DefaultAcceptInvite.MetroFactory(contextFactory4, notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 13)
        val contextFactory5 = InstanceFactory(appGraphImpl.contextInstance)
        val factory11 = DefaultMxcTools.MetroFactory(16)
        val factory12 = IgnoredUsersTest.MetroFactory(contextFactory5, defaultBuildVersionSdkIntProvider, factory11)
        val contextFactory6 = InstanceFactory(appGraphImpl.contextInstance)
        val factory14 = DefaultAcceptInvite.MetroFactory(contextFactory6, notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 11)
        val contextFactory7 = InstanceFactory(appGraphImpl.contextInstance)
        val factory16 = DefaultAcceptInvite.MetroFactory(contextFactory7, notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 14)
        // Gathers ten inputs, including the five DefaultAcceptInvite factories and factory12; it
        // is never added on its own and reaches the set only through the NotificationTest entry.
        val factory17 = LoggedInPresenter.MetroFactory(contextFactory, defaultNotificationChannelsProvider, androidStringProvider, providesBuildMetaProvider, factory5, factory7, factory9, factory12, factory14, factory16)
        val contextFactory8 = InstanceFactory(appGraphImpl.contextInstance)
        val contextFactory9 = InstanceFactory(appGraphImpl.contextInstance)
        val factory20 = DefaultAudioFocus.MetroFactory(contextFactory9, 29)
        val factory21 = IgnoredUsersTest.MetroFactory(contextFactory8, factory20, 3)
        // First of the eight entries, and the deepest one, since factory17 and factory21 both hang
        // beneath it.
        builder.addProvider(NotificationTest.MetroFactory(providesSessionIdProvider, factory17, factory21, appGraphImpl.notificationClickHandlerProvider, androidStringProvider, defaultEnterpriseServiceProvider))
        builder.addProvider(CommandParser.MetroFactory(appGraphImpl.defaultPushServiceProvider, providesSessionIdProvider, androidStringProvider, 18))
        val factory22 = DefaultOAuthUrlParser.MetroFactory(defaultRotateFirebaseSessionProvider, 26)
        builder.addProvider(MigrationPresenter.MetroFactory(sharedPreferencesFirebaseStoreProvider, factory22, androidStringProvider, 16))
        builder.addProvider(RootNavStateFlowFactory.MetroFactory(providesSessionIdProvider, appGraphImpl.defaultPushServiceProvider, appGraphImpl.diagnosticPushHandlerProvider, defaultSystemClockProvider, androidStringProvider, 3))
        // Only entry that depends on the Matrix client, and it does so through its own
        // InstanceFactory wrapper.
        builder.addProvider(IgnoredUsersTest.MetroFactory(InstanceFactory(matrixClientInstanceProvider), androidStringProvider, 0))
        builder.addProvider(LoginModePresenter.MetroFactory(appGraphImpl.defaultPermissionStateProvider, defaultBuildVersionSdkIntProvider, androidPermissionActionsProvider, androidStringProvider, 6))
        builder.addProvider(DateFormatterTime.MetroFactory(defaultIsPlayServiceAvailableProvider, androidStringProvider, 20))
        val providesBuildMetaProvider1 = appGraphImpl.providesBuildMetaProvider
        val factory24 = DefaultMxcTools.MetroFactory(27)
        val factory25 = DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 1)
        val factory26 = DefaultTestPush.MetroFactory(factory24, factory25)
        // factory27 is consumed only by factory29 below, which is how these preferences and
        // push-store providers reach the set.
        val factory27 = CommandParser.MetroFactory(providesBuildMetaProvider1, factory26, appGraphImpl.defaultUserPushStoreFactoryProvider, 15)
        val factory28 = DefaultOAuthUrlParser.MetroFactory(defaultEnterpriseServiceProvider, 25)
        // Shared single instance across the set entries that depend on it
        val factory29 = singleton(RootNavStateFlowFactory.MetroFactory(sharedPreferencesFirebaseStoreProvider, factory27, defaultIsPlayServiceAvailableProvider, defaultRotateFirebaseSessionProvider, factory28, 4))
        // factory29 is the only argument here that was wrapped in singleton, so repeated gets
        // through this entry reuse one value.
        builder.addProvider(DateFormatterTime.MetroFactory(factory29, androidStringProvider, 19))
        // A new singleton is made on every call of this method, so the shared value lives only
        // inside the SetFactory returned here.
        return builder.build()
    }

    /**
     * Returns a new FactoryImpl on every call, all wrapping the same thisGraphInstance.
     */
    fun getRoomGraphFactory(): RoomGraph.Factory {
        return FactoryImpl(thisGraphInstance)
    }

    /**
     * Returns the map built by getMapOfKClass_out_Node_ToAssistedNodeFactory___; the
     * star-projected type leaves callers to cast keys and values themselves.
     */
    override fun nodeFactories(): MapBuilder<*, *> {
        return getMapOfKClass_out_Node_ToAssistedNodeFactory___()
    }
}
