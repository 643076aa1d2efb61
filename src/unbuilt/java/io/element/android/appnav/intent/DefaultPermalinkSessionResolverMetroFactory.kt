/*
 * Builds one of many object kinds on demand. Each invoke call pulls a single value from the
 * supplied provider, picks a constructor using the integer fixed at construction, and passes that
 * value in after casting it to the type the chosen constructor takes. The provider and the integer
 * never change after construction, so one instance always yields the same kind of object, and the
 * provided value must match that kind or the cast throws. Each call reads the provider again and
 * constructs a new object, with no state carried between calls.
 */
package io.element.android.appnav.intent

import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.PreferenceDataStore

import coil3.svg.internal.AndroidSvg

import com.google.crypto.tink.util.SecretBytes

import dagger.internal.DelegateFactory

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.lockscreen.impl.LockScreenConfig
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemContentStateFactory
import io.element.android.features.migration.impl.migrations.AppMigration01
import io.element.android.features.migration.impl.migrations.AppMigration03
import io.element.android.features.poll.impl.actions.DefaultEndPollAction
import io.element.android.features.poll.impl.actions.DefaultSendPollResponseAction
import io.element.android.features.poll.impl.model.DefaultPollContentStateFactory
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultTimelineEventFormatter
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.impl.scanner.RustContentScanner
import io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.slashcommands.impl.DefaultSlashCommandService
import io.element.android.services.analytics.api.AnalyticsService

/**
 * matrixClientProvider supplies the argument for whichever constructor classId selects, so the
 * real type of its value depends on classId even though it is declared as Provider<Any>.
 */
@Suppress("MemberVisibilityCanBePrivate")
class `DefaultPermalinkSessionResolver$MetroFactory`(
    val matrixClientProvider: Provider<Any>,
    val classId: Int
) : Factory<Any> {

    // classId selects which of the merged factories this instance builds
    override fun invoke(): Any {
        // The provider is read once per call, before any branch is chosen, so it is invoked even
        // for branches 25 and 26, whose constructors take no argument. From here on the local name
        // shadows the field and means the provided value, not the provider.
        val matrixClientProvider = this.matrixClientProvider.invoke()

        // Each as cast is checked only at runtime: a value of the wrong type throws
        // ClassCastException rather than yielding null. For example, classId 3 expects a
        // RustContentScanner and wraps it in a DefaultEventContentValidationCache.
        return when (classId) {
            0 -> DelegateFactory(matrixClientProvider as MatrixClientProvider)
            // Branches 1 and 21 cast to the same type and differ only in the integer passed second
            // (1 versus 2), so the same input yields objects built with different arguments.
            1 -> PreferenceDataStore(matrixClientProvider as DefaultPreferencesDataStoreFactory, 1)
            2 -> SecretBytes(matrixClientProvider as DefaultJsonProvider)
            3 -> DefaultEventContentValidationCache(matrixClientProvider as RustContentScanner)
            4 -> AndroidSvg(matrixClientProvider as DefaultRoomAliasHelper)
            // Branches 5, 6 and 8 all call LeaveSpacePresenter, each with a different leading
            // integer (3, 4, 6) and a differently typed second argument.
            5 -> LeaveSpacePresenter(3, matrixClientProvider as RoomListSearchDataSource.Factory.Impl)
            6 -> LeaveSpacePresenter(4, matrixClientProvider as KnockRequestsService)
            7 -> SignedOutPresenter(matrixClientProvider as DefaultPermissionsPresenter.Factory.Impl)
            8 -> LeaveSpacePresenter(6, matrixClientProvider as LinkNewDesktopHandler)
            9 -> DelegateFactory(matrixClientProvider as DeviceUnlockCallbackHolder)
            10 -> SecretBytes(matrixClientProvider as LockScreenConfig)
            11 -> DefaultQrCodeLoginManager(matrixClientProvider as RustMatrixAuthenticationService)
            12 -> AnalyticsOptInPresenter(matrixClientProvider as BuildMeta)
            13 -> SecretBytes(matrixClientProvider as RustRoomListService)
            14 -> DelegateFactory(matrixClientProvider as DefaultSlashCommandService)
            // Because of type erasure, this cast checks only that the value is a Map; its key and
            // value types go unchecked here.
            15 -> TimelineItemPresenterFactories(matrixClientProvider as Map<*, *>)
            16 -> DelegateFactory(matrixClientProvider as DefaultPollContentStateFactory)
            17 -> TimelineItemContentStateFactory(matrixClientProvider as DefaultTimelineEventFormatter)
            18 -> DelegateFactory(matrixClientProvider as DefaultTimelineEventFormatter)
            19 -> TimelineItemContentStateFactory(matrixClientProvider as DefaultTimelineEventFormatter)
            20 -> VirtualItemFactory(matrixClientProvider as DefaultDateFormatter)
            21 -> PreferenceDataStore(matrixClientProvider as DefaultPreferencesDataStoreFactory, 2)
            // Branches 22 to 24 share AppMigration03 and differ in the leading integer (0, 2, 3)
            // and the cast type.
            22 -> AppMigration03(0, matrixClientProvider as AppMigration01)
            23 -> AppMigration03(2, matrixClientProvider as DefaultLogFilesRemover)
            24 -> AppMigration03(3, matrixClientProvider as DefaultAnnouncementService)
            25 -> {
                // The cast only checks the type and its result is discarded, so a value that is
                // not an AnalyticsService still throws before the no-argument constructor runs.
                matrixClientProvider as AnalyticsService
                DefaultEndPollAction()
            }
            26 -> {
                // Same check-and-discard pattern as branch 25.
                matrixClientProvider as AnalyticsService
                DefaultSendPollResponseAction()
            }
            27 -> DefaultSystemNotificationsEnabledProvider(matrixClientProvider as NotificationManagerCompat)
            // Any classId not matched above, including negative values and values above 28, falls
            // through to the else branch after this one, which expects a
            // DefaultBugReporterUrlProvider.
            28 -> AudioPlayback(matrixClientProvider as BuildMeta)
            else -> DefaultRageshakeFeatureAvailability(matrixClientProvider as DefaultBugReporterUrlProvider)
        }
    }
}
