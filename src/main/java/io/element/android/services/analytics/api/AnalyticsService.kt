package io.element.android.services.analytics.api

import im.vector.app.features.analytics.plan.MobileScreen

/** Where the app reports what the user does. */
interface AnalyticsService {
    /** The user has seen this screen. */
    fun screen(mobileScreen: MobileScreen)
}
