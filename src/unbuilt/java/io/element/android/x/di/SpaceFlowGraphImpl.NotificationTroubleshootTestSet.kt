/*
 * Assembles a set-valued provider from eight separately built factory trees. Each tree draws on
 * the lateinit factory fields of this class and on providers and instances reached through
 * roomGraphImpl, its sessionGraphImpl and that graph's appGraphImpl. The one method fills a
 * SetFactory builder with one provider per contribution and returns the built SetFactory, so
 * nothing is resolved until that factory is asked for a value. Every lateinit field must be
 * assigned before the method runs, because the trees read them while they are being built.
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
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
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

// Part of the Metro dependency graph for the space flow. This part builds the
// notification troubleshoot test set.
internal class SpaceFlowGraphImpl(
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
) : SpaceFlowGraph {
    /**
     * Reading a lateinit field before it is assigned throws UninitializedPropertyAccessException.
     * This one is read by the first and fourth contributions.
     */
    private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory

    private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

    /**
     * Passed to the first, second and fourth contributions.
     */
    private lateinit var providesSessionIdProvider: DefaultAudioFocus.MetroFactory

    private lateinit var androidPermissionActionsProvider: DefaultAudioFocus.MetroFactory

    /**
     * This is the only field passed to all eight contributions, so leaving it unset makes building
     * any of them fail.
     */
    private lateinit var androidStringProvider: DefaultTestPush.MetroFactory

    private lateinit var defaultEnterpriseServiceProvider: MigrationPresenter.MetroFactory

    /**
     * Used only inside the first contribution, where all five DefaultAcceptInvite factories
     * receive it.
     */
    private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory

    /**
     * Shared by the third and eighth contributions.
     */
    private lateinit var sharedPreferencesFirebaseStoreProvider: DefaultOAuthUrlParser.MetroFactory

    /**
     * Read by the seventh contribution directly and by the eighth inside its singleton-wrapped
     * tree.
     */
    private lateinit var defaultIsPlayServiceAvailableProvider: DefaultIntentProvider.MetroFactory

    private lateinit var defaultRotateFirebaseSessionProvider: RetrofitFactory.MetroFactory

    /**
     * Each call builds new factory objects, including a new singleton wrapper. Two calls therefore
     * yield independent SetFactory instances that share only the field and graph providers they
     * reference.
     */
    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
      // Presized for eight individual providers and no collection providers, which matches the
      // eight addProvider calls below.
      val builder = SetFactory.Builder<Any>(8, 0)
      // This is the deepest tree. The app-level contextInstance is wrapped in a fresh
      // InstanceFactory at each site, and each wrapper hands back that same instance. The five
      // DefaultAcceptInvite factories differ only in argument order and trailing integer (10, 12,
      // 13, 11, 14), so each one is a distinct provider object.
      builder.addProvider(
        NotificationTest.MetroFactory(
          providesSessionIdProvider,
          LoggedInPresenter.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationChannelsProvider,
            androidStringProvider,
            roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
            DefaultAcceptInvite.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              DefaultIntentProvider.MetroFactory(
                InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
                DefaultMxcTools.MetroFactory(2),
              ),
              defaultSystemClockProvider,
              notificationActionIdsProvider,
              10,
            ),
            DefaultAcceptInvite.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              notificationActionIdsProvider,
              androidStringProvider,
              defaultSystemClockProvider,
              12,
            ),
            DefaultAcceptInvite.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              notificationActionIdsProvider,
              androidStringProvider,
              defaultSystemClockProvider,
              13,
            ),
            IgnoredUsersTest.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              defaultBuildVersionSdkIntProvider,
              DefaultMxcTools.MetroFactory(16),
            ),
            DefaultAcceptInvite.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              notificationActionIdsProvider,
              androidStringProvider,
              defaultSystemClockProvider,
              11,
            ),
            DefaultAcceptInvite.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              notificationActionIdsProvider,
              androidStringProvider,
              defaultSystemClockProvider,
              14,
            ),
          ),
          IgnoredUsersTest.MetroFactory(
            InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
            DefaultAudioFocus.MetroFactory(
              InstanceFactory(roomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance),
              29,
            ),
            3,
          ),
          roomGraphImpl.sessionGraphImpl.appGraphImpl.notificationClickHandlerProvider,
          androidStringProvider,
          defaultEnterpriseServiceProvider,
        ),
      )
      // Takes the app-level defaultPushServiceProvider together with two fields of this class.
      builder.addProvider(
        CommandParser.MetroFactory(
          roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
          providesSessionIdProvider,
          androidStringProvider,
          18,
        ),
      )
      // The inner DefaultOAuthUrlParser factory is built here and is not shared with the one in
      // the eighth contribution.
      builder.addProvider(
        MigrationPresenter.MetroFactory(
          sharedPreferencesFirebaseStoreProvider,
          DefaultOAuthUrlParser.MetroFactory(
            defaultRotateFirebaseSessionProvider,
            26,
          ),
          androidStringProvider,
          16,
        ),
      )
      // Draws on three app-level push and handler providers plus three fields of this class.
      builder.addProvider(
        RootNavStateFlowFactory.MetroFactory(
          providesSessionIdProvider,
          roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
          roomGraphImpl.sessionGraphImpl.appGraphImpl.diagnosticPushHandlerProvider,
          defaultSystemClockProvider,
          androidStringProvider,
          3,
        ),
      )
      // This is the only contribution built on the session-level matrixClientInstance rather than
      // the app-level context.
      builder.addProvider(
        IgnoredUsersTest.MetroFactory(
          InstanceFactory(roomGraphImpl.sessionGraphImpl.matrixClientInstance),
          androidStringProvider,
          0,
        ),
      )
      // This is the only place androidPermissionActionsProvider is used.
      builder.addProvider(
        LoginModePresenter.MetroFactory(
          roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPermissionStateProvider,
          defaultBuildVersionSdkIntProvider,
          androidPermissionActionsProvider,
          androidStringProvider,
          6,
        ),
      )
      // This contribution and the next both use DateFormatterTime.MetroFactory. Because the result
      // is a Set, elements that are equal to each other are kept only once.
      builder.addProvider(
        DateFormatterTime.MetroFactory(
          defaultIsPlayServiceAvailableProvider,
          androidStringProvider,
          20,
        ),
      )
      // The singleton wrapper makes the inner RootNavStateFlowFactory tree produce its value at
      // most once within this SetFactory and reuse it on later gets. The outer factory and the
      // other contributions get no such wrapper here.
      builder.addProvider(
        DateFormatterTime.MetroFactory(
          singleton(
            RootNavStateFlowFactory.MetroFactory(
              sharedPreferencesFirebaseStoreProvider,
              CommandParser.MetroFactory(
                roomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                DefaultTestPush.MetroFactory(
                  DefaultMxcTools.MetroFactory(27),
                  DefaultOAuthRedirectUrlProvider.MetroFactory(
                    roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                    1,
                  ),
                ),
                roomGraphImpl.sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider,
                15,
              ),
              defaultIsPlayServiceAvailableProvider,
              defaultRotateFirebaseSessionProvider,
              DefaultOAuthUrlParser.MetroFactory(
                defaultEnterpriseServiceProvider,
                25,
              ),
              4,
            ),
          ),
          androidStringProvider,
          19,
        ),
      )
      // Building runs no provider. Values are created only when the returned SetFactory is
      // invoked.
      return builder.build()
    }
}
