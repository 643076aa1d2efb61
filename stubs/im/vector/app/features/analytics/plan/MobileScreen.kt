/*
 * Stand-in for the analytics-events library's MobileScreen event (a screen the user saw), with the
 * members the app uses.
 */
package im.vector.app.features.analytics.plan

data class MobileScreen(val screenName: ScreenName) {
    enum class ScreenName { RoomSettings }
}
