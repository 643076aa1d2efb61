/*
 * Pairs an HTTP pusher's push key with an app id that defaults to a fixed string.
 */
package io.element.android.libraries.matrix.api.pusher

data class UnsetHttpPusherData(
    val pushKey: String,
    val appId: String = "com.example.app",
)
