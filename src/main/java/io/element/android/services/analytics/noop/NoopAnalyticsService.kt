package io.element.android.services.analytics.noop

import im.vector.app.features.analytics.plan.MobileScreen
import io.element.android.services.analytics.api.AnalyticsService

/** The analytics service the app hands to every node: it reports nothing. */
object NoopAnalyticsService : AnalyticsService {
    override fun screen(mobileScreen: MobileScreen) = Unit
}
